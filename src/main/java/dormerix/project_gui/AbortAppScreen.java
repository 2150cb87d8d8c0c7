/*
 * Modal yes/no confirmation drawn over its parent screen. The constructor loads the layout and
 * sets the translated question text. Touching yes plays the menu sound and quits the application.
 * Touching no plays the same sound and closes the dialog through onBack.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AbortAppScreen extends UIScreen
{
	static protected final int	ID_STATIC_TEXT			= 60;
	static protected final int	ID_BUTTON_NO			= 63;
	static protected final int	ID_BUTTON_YES			= 61;

	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}//public void drawBackground()


	public AbortAppScreen()
	{
		// The layout is loaded first so that the IDs looked up below can be found in it.
		loadFromFile("/yesno_view.lrs");

		findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);

		m_nModalScreen = 1;
		bDrawParent = true;

		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
		st.setFontSize(40);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ARE_YOU_SURE"));
		st.setAlignment(17);
	}//public AbortAppScreen()


	@Override
	public void onBack()
	{
		// When the dialog was opened without a parent, a new main menu is attached as its parent.
		// The next screen is then cleared and the close flag is set before the out animation
		// starts.
		if(getParent()==null)
			setParent(new MainMenuScreen());
		SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
	}//public void onBack()


	/**Kliknenie butona*/
	@Override
	public boolean onTouchUpAction(int nID)
	{
		boolean bHandled = true;
		if (nID == ID_BUTTON_YES) 
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			ApplicationData.quitApp();

		}//if (nID==ID_BUTTON_YES) 
		else 
		{
			if (nID==ID_BUTTON_NO) 
			{
				CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
				onBack();
			}//if (nID==ID_BUTTON_NO) 
			else
			{
				// Any other ID makes the method return false.
				bHandled = false;
			}//if (nID==ID_BUTTON_NO) 
		}//if (nID==ID_BUTTON_YES) 
		return (bHandled);
	}//public boolean onTouchUpAction()
}//public class AbortAppScreen extends UIScreen
