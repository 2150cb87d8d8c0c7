/*
 * Shown after a level is won: the constructor pauses the engine, shows one to three stars from the
 * stored stats of the level just finished, and records that level's time, score and achievements
 * in the career. If the finished level is the furthest unlocked one, it also unlocks the next. The
 * three buttons close the screen toward level selection, a reload of the same level, or the next
 * level. When the career is finished, the next button opens the end-of-career screen instead.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

//!  Ekran po ukończeniu poziomu.
public class LevelWinScreen extends UIScreen 
{
    protected static final int ID_BUTTON_EXIT = 40;
    protected static final int ID_BUTTON_NEXT = 60;
    protected static final int ID_BUTTON_RETRY = 50;
    protected static final int ID_IMAGE_STAR1 = 10;
    protected static final int ID_IMAGE_STAR2 = 11;
    protected static final int ID_IMAGE_STAR3 = 12;
    protected static final int ID_STATIC_TITLE = 15;
    public static int showUnlockScreen = 0;
    /**
     * Set true only when this win unlocked a level index at or past eMaxLevels; it then makes the
     * next button open EndOfCareerScreen instead of advancing the level.
     */
    protected boolean m_bEndOfCareer = false;

    //! Konstruktor klasy.
    //! Tworzy nowy obiekt i ustala poziom i ilość zdobytych gwiazdek.
    public LevelWinScreen() 
    {
    	CGEngine.m_bPause = true;
        loadFromFile("/score_career_view.lrs");
        findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_RETRY).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_NEXT).SetChangeSizeOnSelect(1.2f);
        ((UIStaticText) findByID(ID_STATIC_TITLE)).setFontSize(36.0f);
        ((UIStaticText) findByID(ID_STATIC_TITLE)).setAlignment(3);
        ((UIStaticText) findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULT_WIN"));
        m_nModalScreen = 1;
        // The game is marked inactive and paused while this modal screen is up; every button path
        // that leaves for gameplay or the menu clears the pause again.
        CGEngine.m_bGameActive = false;
        CGEngine.m_bPause = true;
        bDrawParent = false;
        int nMaxCareerLevel = CGUserCareer.GetAdventureLevel();
        // Flat career index of the finished level; for example, with 10 levels per world, galaxy 1
        // level 3 gives index 13.
        int nCurrentCareerLevel = CGEngine.m_nCurrentGalaxy * CGEngine.eLevelsPerWorld + CGEngine.m_nCurrentLevel;
        int numStars = CGUserCareer.arrLevelStats[nCurrentCareerLevel].m_nStars;
        // Each star image is shown once the stored star count reaches its threshold, so 2 stars
        // shows images one and two and hides the third.
        findByID(ID_IMAGE_STAR1).setVisible(numStars >= 1);
        findByID(ID_IMAGE_STAR2).setVisible(numStars >= 2);
        findByID(ID_IMAGE_STAR3).setVisible(numStars >= 3);

        // Progress advances only when the finished level is the furthest unlocked one, so
        // replaying an earlier level leaves the adventure level unchanged.
        if( nCurrentCareerLevel == nMaxCareerLevel && nCurrentCareerLevel < CGUserCareer.eMaxLevels )
        {
            CGUserCareer.SetAdventureLevel(nCurrentCareerLevel + 1);

            if( nCurrentCareerLevel + 1 >= CGUserCareer.eMaxLevels )
            {
                m_bEndOfCareer = true;
                System.out.println ("-----ACHI END OF CAREER NOT IMPLEMENTED----");
            }
        }
        else
        {
            m_bEndOfCareer = false;
        }

        // The next button is hidden only when replaying the final level after the career was
        // already completed; on the winning run of that level it stays visible and leads to the
        // end-of-career screen.
        if( nCurrentCareerLevel+1 >= CGUserCareer.eMaxLevels && !m_bEndOfCareer )
        {
            findByID(ID_BUTTON_NEXT).setVisible(false);
        }	
        else 
        {
            findByID(ID_BUTTON_NEXT).setVisible(true);
        }

            //ustaw statystyki ukonczonego levela
            CGUserCareer.SetLevelTime(nCurrentCareerLevel, CGLevelStats.m_nTimeStatsInMs);
            // These writes happen after the star count was read above, so the stars shown come
            // from the stats as they were on entry to this constructor.
            CGUserCareer.SetLevelScore(nCurrentCareerLevel, CGLevelStats.m_nScore);

            //dodaj punkty do kariery
            CGUserCareer.AddPoints (CGLevelStats.m_nScore);

            //osiagniecie zdobyte za ukonczenie pierwszego poziomu:
            CGAchievements.completeAchievement(CGAchievements.eAchievements_LevelComplete);

            //osiagniecie za ukonczenie galaktyki 1,2,3
            CGAchievements.CheckGalaxy1Completed();
            CGAchievements.CheckGalaxy2Completed();
            CGAchievements.CheckGalaxy3Completed();

        // Transition type values come from UIScreen; the 300 is the transition duration passed to
        // SetTransition.
        SetTransition(eTransitionType_None, eTransitionType_Black ,300);
    }

    //! Metoda wykonująca aktualizację ekranu
    //! @param[in] deltaTimeInMs Czas w milisekundach który upłynął od ostatniej updatacji ekranu.
    public void onUpdate(int deltaTimeInMs) 
    {
        super.onUpdate(deltaTimeInMs);
    }

    //! Metoda wykonywana po powrocie z innego ekranu.
    public void onFocusBack() 
    {
        super.onFocusBack();
        ApplicationData.setGameMode();
    }

    //! Rysuje tło ekranu.
    public void drawBackground() 
    {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    //! Wywoływanie po naciśnięciu przycisku "Powrót".
    //! Inicjuje wyjście z ekranu i wyświetlenia ekranu wyboru poziomów.
    public void onBack() 
    {
        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);		
	    // LoadingMenuScreen with false finishes loading by opening SelectLevelScreen rather than
	    // the main menu.
	    UIScreen.SetNextScreen(new LoadingMenuScreen(false));
        readyForClose = true;
        StartAnimationOut();
        StartTransitionOut();
        CGEngine.m_bGameActive = false;
        // The pause is released so the engine is not left frozen under the menu.
        CGEngine.m_bPause = false;
    }

    //! Zajmuje się interakcją użytkownika z ekranem.
    //! W zależności od naciśniętego przycisku wykonuje stosowne komendy.
    //! Przyciski:
    //!			- ID_BUTTON_EXIT: Inicjuje wyjście z ekranu i powrót do wyboru poziomów (@see onBack()).
    //!			- ID_BUTTON_RETRY: Rozpoczyna ponowną grę na tym samym poziomie.
    //!			- ID_BUTTON_NEXT: Startuje nowy poziom lub ekran końca kariery (@see EndOfCareerScreen).
    //! @param[in] nID ID przycisku naciśniętego przez użytkownika.
    public boolean onTouchUpAction(int nID) 
    {
        if (nID == ID_BUTTON_EXIT) 
        {
            onBack();
            return true;
        } else if (nID == ID_BUTTON_RETRY)
        { 
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);			
            ApplicationData.setMainMenuMode();
            CGEngine.m_bGameActive = false;
            CGEngine.m_bPause = false;
            setParent(null);
            // The current galaxy and level are left untouched, so LoadingScreen reloads the map
            // for the same galaxy.
            UIScreen.SetNextScreen(new LoadingScreen());
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
            return true;
        } 
        else if (nID == ID_BUTTON_NEXT)
        { 
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);			
            if (m_bEndOfCareer == false) {
                // Advancing past the last level of a world wraps to level 0 of the next galaxy;
                // for example, with 10 levels per world, level 9 of galaxy 0 becomes level 0 of
                // galaxy 1.
                CGEngine.m_nCurrentLevel++;

                if (CGEngine.m_nCurrentLevel >= CGEngine.eLevelsPerWorld) {
                    CGEngine.m_nCurrentGalaxy++;
                    CGEngine.m_nCurrentLevel = 0;
                }

                ApplicationData.setMainMenuMode();
                CGEngine.m_bGameActive = false;
                CGEngine.m_bPause = false;
                setParent(null);
                // Only the level number within the galaxy is passed; the galaxy stays in
                // CGEngine's shared state.
                UIScreen.SetNextScreen(new LevelRequirementsScreen(CGEngine.m_nCurrentLevel));
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
                return true;
            }
            else
            {
                UIScreen.SetNextScreen(new EndOfCareerScreen());
                // Unlike the other branches, this one keeps this screen as the parent of the
                // end-of-career screen. It does not clear the paused or inactive engine flags.
                UIScreen.GetNextScreen().setParent(this);
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
            }
            return true;
        } else {
            // Unknown IDs return false, so the caller can treat the touch as unhandled.
            return false;
        }
    }
}
