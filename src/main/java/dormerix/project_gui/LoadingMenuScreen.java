package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

//!  Ekran ładowania pliku z tłem.
//!  Ekran ten stosowany głownie do powrotów z ekranu gry do menu.
public class LoadingMenuScreen extends UIScreen 
{
    /**
     * Counts update calls rather than time, so the loading steps are spread over frames whatever
     * the frame length.
     */
    int nTicker = 0;
	boolean m_bToMainMenu = true;

    //!  Konstruktor klasy.
    public LoadingMenuScreen(boolean toMainMenu) 
    {
        loadFromFile("/loadinglevel_view.lrs");
        ApplicationData.setMainMenuMode();
		m_bToMainMenu = toMainMenu;
        // Modal level 2 is used by all the loading and logo screens shown here.
        m_nModalScreen = 2;

    }

    //!  Rysowanie tła ekranu
    public void drawBackground() 
    {
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0.0f, 0.0f, 0.0f, 1.0f);
        ApplicationData.getFontByID(0).SetSize(40.0f);
        String str = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING");
        // Text position uses fixed coordinates (240, 800 minus twice the font height) and not
        // screenWidth or screenHeight.
        ApplicationData.getFontByID(0).RenderString(str, 240.0f, 800.0f - ApplicationData.defaultFont.GetHeight() * 2.0f, 3);
    }

    //! Przycisk powrotu jest ignorowany podczas ładowania.
    public void onBack() {
    }

    //! Metoda jest niewywywoływana w ekranie ładowania - nie ma żadnych przycisków.
    public boolean onTouchUpAction(int nID) {
        return false;
    }

    //! Inicjuje transferowanie danych z dysków
    //! Przejście w oczekiwanie na ładowanie plików.
    public void onUpdate(int deltaTimeInMs) 
    {
        // The counter advances only after the first frames so the black loading view is drawn
        // before the blocking load work starts.
        lifeTime += deltaTimeInMs;
        nTicker++;
        ApplicationData.setMainMenuMode();

        // Load sequence: start at tick 2, four steps at tick 4, end at tick 6. Odd ticks are idle
        // frames for drawing, and ticks past 6 do nothing because readyForClose is set.
        if (readyForClose == false) {
            if (nTicker == 2) 
            {
                ApplicationData.getGame().startLoading("/menu_bg.lrs"); //-- bufor pod background
            } else if (nTicker == 4) {
                ApplicationData.getGame().stepLoading("/menu_bg.lrs");
                ApplicationData.getGame().stepLoading("/menu_bg.lrs");
                ApplicationData.getGame().stepLoading("/menu_bg.lrs");
                ApplicationData.getGame().stepLoading("/menu_bg.lrs");
            } else if (nTicker == 6) 
            {
                ApplicationData.getGame().endLoading("/menu_bg.lrs");
                ApplicationData.setMainMenuMode();
				// true leads to the main menu, false to the level-selection screen.
				if(m_bToMainMenu)
					UIScreen.SetNextScreen(new MainMenuScreen());
				else
					UIScreen.SetNextScreen(new SelectLevelScreen());
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
                setParent(null);
            }
        }
    }
}
