package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.Options;

//!  Ekran ładowania pliku mapy poziomu.
//!  Nazwa pliku dobierana dynamicznie z numeru galaktyki i ustawień trybu gry.
public class LoadingScreen extends UIScreen 
{
    /**
     * Same tick-based sequence as LoadingMenuScreen: start, steps and end at ticks 2, 4 and 6.
     */
    int nTicker = 0;
    String currentLoadingMap = null;

    //!  Konstruktor klasy.
    public LoadingScreen() {
        loadFromFile("/loadinglevel_view.lrs");
        ApplicationData.setMainMenuMode();
        m_nModalScreen = 2;

    }

    //!  Rysowanie tła ekranu
    public void drawBackground() {
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0.0f, 0.0f, 0.0f, 1.0f);
        ApplicationData.getFontByID(0).SetSize(40.0f);
        String str = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING");
        ApplicationData.getFontByID(0).RenderString(str, 240.0f, 800.0f - ApplicationData.defaultFont.GetHeight() * 2.0f, 3);
    }

    //! Przycisk powrotu jest ignorowany podczas ładowania.
    public void onBack() {
    }

    //! Metoda jest niewywywywoływana w ekranie ładowania - nie ma żadnych przycisków.
    public boolean onTouchUpAction(int nID) {
        return false;
    }

    //! Inicjuje transferowanie danych z dysków
    //! Przejście w oczekiwanie na ładowanie plików.
    public void onUpdate(int deltaTimeInMs) {
        //pobierz nazwa pliku: zależna od trybu gry.
        currentLoadingMap = "/map_1_" + (CGEngine.m_nCurrentGalaxy + 1) + ".lrs";
        if (CGEngine.m_nSurvivalLevel >= 0 && CGEngine.m_nGameMode == CGEngine.eGameMode_Survival) {
            currentLoadingMap = "/map_1_" + (CGEngine.m_nSurvivalLevel + 1) + ".lrs";
        }

        lifeTime += deltaTimeInMs;
        nTicker++;

        if (readyForClose == false) {
            if (nTicker == 2) {
                ApplicationData.getGame().startLoading(currentLoadingMap);
            } else if (nTicker == 4) {
                ApplicationData.getGame().stepLoading(currentLoadingMap);
                ApplicationData.getGame().stepLoading(currentLoadingMap);
                ApplicationData.getGame().stepLoading(currentLoadingMap);
                ApplicationData.getGame().stepLoading(currentLoadingMap);
            } else if (nTicker == 6) {
                // No next screen is set here, so what follows is left to whatever was queued by
                // the screen that opened this one.
                ApplicationData.getGame().endLoading(currentLoadingMap);
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
                // Clears the parent, so the previous screen is not returned to after loading.
                setParent(null);
            }
        }
    }
}
