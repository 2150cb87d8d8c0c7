/*
 * Offers three survival levels, reusing the world-select layout and its button IDs 110 to 112. The
 * second and third buttons stay locked until the story career reaches adventure levels 15 and 30.
 * A choice writes the level index 0 to 2 into CGEngine.m_nSurvivalLevel and opens a LoadingScreen
 * with this screen as its parent. Back goes to a mode selection, creating one when no parent is
 * linked.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class SelectSurvivalLevel extends UIScreen {
    protected static final int ID_BUTTON_LVL1 = 110;
    protected static final int ID_BUTTON_LVL2 = 111;
    protected static final int ID_BUTTON_LVL3 = 112;
    protected static final int ID_BUTTON_BACK = 300;

    public SelectSurvivalLevel() {
        loadFromFile("/world_select_view.lrs");
        findByID(ID_BUTTON_LVL1).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_LVL2).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_LVL3).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);

        m_nModalScreen = 1;
        // The two thresholds are checked separately: with adventure level 20, level two is
        // unlocked and level three stays locked.
        if(CGUserCareer.GetAdventureLevel() < 15) 
            findByID(ID_BUTTON_LVL2).setActive(false);
        if(CGUserCareer.GetAdventureLevel() < 30)
            findByID(ID_BUTTON_LVL3).setActive(false);
        // This screen uses a 200 transition length, where the other menu screens here use 300.
        SetTransition(eTransitionType_None,eTransitionType_Black,200);
    }
    
    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }
    
    public void onBack() {
        if (getParent() == null) {
            setParent(new SelectModeScreen());
        }
        SetNextScreen(null);
        readyForClose = true;
        // Unlike the level buttons, Back also runs the out-transition before the parent is
        // animated in.
        StartTransitionOut();
        StartAnimationOut();
        getParent().StartAnimationIn();
    }    

    public boolean onTouchUpAction(int nID) {
        boolean ret_val = true;
        switch (nID) {
            case ID_BUTTON_LVL1:
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                // The survival index is already set when the LoadingScreen constructor runs on the
                // next line.
                CGEngine.m_nSurvivalLevel = 0;
                SetNextScreen(new LoadingScreen());
                // The loading screen keeps this screen as its parent.
                GetNextScreen().setParent(this);
                readyForClose = true;
                StartAnimationOut();
                break;
            case ID_BUTTON_LVL2:
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                CGEngine.m_nSurvivalLevel = 1;
                SetNextScreen(new LoadingScreen());
                GetNextScreen().setParent(this);
                readyForClose = true;
                StartAnimationOut();
                break;
            case ID_BUTTON_LVL3:
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                CGEngine.m_nSurvivalLevel = 2;
                SetNextScreen(new LoadingScreen());
                GetNextScreen().setParent(this);
                readyForClose = true;
                StartAnimationOut();
                break;
            case ID_BUTTON_BACK:
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                onBack();
                break;
            default:
                ret_val = false;
        }
        return ret_val;
    }
}
