package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

//!  Prosty ekran wyświetlający się jako okno dialogowe gry.
//!  Ekran zadaje proste pytanie tak/nie dotyczące resetu gry.
//!  Ekran ma następujące przyciski: "TAK" i "NIE".
public class ResetAppScreen extends UIScreen 
{

    //!  ID przycisków
    protected static final int ID_STATIC_TEXT = 60; //static "ARE YOU SURE?"
    protected static final int ID_BUTTON_YES = 61;
    protected static final int ID_BUTTON_NO = 63;

    //!  Metoda konstruktora.
    //!  Tworzy nowy ekran, z którym użytkownik może zadecydować o reset danych gry.
    //!  Źródłem tły jest plik udostępniony jako "/yesno_view.lrs"
    public ResetAppScreen() {
        // Uses the same layout and element IDs as QuitLevelScreen, so the IDs must stay in step
        // with yesno_view.lrs.
        loadFromFile("/yesno_view.lrs");
        findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);
        m_nModalScreen = 1;
        // The options screen stays drawn behind the dialog, under the translucent black overlay.
        bDrawParent = true;
        UIStaticText st = ((UIStaticText) findByID(ID_STATIC_TEXT));
        st.setFontSize(40.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ARE_YOU_SURE"));
        st.setAlignment(17);

    }

    //! Rysowanie tła ekranu
    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    //!  Metoda wykonywana w relacji do przycisku "Back"
    //!  Zamyka ekran i wraca do menu Options.
    //!  @see OptionsScreen
    public void onBack() 
    {
        UIScreen.SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
    }

    //!  Metoda procedur obsługi przicisków.
    //!  W zależności od ID przycisku wykonywane są następujące czynności:
    //!
    //!  Jeżeli:
    //!  - nID == ID_BUTTON_YES; Reset postępów w grze i powrót do ekranu ustawień.
    //!  - nID == ID_BUTTON_NO; Powrót do ekranu ustawień.
    //!  @param[in] nID ID naciśniętego przycisku.
    public boolean onTouchUpAction(int nID) {
        if (nID == ID_BUTTON_YES) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
            // Career and achievements are both reset before closing. Nothing is reloaded, so
            // screens that are already built keep their old values.
            CGUserCareer.Reset();
            CGAchievements.Reset();
            onBack();
        } else if (nID == ID_BUTTON_NO) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
            onBack();
        } else {
            return false;
        }
        return true;
    }
}
