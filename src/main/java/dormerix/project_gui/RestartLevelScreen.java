/*
 * Asks the player to confirm repeating the current mission, in a dialog drawn over its parent
 * screen. Yes switches the app to main-menu mode, clears the running and paused game flags and
 * hands over to a new LoadingScreen. No just closes the dialog.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class RestartLevelScreen extends UIScreen {
    protected static final int ID_STATIC_TEXT = 60;
    protected static final int ID_BUTTON_YES  = 61;
    protected static final int ID_BUTTON_NO   = 63;
    
    public RestartLevelScreen() {
        loadFromFile("/yesno_view.lrs");
        m_nModalScreen = 2;
        bDrawParent = true;
        // The layout file must contain a UIStaticText with ID 60, because the caption is cast and
        // set without a null check.
        UIStaticText st = (UIStaticText) findByID(ID_STATIC_TEXT);
        st.setFontSize(35);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_REPEAT_MISSION"));
        st.setAlignment(17);
        SetTransition(eTransitionType_None,eTransitionType_Black,300);
    }
    
    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }
    
    /**
     * No replacement screen is set and the parent is not animated in, so closing simply removes
     * the dialog.
     */
    public void onBack() {
        SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
    }    
    
    /**
     * Returns true only for the two answer buttons, telling the caller the touch was handled; any
     * other ID returns false.
     */
    public boolean onTouchUpAction(int nID) {
        boolean ret_val = true;
        switch (nID) {
            case ID_BUTTON_YES:
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                ApplicationData.setMainMenuMode();
                CGEngine.m_bGameActive = false;
                CGEngine.m_bPause = false;
                // The parent is detached before the loading screen takes over, and CGEngine's
                // current level and game mode are left unchanged for it.
                setParent(null);
                SetNextScreen(new LoadingScreen());
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
                break;
            case ID_BUTTON_NO:
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                onBack();
                break;
            default:
                ret_val = false;
        }
        return ret_val;
    }
}
