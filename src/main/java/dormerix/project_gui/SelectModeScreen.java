/*
 * Lets the player pick between story and survival play, and sets CGEngine.m_nGameMode before
 * leaving. Story opens the world selection as a child of this screen with only an out-animation,
 * so Back there can animate this screen in again. Survival detaches this screen and moves to the
 * survival level list with a full transition. Back returns to a main menu, creating one when no
 * parent is set.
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

public class SelectModeScreen extends UIScreen {
    protected static final int ID_BUTTON_STORY = 10;
    protected static final int ID_STATIC_STORY = 11;
    protected static final int ID_BUTTON_SURVIVAL = 20;
    protected static final int ID_STATIC_SURVIVAL = 21;
    protected static final int ID_BUTTON_BACK = 300;
    

    public SelectModeScreen() {
        loadFromFile("/mode_select_view.lrs");
        findByID(ID_BUTTON_STORY).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_SURVIVAL).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
        SetTransition(eTransitionType_None,eTransitionType_Black,300);
        m_nModalScreen = 1;
        // Both captions are optional in the layout; each one is styled and localized only if its
        // static text is found.
        UIStaticText st = (UIStaticText) findByID(ID_STATIC_STORY);
        if (st!=null) {
            st.setAlignment(3);
            st.SetFontID(0);
            st.setFontSize(35);
            st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ADVENTURE"));
        }
        st = (UIStaticText) findByID(ID_STATIC_SURVIVAL);
        if (st!=null) {
            st.setAlignment(3);
            st.SetFontID(0);
            st.setFontSize(35);
            st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURVIVAL"));
        }
    }
    
    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }
    
    public void onBack() {
        // When the screen was opened without a parent, Back still has a destination: a new
        // MainMenuScreen is created and then animated in.
        if (getParent() == null) {
            setParent(new MainMenuScreen());
        }
        SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
        getParent().StartAnimationIn();
    }    
    
    public boolean onTouchUpAction(int nID) {
        boolean ret_val = true;
        switch (nID) {
            case ID_BUTTON_STORY:
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
                SetNextScreen(new SelectWorldScreen());
                // Linking this screen as the parent lets the world screen's Back animate it in
                // again instead of building a new one.
                GetNextScreen().setParent(this);
                readyForClose = true;
                StartAnimationOut();
                break;
            case ID_BUTTON_SURVIVAL:
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                CGEngine.m_nGameMode = CGEngine.eGameMode_Survival;
                // Survival breaks the parent chain, so Back from the survival list creates a new
                // SelectModeScreen.
                setParent(null);
                SetNextScreen(new SelectSurvivalLevel());
                readyForClose = true;
                StartTransitionOut();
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
