/*
 * Asks at startup whether sound should be enabled, drawn over a full-screen fill and with no back
 * action. Both answers initialize the sound tables, switch music and effects on or off together,
 * free the splash texture if it is loaded and hand over to SplashScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class SoundScreen extends UIScreen {
    protected static final int ID_STATIC_TEXT = 60;
    protected static final int ID_BUTTON_YES  = 61;
    protected static final int ID_BUTTON_NO   = 63;
    
    public SoundScreen() {
        loadFromFile("/sound_view.lrs");
        m_nModalScreen = 2;
        // Both answer buttons grow when selected. The caption must exist in the layout, since it
        // is used without a null check.
        findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);
        UIStaticText st = (UIStaticText) findByID(ID_STATIC_TEXT);
        st.setFontSize(40);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_ENABLE_SOUND") );
        SetTransition(eTransitionType_Black,eTransitionType_Black,300);
    }
    
    /**
     * Left empty so the back key cannot skip the choice.
     */
    public void onBack() {
        
    }    
    
    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xff000000);
    }
    
    public boolean onTouchUpAction(int nID) {
        boolean ret_val = true;
        switch (nID) {
            case ID_BUTTON_YES:
                // The sound tables are initialized on either answer, before any Play call.
                CGSoundSystemEnums.initialize();
                Options.MusicOnOff = true;
                Options.SoundOnOff = true;
                // The splash texture is looked up by its path and deleted only if it is present,
                // so a missing texture is not an error.
                CGTexture pT = TextureManager.FindTexture("/menu/splash.png");
                if(pT!=null)
                    TextureManager.DeleteTexture(pT);
                // The confirmation sound plays only on Yes, after both options have been switched
                // on.
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                SetNextScreen(new SplashScreen());
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
                break;
            case ID_BUTTON_NO:
                CGSoundSystemEnums.initialize();
                Options.MusicOnOff = false;
                Options.SoundOnOff = false;
                pT = TextureManager.FindTexture("/menu/splash.png");
                if(pT!=null)
                    TextureManager.DeleteTexture(pT);
                SetNextScreen(new SplashScreen());
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
                break;
            default:
                ret_val = false;
        }
        return ret_val;
    }
}
