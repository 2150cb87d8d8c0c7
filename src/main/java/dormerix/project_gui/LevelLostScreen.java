/*
 * Modal result screen shown when a level is lost. It reuses the career score layout, hides the
 * next button and the three star images, and shows the translated lost title. It stops the game by
 * clearing m_bGameActive and setting m_bPause. Exit goes back to a menu loader, and retry starts a
 * LoadingScreen after switching to main-menu mode; both clear the pause and active flags on the
 * way out.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class LevelLostScreen extends UIScreen {

	protected static final int ID_IMAGE_STAR1 = 10;	//ID imagine stea 1
	protected static final int ID_IMAGE_STAR2 = 11;	//ID imagine stea 2
	protected static final int ID_IMAGE_STAR3 = 12; //ID imagine stea 3

	protected static final int ID_STATIC_TITLE = 15; //ID titlu ecran

	protected static final int ID_BUTTON_EXIT   = 40; //ID buton iesire din nivel
	protected static final int ID_BUTTON_RETRY  = 50; //ID buton reincercare nivel
	protected static final int ID_BUTTON_NEXT = 60; //ID buton urmatorul nivel
	
	protected boolean m_bEndOfCareer = false;
	
	public int m_nCurrentScore;
	
	public LevelLostScreen()
	{
		// Pause is set before the layout loads and set again after the title, together with
		// clearing m_bGameActive.
		CGEngine.m_bPause = true;
		
		loadFromFile("/score_career_view.lrs");
	
		m_nModalScreen = 1;
		
		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RETRY).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_NEXT).SetChangeSizeOnSelect(1.2f);
		
		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(36);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULT_LOST"));
		
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = true;
		
		// The view behind this screen is not drawn; drawBackground fills the whole screen with a
		// fixed colour instead.
		bDrawParent = false;
		
		// These widgets come with the shared score layout and are hidden here, leaving exit and
		// retry.
		findByID(ID_BUTTON_NEXT).setVisible(false);
		findByID(ID_IMAGE_STAR1).setVisible(false);
		findByID(ID_IMAGE_STAR2).setVisible(false);
		findByID(ID_IMAGE_STAR3).setVisible(false);
		
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
	}// Constructor

	
	//-------------------------------------------------------------------------------------------------
	// Update
	//-------------------------------------------------------------------------------------------------
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
	}// onUpdate


	public void onFocusBack()
	{
		super.onFocusBack();
		
		// When focus returns to this screen, the application switches back to game mode.
		ApplicationData.setGameMode();
	}
	
	
	public void drawBackground()
	{
    	Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}
		
	
	//-------------------------------------------------------------------------------------------------
	// Back
	//-------------------------------------------------------------------------------------------------
	public void onBack()
	{
		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		
		// Exit goes through LoadingMenuScreen(false). Both engine flags are cleared after the
		// close has been started.
		SetNextScreen(new LoadingMenuScreen(false));

		readyForClose = true;
		
		StartAnimationOut();
		StartTransitionOut();
		
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
	}// onBack
		
	
	//-------------------------------------------------------------------------------------------------
	// Touches
	//-------------------------------------------------------------------------------------------------
	public boolean onTouchUpAction(int nID)
	{
		boolean bRet = false;

		 if(nID == ID_BUTTON_EXIT)
		 {
			 onBack();
			 
			 bRet = true;
		 }
		 else if (nID == ID_BUTTON_RETRY)
		 {
			 CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			 // Retry switches to main-menu mode and detaches this screen from its parent before
			 // handing over to a new LoadingScreen.
			 ApplicationData.setMainMenuMode();
			 
			 CGEngine.m_bGameActive = false;
			 CGEngine.m_bPause = false;
			 setParent(null);
			 
			 SetNextScreen(new LoadingScreen());
			 
			 readyForClose = true;

			 StartTransitionOut();
			 StartAnimationOut();
			 
			 bRet = true;
		 }
		 
		 // True only for exit and retry; the hidden next button is not handled.
		 return bRet;
	}// onTouchUpAction
}
