/*
 * Final screen of a career. The constructor pauses the engine, marks the game inactive, loads the
 * layout and shows the translated win text, with no parent drawn behind it and a black out
 * transition. The exit button plays the menu sound, queues a LoadingMenuScreen, closes with both
 * the out animation and the transition, and unpauses the engine. When focus comes back to this
 * screen, the application is switched to game mode.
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

/**Ecranul de la sfarsitul carierei */
public class EndOfCareerScreen extends UIScreen
{
	protected static final int	ID_STATIC_TITLE			= 11;
	protected static final int	ID_BUTTON_EXIT			= 300;

	
	/**Atunci cand se intra in ecran*/
	public EndOfCareerScreen()
	{
		CGEngine.m_bPause = true;

		loadFromFile("/end_of_career.lrs");

		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(36.0f);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(3);

		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULT_WIN"));

		// Modal value 2, unlike the 1 set by the other menu screens here.
		m_nModalScreen = 2;

		CGEngine.m_bGameActive = false; 
		CGEngine.m_bPause = true; 
		bDrawParent = false;

		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);

		SetTransition(eTransitionType_None, eTransitionType_Black, 300);
	}//public EndOfCareerScreen() 


	@Override
	public void onFocusBack()
	{
		super.onFocusBack();

		ApplicationData.setGameMode();
	}//public void onFocusBack()


	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}//public void drawBackground()


	/**
	 * Back is ignored on this screen; leaving goes through the exit button.
	 */
	@Override
	public void onBack()
	{
	}//public void onBack()


	/**Kliknenie butona*/
	@Override
	public boolean onTouchUpAction(int nID)
	{
		boolean bHandled = true;
		if (nID == ID_BUTTON_EXIT) 
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			SetNextScreen(new LoadingMenuScreen(true));
			readyForClose = true;
			StartAnimationOut();
			StartTransitionOut();
			CGEngine.m_bGameActive = false;
			// The pause is cleared while m_bGameActive stays false, so the engine is left inactive
			// but not paused when the loading screen takes over.
			CGEngine.m_bPause = false;
		}//if (nID == ID_BUTTON_EXIT) 
		else
		{
			bHandled = false;
		}//if (nID == ID_BUTTON_EXIT) 

		return (bHandled);
	}//public boolean onTouchUpAction(int nID)


}//public class EndOfCareerScreen extends UIScreen
