package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

//! Ekran wyświetlany jako okno dialogowe.
//! Ekran wyświetla się, gdy zażądamy wyjścia z aktualnego poziomu do menu bez uprzedniego ukończenia go.
public class QuitLevelScreen extends UIScreen 
{
    //! @name ID_przycisków
    protected static final int ID_STATIC_TEXT = 60; //static "ARE YOU SURE?"
    protected static final int ID_BUTTON_YES = 61;
    protected static final int ID_BUTTON_NO = 63;

    //! Tworzy dialog i ustawia parametry przejścia.
    public QuitLevelScreen() {
        loadFromFile("/yesno_view.lrs");
        // The level under the dialog stays drawn behind it.
        bDrawParent = true;
        m_nModalScreen = 1;
        UIStaticText st = ((UIStaticText) findByID(ID_STATIC_TEXT));
        st.setFontSize(35.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ARE_YOU_SURE"));
        st.setAlignment(17);
        SetTransition(eTransitionType_None, eTransitionType_Black, 300);
    }

    //!  Przycisk "Back".
    //!  Usuwa dialog i wraca do poprzedniego ekranu.
    public void onBack() {
        // A null next screen closes the dialog and returns to the parent level screen.
        UIScreen.SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
    }

    //!  Obsługa interakcji przycisków.
    //!
    //!  Jeżeli:
    //!  - nID = ID_BUTTON_YES; Ustawione zostaje załadowanie menu (@see LoadingMenuScreen).
    //!  - nID = ID_BUTTON_NO; Inicjuje powrót do poprzedniego ekranu (@see onBack()).
    //!  @param[in] nID ID naciśniętego przycisku.
    public boolean onTouchUpAction(int nID) {
        if (nID == ID_BUTTON_YES) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
            // Survival returns to the main menu; every other mode returns to level selection.
            // Both clear the active and paused flags.
            if (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival) {
                UIScreen.SetNextScreen(new LoadingMenuScreen(true));
            } else {
                UIScreen.SetNextScreen(new LoadingMenuScreen(false));
            }
            readyForClose = true;
            StartAnimationOut();
            StartTransitionOut();
            CGEngine.m_bGameActive = false;
            CGEngine.m_bPause = false;
        } else if (nID == ID_BUTTON_NO) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
            onBack();
        } else {
            return false;
        }
        return true;
    }
}
