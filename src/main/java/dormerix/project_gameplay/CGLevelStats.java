/*
 * Keeps one program-wide set of level counters in static fields that any class can read or change;
 * Reset returns all nine of them to zero.
 */
package dormerix.project_gameplay;

public class CGLevelStats 
{
	public static int m_nTimeInMs = 0;
	public static int m_nTimeStatsInMs = 0;
	public static int m_nItemsGathered = 0;
	public static int m_nCombos = 0;
	public static int m_nMaxCombo = 0;
	public static int m_nLostBalls = 0;
	public static int m_nScore = 0;
	public static int m_nActualCombo = 0;
	public static int m_nBallsUsed = 0;
	
	public static void Reset()
	{
		m_nTimeInMs = 0;
		m_nTimeStatsInMs = 0;
		m_nItemsGathered = 0;
		m_nCombos = 0;
		m_nMaxCombo = 0;
		m_nLostBalls = 0;
		m_nScore = 0;
		m_nActualCombo = 0;
		m_nBallsUsed = 0;
	}
}
