package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

//!  Klasa odpowiedzialna za wyświetlenie ekranu początkowego gry.
//!  Nie obsługuje żadnych naciśnięć przycisków, a interakcja z nią ogranicza się do tapnięcia w ekran.
public class Logo2Screen extends UIScreen {

    //!  Konstruktor klasy.
    //!  Tworzy ekran na podstawie pliku .lrs i ustala parametry przejścia.
    public Logo2Screen() {
        // Splash screen; after 2500 ms of lifeTime it moves on to LanguageScreen.
        loadFromFile("/logo_view.lrs");
        SetTransition(eTransitionType_None, eTransitionType_Black, 500);

        m_nModalScreen = 2;
    }

    public void onBack() {
    }

    public boolean onTouchUpAction(int nID) {
        return false;
    }

    public void onUpdate(int deltaTimeInMs) {
        super.onUpdate(deltaTimeInMs);

        // readyForClose keeps this from queueing a new LanguageScreen on every frame after the
        // timeout.
        if (lifeTime > 2500.0f && readyForClose == false) {
            UIScreen.SetNextScreen(new LanguageScreen());
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        }
    }

    /**
     * Paints an opaque white background itself in place of drawBackground, then the controls, with
     * the transition drawn last so it covers them.
     */
    public void paint() {
        Graphic2D.SetColor(0xFFFFFFFF);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        drawControlls();
        drawTransition();
    }

    //! Tapnięcie przyspiesza zamknięcie ekranu.
    public boolean keyTouchEvent(TouchCommand cmd) {
        // Adding 3000 pushes lifeTime past the 2500 ms limit, so the next update closes the
        // screen. Repeated taps only add more time.
        lifeTime += 3000;
        return true;
    }
}
