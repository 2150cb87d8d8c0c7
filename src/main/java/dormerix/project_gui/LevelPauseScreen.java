/*
 * Modal pause menu drawn over its parent, with resume, restart and quit buttons and two check
 * buttons that toggle music and sound. The constructor saves the engine's pause flag, forces pause
 * on and sets the check buttons from Options. Resume and onBack close the menu and mark the game
 * active and unpaused. Restart and quit open a RestartLevelScreen or a QuitLevelScreen with this
 * screen as parent. The check buttons act on touch down, the other buttons on touch up.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class LevelPauseScreen extends UIScreen {
	/**
	 * The pause flag as it was when this screen was built. HudScreen.onBack sets that flag before
	 * constructing this screen, so on that path it reads true.
	 */
	private boolean m_bWasPause;
	
	protected static final int ID_BUTTON_BACK    = 40; //ID buton iesire din joc
	protected static final int ID_BUTTON_RESUME  = 60; //ID buton rejoaca jocul
	protected static final int ID_BUTTON_RESTART = 50; //ID buton restartare joc
	
	protected static final int ID_STATIC_TITLE = 15; //ID UIStaticText Title
	
	protected static final int ID_CHECK_SOUND = 70; //ID buton sound
	protected static final int ID_CHECK_MUSIC = 80; //ID buton music
	
	
	public LevelPauseScreen()
	{
		loadFromFile("/pause_view.lrs");
		
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RESUME).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RESTART).SetChangeSizeOnSelect(1.2f);
		
		m_nModalScreen = 1;
		

		 m_bWasPause = CGEngine.m_bPause; 
		 
		 CGEngine.m_bPause = true;
		
		 // The parent, such as the HUD, stays drawn under this screen.
		 bDrawParent = true;
		
		 // A check button is unchecked while its option is on and checked while it is off.
		 if (Options.MusicOnOff == true) ((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(false);
		 else ((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(true);
		 
		 if (Options.SoundOnOff == true) ((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(false);
		 else ((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(true);
	}// Constructor

	public void drawBackground()
	{
    	Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	public void onFocusBack()
	{
		super.onFocusBack();
		
		ApplicationData.setGameMode();
	}
	
	//-------------------------------------------------------------------------------------------------
	// Back
	//-------------------------------------------------------------------------------------------------
	public void onBack()
	{
		SetNextScreen(null);
		
		// Closing resumes play: the game is marked active and unpaused.
		CGEngine.m_bGameActive = true;
		CGEngine.m_bPause = false;
		
		readyForClose = true;

		StartAnimationOut();
		
		if (m_bWasPause == false)
		CGEngine.m_bPause = false;
	}// onBack
	
	
	//-------------------------------------------------------------------------------------------------
	// Touches
	//-------------------------------------------------------------------------------------------------
	public boolean onTouchDownAction(int nID)
	{
		boolean bRet = false;
		
		 if (nID == ID_CHECK_MUSIC)
		 {
			// A true check state sets MusicOnOff to false and stops the music; false sets it to
			// true and starts the menu music.
			if (((UICheckButton)findByID(ID_CHECK_MUSIC)).getCheck() == true)
			{
		    	Options.MusicOnOff = false;
		    	CGSoundSystem.StopMusic();
			}
			else 
			{
				Options.MusicOnOff = true;
				ApplicationData.PlayMusicMenu();
			}
			
			bRet = true;
		}
		else if (nID == ID_CHECK_SOUND)
		{
			// Sound only flips the option flag; no sound is stopped or started here.
			if (((UICheckButton)findByID(ID_CHECK_SOUND)).getCheck() == true)
			{
			 	Options.SoundOnOff = false;
			}
			else 
			{
				Options.SoundOnOff = true;
			}
				
			bRet = true;
		}
		
		return bRet;
	}// onTouchDownAction
	
	
	public boolean onTouchUpAction(int nID)
	{
		boolean bRet = false;
		
		if (nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			// Opens a QuitLevelScreen with this pause screen as its parent, then marks this screen
			// to close.
			SetNextScreen(new QuitLevelScreen());
			
			GetNextScreen().setParent(this);
			
			readyForClose = true;
			
			StartAnimationOut();
			
			bRet = true;
		}
		else if (nID == ID_BUTTON_RESTART)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			SetNextScreen(new RestartLevelScreen());
			
			GetNextScreen().setParent(this);
			
			readyForClose = true;
			StartAnimationOut();
			
			bRet = true;
		}
		else if (nID == ID_BUTTON_RESUME)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			// The same steps as onBack, plus the menu click sound.
			SetNextScreen(null);
				
			CGEngine.m_bGameActive = true;
			CGEngine.m_bPause = false;

			readyForClose = true;
			
			StartAnimationOut();
			
			if (m_bWasPause == false)
				CGEngine.m_bPause = false;
			
			bRet = true;
		}
		
		return bRet;
	}// onTouchUpAction
}
