package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

//!  Klasa odpowiedzialna za wyświetlenie głównego ekranu gry.
//!  Wyświetla przyciski menu głównego.
public class MainMenuScreen extends UIScreen
{
    //!  ID przycisków
    protected static final int ID_BUTTON_PLAY = 60;
    protected static final int ID_BUTTON_ACHIEVEMENTS = 63;
    protected static final int ID_BUTTON_HELP = 62;
    protected static final int ID_BUTTON_OPTIONS = 61;
    protected static final int ID_BUTTON_EXIT = 64;

    //! Konstruktor klasy.
    //! Tworzy ekran na podstawie pliku .lrs,
    //! uaktywnia przyciski i ustala metodę przejścia między innymi ekranami gry
    public MainMenuScreen()
    {
        loadFromFile("/main_menu_view.lrs");
        findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_ACHIEVEMENTS).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_HELP).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_OPTIONS).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);
        m_nModalScreen = 1;
        // Black transition on entry and none on exit, the reverse of the result and dialog
        // screens.
        SetTransition( eTransitionType_Black,eTransitionType_None,200);	//- ustaw parametry przejscia;
    }

    //! Rysowanie tła ekranu "MainMenu".
    public void drawBackground()
    {
        Graphic2D.ClearScreen(0,0,ApplicationData.screenWidth,ApplicationData.screenHeight,0x88000000);
    }

    //! Funkcja wywoływana po naciśnięciu przycisku "Back".
    public void onBack()
    {
        // Back does not exit directly; it opens a confirmation screen parented to this menu. There
        // is no transition-out call, only the animation.
        UIScreen.SetNextScreen(new AbortAppScreen());
        UIScreen.GetNextScreen().setParent(this);
        readyForClose = true;
        StartAnimationOut();
    }

    //! Metoda wykonująca aktualizację ekranu.
    //! @param[in] deltaTimeInMs Czas w milisekundach który upłynął od ostatniej updatacji ekranu.
    public void onUpdate(int deltaTimeInMs)
    {
        super.onUpdate(deltaTimeInMs);
    }

    //! Metoda wywoływana w relacji do przycików
    //! Jeżeli:
    //! - nID == BUTTON_PLAY; Odtwarzany jest dźwięk; Wyświetlany zostanie ekran "SelectModeScreen".
    //! - nID == BUTTON_OPTIONS; Odtwarzany jest dźwięk; Wyświetlany zostanie ekran "OptionsScreen".
    //! - nID == BUTTON_EXIT; Wyświetlany zostanie ekran abort, który pyta się czy napewno chcemy zakończyć aplikację.
    //! @param[in] nID
    public boolean onTouchUpAction(int nID)
    {
        // Each menu screen is parented to this one so it can return here; the EXIT branch returns
        // on its own and the other handled branches share the final return true.
        if(nID==ID_BUTTON_PLAY)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);   
            UIScreen.SetNextScreen(new SelectModeScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        }
        else if(nID == ID_BUTTON_ACHIEVEMENTS)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);          
            UIScreen.SetNextScreen(new AchievementsScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        }
        else if(nID == ID_BUTTON_HELP)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);          
            UIScreen.SetNextScreen(new HelpScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        }
        else if(nID == ID_BUTTON_OPTIONS)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);          
            UIScreen.SetNextScreen(new OptionsScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        }
        else if (nID == ID_BUTTON_EXIT)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
            onBack();
            return true;
        }
        else
            return false;

        return true;
    }
    //! Metoda wywoływana w relacji do zewnętrznych metod.
    //! Wywołuje wyświcetlenie ekranu konsoli.
    public void onExternalMethod(int nCommand)
    {
        // 1000 is the only external command handled; any other value is ignored.
        if( nCommand == 1000)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
            UIScreen.SetNextScreen(new ConsoleScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        }
    }

}
