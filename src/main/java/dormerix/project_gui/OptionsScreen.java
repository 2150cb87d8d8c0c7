package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

//! Ekran wyświetlany po naciśnięciu w ekranie głównym przycisku "Options"
//! @see MainMenuScreen
public class OptionsScreen extends UIScreen
{
    //!  ID przycisków
    protected static final int ID_BUTTON_ABOUT = 10;
    protected static final int ID_STATIC_ABOUT = 11;
    protected static final int ID_BUTTON_RESET = 20;
    protected static final int ID_STATIC_RESET = 21;
    protected static final int ID_CHECK_MUSIC = 30;
    protected static final int ID_CHECK_SOUND = 40;
    /**
     * BACK uses 300, an ID outside the 10–40 range of the other controls; it must match the layout
     * file.
     */
    protected static final int ID_BUTTON_BACK = 300;

    //! Konstruktor klasy.
    //! Tworzy nowy ekran, który umożliwia zarządzenie ustawieniami gry.
    //! Zawiera przyciski Reset, Informacje oraz przełączniki muzyki i dźwięków.
    public OptionsScreen() 
    {
        loadFromFile("/settings_view.lrs");
        findByID(ID_BUTTON_ABOUT).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_RESET).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
        ((UIStaticText) findByID(ID_STATIC_ABOUT)).setFontSize(40.0f);
        ((UIStaticText) findByID(ID_STATIC_ABOUT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS"));
        ((UIStaticText) findByID(ID_STATIC_RESET)).setFontSize(40.0f);
        ((UIStaticText) findByID(ID_STATIC_RESET)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_OPTIONS_RESETAPP_DATA"));
        m_nModalScreen = 1;

        // The checkbox is inverted: checked means off. Music on gives an unchecked box.
        if (Options.MusicOnOff) {
            ((UICheckButton) findByID(ID_CHECK_MUSIC)).setCheck(false);
        } else {
            ((UICheckButton) findByID(ID_CHECK_MUSIC)).setCheck(true);
        }

        if (Options.SoundOnOff) {
            ((UICheckButton) findByID(ID_CHECK_SOUND)).setCheck(false);
        } else {
            ((UICheckButton) findByID(ID_CHECK_SOUND)).setCheck(true);
        }
    }

    //!  Rysowanie tła ekranu
    public void drawBackground()
    {
        Graphic2D.ClearScreen(0,0,ApplicationData.screenWidth,ApplicationData.screenHeight,0x88000000);
    }

    //! Metoda wykonująca aktualizację ekranu.
    //! @param[in] deltaTimeInMs Czas w milisekundach który upłynął od ostatniej updatacji ekranu.
    public void onUpdate(int deltaTimeInMs) 
    {
        super.onUpdate(deltaTimeInMs);
    }

    //! Metoda wykonywana w relacji do przycisku "Back".
    //! Usuwa ekran i wraca do poprzedniego - MainMenuScreen.
    //! @see MainMenuScreen
    public void onBack() 
    {
        UIScreen.SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
        StartTransitionOut();
        // Closing without a next screen depends on the parent: getParent() must not be null, so
        // this screen has to be opened with setParent, as MainMenuScreen does.
        getParent().StartAnimationIn();
    }

    //! Metoda wywoływana po naciśnięciu przełącznika.
    //! Włącza lub wyłącza muzykę i dźwięki w zależności od stanu przełącznika.
    public boolean onTouchDownAction(int nID) 
    {
        // This reacts on touch-down and reads the check state as already toggled: checked now
        // means the user turned the option off. It depends on the button flipping its state before
        // this call.
        if (nID == ID_CHECK_MUSIC) {
            if (((UICheckButton) findByID(ID_CHECK_MUSIC)).getCheck()) {
                Options.MusicOnOff = false;
                CGSoundSystem.StopMusic();
            } else {
                Options.MusicOnOff = true;
                // Turning music back on restarts the menu track directly, since this screen is
                // only shown from the menu.
                ApplicationData.PlayMusicMenu();
            }
            return true;
        } else if (nID == ID_CHECK_SOUND) {
            if (((UICheckButton) findByID(ID_CHECK_SOUND)).getCheck()) {
                // Only the flag changes for sound; sounds that are already playing are not stopped
                // here.
                Options.SoundOnOff = false;
            } else {
                Options.SoundOnOff = true;
            }
            return true;
        }
        return false;
    }

    //!  Obsługuje interaktywność przycisków.
    //!  Jeżeli:
    //!  - nID == ID_BUTTON_ABOUT; Inicjuje wyświetlenie ekrany z ofermacjami o grze (@see AboutScreen).
    //!  - nID == ID_BUTTON_RESET; Inicjuje wyświetlenie okna, które pyta, czy resetować grę (@see ResetAppScreen).
    //!  - nID == ID_BUTTON_BACK; Inicjuje powrót do ekranu głównego (@see onBack()).
    public boolean onTouchUpAction(int nID) 
    {
        if (nID == ID_BUTTON_ABOUT) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);           
            UIScreen.SetNextScreen(new AboutScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartAnimationOut();
            StartTransitionOut();
        } else if (nID == ID_BUTTON_RESET) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);          
            UIScreen.SetNextScreen(new ResetAppScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartAnimationOut();
            StartTransitionOut();
        } 
        else if( nID == ID_BUTTON_BACK )
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);          
            onBack();
        }
        else
        {
            return false;
        }
        return true;
    }
}
