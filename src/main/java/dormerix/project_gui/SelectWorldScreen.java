/*
 * Offers the three story galaxies, with the second and third locked until the career's adventure
 * level reaches 15 and 30. Choosing one stores its index 0 to 2 in CGEngine.m_nCurrentGalaxy and
 * opens a SelectLevelScreen linked back to this screen. Back returns to a mode selection, creating
 * one when none is linked.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class SelectWorldScreen extends UIScreen {
    protected static final int ID_BUTTON_WORLD1 = 110;
    protected static final int ID_BUTTON_WORLD2 = 111;
    protected static final int ID_BUTTON_WORLD3 = 112;
    protected static final int ID_BUTTON_BACK = 300;


    public SelectWorldScreen() {
        loadFromFile("/world_select_view.lrs");
        findByID(ID_BUTTON_WORLD1).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_WORLD2).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_WORLD3).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);

        m_nModalScreen = 1;
        
        // Resets the survival index to -1 each time story world selection opens, so an earlier
        // survival pick of 0 to 2 does not carry over.
        CGEngine.m_nSurvivalLevel = -1;
        
        // With adventure level 14 both later worlds are locked; at 15 the second world opens, and
        // at 30 the third.
        if(CGUserCareer.GetAdventureLevel() < 15)
        findByID(ID_BUTTON_WORLD2).setActive(false);
        if(CGUserCareer.GetAdventureLevel() < 30)
        findByID(ID_BUTTON_WORLD3).setActive(false);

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
        // Back also plays the out-transition, which the world buttons skip because they only
        // animate out.
        StartTransitionOut();
        StartAnimationOut();
        getParent().StartAnimationIn();
    }    

    public boolean onTouchUpAction(int nID) {
        boolean ret_val = true;
        switch (nID) {
            case ID_BUTTON_WORLD1:
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                // The galaxy must be set before SelectLevelScreen is constructed, because its
                // constructor calls UpdateInfo, which reads m_nCurrentGalaxy to decide which
                // levels to show.
                CGEngine.m_nCurrentGalaxy = 0;
                SetNextScreen(new SelectLevelScreen());
                // Linking this screen as the parent lets the level screen's Back animate it in
                // again rather than build a new one.
                GetNextScreen().setParent(this);
                readyForClose = true;
                StartAnimationOut();
                break;
            case ID_BUTTON_WORLD2:
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                CGEngine.m_nCurrentGalaxy = 1;
                SetNextScreen(new SelectLevelScreen());
                GetNextScreen().setParent(this);
                readyForClose = true;
                StartAnimationOut();
                break;
            case ID_BUTTON_WORLD3:
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                CGEngine.m_nCurrentGalaxy = 2;
                SetNextScreen(new SelectLevelScreen());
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
