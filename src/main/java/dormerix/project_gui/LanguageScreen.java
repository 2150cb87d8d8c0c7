/*
 * Language picker shown before the sound screen. Each of seven buttons stores a language index in
 * Options.languageID, reloads the language data and moves on to a new SoundScreen with a
 * transition and a close animation. The handlers for the buttons differ only in the index they
 * store.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.Options;

public class LanguageScreen extends UIScreen {
	//Identificatori
	protected static final int ID_BUTTON_LANGUAGE1	= 100; //ID buton Language
	protected static final int ID_BUTTON_LANGUAGE2	= 101; //ID buton Language
	protected static final int ID_BUTTON_LANGUAGE3	= 102; //ID buton Language
	protected static final int ID_BUTTON_LANGUAGE4	= 103; //ID buton Language
	protected static final int ID_BUTTON_LANGUAGE5	= 104; //ID buton Language
	protected static final int ID_BUTTON_LANGUAGE6	= 105; //ID buton Language
	protected static final int ID_BUTTON_LANGUAGE7	= 106; //ID buton Language

	public LanguageScreen()
	{
		loadFromFile("/language_view.lrs");

		//setare efecte tranzitie
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 200);
		
		// The loop relies on the seven button IDs being consecutive, from 100 to 106.
		for (int i = ID_BUTTON_LANGUAGE1; i <= ID_BUTTON_LANGUAGE7; i++)
			findByID(i).SetChangeSizeOnSelect(1.2f);

		m_nModalScreen = 2;
	}// Constructor
	
	//-------------------------------------------------------------------------------------------------
	// Touches
	//-------------------------------------------------------------------------------------------------
	public boolean onTouchUpAction(int nID)
	{
		boolean bRet = false;

		// Button IDs map to language indices by offset: ID 100 gives 0 and ID 106 gives 6.
		if (nID == ID_BUTTON_LANGUAGE1)
		{
			Options.languageID = 0;
			// languageID is written before loadLanguages runs and before the SoundScreen is
			// constructed.
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			// Marks this screen to close, then starts the outgoing transition and animation.
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
			bRet = true;
		}
		else if (nID == ID_BUTTON_LANGUAGE2)
		{
			Options.languageID = 1;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
			bRet = true;
		}
		else if (nID == ID_BUTTON_LANGUAGE3)
		{
			Options.languageID = 2;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
			bRet = true;
		}
		else if (nID == ID_BUTTON_LANGUAGE4)
		{
			Options.languageID = 3;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
			bRet = true;
		}
		else if (nID == ID_BUTTON_LANGUAGE5)
		{
			Options.languageID = 4;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
			bRet = true;
		}
		else if (nID == ID_BUTTON_LANGUAGE6)
		{
			Options.languageID = 5;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
			bRet = true;
		}
		else if (nID == ID_BUTTON_LANGUAGE7)
		{
			Options.languageID = 6;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
			bRet = true;
		}
		
		// False for any ID that is not one of the seven language buttons.
		return bRet;
	}// onTouchUpAction
}
