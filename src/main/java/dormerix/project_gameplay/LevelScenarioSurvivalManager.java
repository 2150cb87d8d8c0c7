/*
 * Builds eSize survival scenarios on construction, loading /survival_1.txt upward through
 * LoadSurvival into m_Vector in file order, without checking LoadSurvival's return code.
 */
package dormerix.project_gameplay;

import java.util.Vector;

public class LevelScenarioSurvivalManager {
    public LevelScenarioSurvivalManager() {
        m_Vector = new Vector(eSize);
        for (int i = 0; i < eSize; i++) {
            String szFN = "/survival_" + (i + 1) + ".txt";
            LevelScenario ls = new LevelScenario();
            ls.LoadSurvival(szFN);
            m_Vector.addElement(ls);
        }
    }

    public static int eSize = 4;
    public Vector m_Vector;
}
