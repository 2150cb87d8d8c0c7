/*
 * Shows the level buttons of the galaxy chosen earlier, unlocking each one by the player's
 * adventure progress and showing up to three star images for the rating earned on it. Picking a
 * level stores story mode and the level slot in CGEngine and moves on to a
 * LevelRequirementsScreen. Back returns to a world selection, creating one if this screen has no
 * parent. UpdateInfo reads CGEngine.m_nCurrentGalaxy, so that value must be set before this screen
 * is constructed.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class SelectLevelScreen extends UIScreen {
    protected static final int ID_BUTTON_FIRST = 10;
    protected static final int ID_BUTTON_BACK = 300;

    public SelectLevelScreen() {
        loadFromFile("/level_select_view.lrs");
        // Level buttons sit ten IDs apart starting at 10; only the first six, plus the back
        // button, get the grow-on-select effect here.
        findByID(ID_BUTTON_FIRST+  0).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_FIRST + 10).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_FIRST + 20).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_FIRST + 30).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_FIRST + 40).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_FIRST + 50).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);

        // Any running or paused game is flagged off while the player is choosing a level.
        CGEngine.m_bGameActive = false;
        CGEngine.m_bPause = false;
        m_nModalScreen = 1;
        bDrawParent = false;
        SetTransition(eTransitionType_None,eTransitionType_Black,300);
        UpdateInfo();
    }

    public void UpdateInfo() {
        // Index of this galaxy's first level in the career tables; for example, galaxy 2 starts at
        // 2 * eLevelsPerWorld.
        int nStartLevel = CGEngine.m_nCurrentGalaxy*CGEngine.eLevelsPerWorld;
        // each level button is followed by its three star images (nID+1..nID+3)
        for(int i=0;i<CGEngine.eLevelsPerWorld;i++)
        {
            int nID = ID_BUTTON_FIRST + i*10;
            // A slot is unlocked once the career's adventure level has reached it. With
            // nStartLevel 0 and adventure level 3, slots 0 to 3 are active and the rest are
            // locked.
            findByID(nID).setActive(CGUserCareer.GetAdventureLevel() >= nStartLevel + i);
            if(findByID(nID).getActive())
            {
               // Level stats are read only for unlocked slots. A star count outside 0 to 3 leaves
               // the star images as the layout loaded them.
               if(CGUserCareer.arrLevelStats[nStartLevel + i].m_nStars == 0)
               {
                  findByID(nID+1).setVisible(false);
                  findByID(nID+2).setVisible(false);
                  findByID(nID+3).setVisible(false);
               }
               if(CGUserCareer.arrLevelStats[nStartLevel + i].m_nStars == 1)
               {
                  findByID(nID+1).setVisible(true);
                  findByID(nID+2).setVisible(false);
                  findByID(nID+3).setVisible(false);
               }
               else
                if(CGUserCareer.arrLevelStats[nStartLevel + i].m_nStars == 2)
                {
                  findByID(nID+1).setVisible(true);
                  findByID(nID+2).setVisible(true);
                  findByID(nID+3).setVisible(false);
                }
                else
                if(CGUserCareer.arrLevelStats[nStartLevel + i].m_nStars == 3)
                {
                  findByID(nID+1).setVisible(true);
                  findByID(nID+2).setVisible(true);
                  findByID(nID+3).setVisible(true);
                }
            }
            else
            {
               // A locked level always has all three of its star images hidden.
               findByID(nID+1).setVisible(false);
               findByID(nID+2).setVisible(false);
               findByID(nID+3).setVisible(false);
            }
        }
    }

    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    public void onBack() {
        // Makes sure getParent() is non-null for the StartAnimationIn call below.
        if (getParent() == null) {
            setParent(new SelectWorldScreen());
        }
        SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
        getParent().StartAnimationIn();
    }

    public boolean onTouchUpAction(int nID) {
        boolean ret_val = true;
        switch (nID) {
            case 10:
            case 20:
            case 30:
            case 40:
            case 50:
            case 60:
            case 70:
            case 80:
            case 90:
            case 100:
            case 110:
            case 120:
            case 130:
            case 140:
            case 150:
            case 160:
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
                // The slot index comes from the button ID, for example 30 / 10 - 1 = 2. The galaxy
                // offset used in UpdateInfo is not added here.
                CGEngine.m_nCurrentLevel =  nID/10 - 1;
                setParent(null);
                // The same slot index is passed to the requirements screen that opens next.
                SetNextScreen(new LevelRequirementsScreen(nID/10 - 1));
                System.out.println("-------------------------------selected sublevel:planet--->"+(nID/10 - 1));
                readyForClose = true;
                StartAnimationOut();
                StartTransitionOut();
                break;
            case ID_BUTTON_BACK:
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                onBack();
                break;
            default:
                ret_val = false;
        }
        return ret_val;
    }
}
