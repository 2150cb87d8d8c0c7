/*
 * Scrolling credits screen. The constructor builds one text from the translated credits title, the
 * game version and the credits body, and places it in a clipped, non-interactive text control
 * whose scroll starts one control height back. Each update then advances the scroll at 30 units
 * per second. The back button or onBack closes the screen and restarts the parent's in animation,
 * making a new options screen the parent when none is set.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**Informatii despre joc*/
public class AboutScreen extends UIScreen
{
	protected static final int	ID_STATIC_TEXT			= 11;
	protected static final int	ID_BUTTON_BACK			= 300;


	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}//public void drawBackground()


	/**Atunci cand se intra in ecran*/
	public AboutScreen()
	{
		loadFromFile("/credits_view.lrs");

		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);

		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(40.0f);

		// The version string goes through the font's encodeDynamicString, and character 255 is
		// placed after the credits title and after the version line.
		String text = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS") + (char)255;
		text += ApplicationData.lp.getTranslatedString(Options.languageID, "TID_GAME_VERSION")
			  +ApplicationData.defaultFont.encodeDynamicString(" "+ApplicationData.Midlet_Version)
			  +(char)255;
		text += ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS_TEXT");

		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(text);
        // The scroll position set below is minus the control's own height, so scrolling starts one
        // full control height before the top of the text.
        m_nModalScreen = 1;

        ((UIStaticText)findByID(ID_STATIC_TEXT)).SetClipping(true);
        ((UIStaticText)findByID(ID_STATIC_TEXT)).SetInteractive(false);
        ((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(17);
        ((UIStaticText)findByID(ID_STATIC_TEXT)).setMultiLineScrollPos(-findByID(ID_STATIC_TEXT).getHeight());

	}//public AboutScreen() 


	@Override
	public void onBack()
	{
		if(getParent()==null)
			setParent(new OptionsScreen());
		SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
		getParent().StartAnimationIn();
	}//public void onBack()


	/**Kliknenie butona*/
	@Override
	public boolean onTouchUpAction(int nID)
	{
		boolean bHandled = false;
		if (nID == ID_BUTTON_BACK) 
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			bHandled = true;
		}//if (nID == ID_BUTTON_BACK) 

		return (bHandled);
	}//public boolean onTouchUpAction(int nID)


	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		// The base update runs first, then the text scrolls by 30 * delta / 1000; for a 20 ms
		// frame that is 0.6.
		super.onUpdate(deltaTimeInMs);

		((UIStaticText)findByID(ID_STATIC_TEXT)).automateScroll(30.0f*deltaTimeInMs/1000.0f);
	}//public void onUpdate(int deltaTimeInMs) 
}//public class AboutScreen extends UIScreen
