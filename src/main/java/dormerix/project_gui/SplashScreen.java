/*
 * Shows a localized loading message while game data is prepared, then moves to the main menu.
 * onUpdate counts frames: on the 20th it initializes the game and loads the first map background.
 * From the 25th frame on, once lifeTime reaches 4000, it starts menu music if it is not already
 * playing and hands over to MainMenuScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.Options;

public class SplashScreen extends UIScreen {
    protected static final int ID_STATIC_TEXT = 200;
    int nTicker = 0;
    UIStaticText st = null;

    public SplashScreen() {
        // Fonts and languages are loaded before the layout and before the caption is translated.
        ApplicationData.loadFonts();
        ApplicationData.loadLanguages();
        loadFromFile("/splash_view.lrs");
        st = (UIStaticText) findByID(ID_STATIC_TEXT);
        if (st!=null) {
            st.setFontSize(36);
            st.setAlignment(3);
            st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING"));
        }
        m_nModalScreen = 2;
        SetTransition(eTransitionType_Black,eTransitionType_Black,200);
    }
    
    public void onBack() {
        
    }    
    
    public boolean onTouchUpAction(int nID) {
        return false;
    }
    
    public void onUpdate(int deltaTimeInMs) {
        super.onUpdate(deltaTimeInMs);
        nTicker++;
        // readyForClose stops both steps from running again once the hand-over has started.
        if (!readyForClose) {
            if (nTicker==20) {
                ApplicationData.initGame();
                // Loading runs in a fixed order: start, four steps and then end, all on the same
                // background file, inside a single update.
                ApplicationData.game.startLoading("/map_1_background.lrs");
                ApplicationData.game.stepLoading("/map_1_background.lrs");
                ApplicationData.game.stepLoading("/map_1_background.lrs");
                ApplicationData.game.stepLoading("/map_1_background.lrs");
                ApplicationData.game.stepLoading("/map_1_background.lrs");
                ApplicationData.game.endLoading("/map_1_background.lrs");
                CGEngine.m_bGameActive = false;
                ApplicationData.setMainMenuMode();
            }
            // Requiring nTicker to be at least 25 keeps the hand-over after the loading at tick
            // 20, even when a touch has already pushed lifeTime past 4000.
            if (nTicker>=25 && lifeTime >= 4000) {
                if (!CGSoundSystem.IsMusicPlayed()) ApplicationData.PlayMusicMenu();
                SetNextScreen(new MainMenuScreen());
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
            }
        }
    }
    
    public boolean keyTouchEvent(TouchCommand cmd) {
        // a touch skips the remaining splash time
        lifeTime += 5000;
        // Every touch is reported as handled.
        return true;
    }

    public void paint() {
        Graphic2D.SetColor(0);
        Graphic2D.FillRect(0,0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        // The controls are drawn over a filled background, and the transition is drawn on top of
        // both.
        drawControlls();
        drawTransition();
    }
}
