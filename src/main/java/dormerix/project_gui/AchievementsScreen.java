/*
 * Browses achievements one at a time. m_nValue holds the index being shown, and the left and right
 * buttons move it with wraparound across CGAchievements.eMaxAchievements. UpdateInfo refreshes the
 * counter, title, description and icon from that index. The two icon textures are loaded once in
 * the constructor and reused on every refresh. Back closes the screen and restarts the parent's in
 * animation, attaching a new main menu when there is no parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**Ecranul cu realizarile jucatorului*/
public class AchievementsScreen extends UIScreen
{
	protected static final int	ID_STATIC_NUMBER		= 13;
	protected static final int	ID_STATIC_TITLE			= 12;
	protected static final int	ID_STATIC_DESCRIPTION	= 11;

	protected static final int	ID_IMAGE_ICON			= 30;

	protected static final int	ID_BUTTON_BACK			= 300;

	protected static final int	ID_BUTTON_LEFT			= 40;
	protected static final int	ID_BUTTON_RIGHT			= 50;

	/**
	 * Zero-based index of the shown achievement; it stays within 0 to eMaxAchievements - 1 because
	 * both buttons wrap it.
	 */
	protected int				m_nValue				= 0;

	/**
	 * Index 0 holds the icon for a completed achievement, index 1 the icon for one not completed.
	 */
	protected CGTexture[]		m_Textures;


	/**Atunci cand se intra in ecran*/
	public AchievementsScreen()
	{
		loadFromFile("/achievements_view.lrs");

		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_LEFT).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RIGHT).SetChangeSizeOnSelect(1.2f);

		m_Textures = new CGTexture[2];

		m_Textures[0] = TextureManager.CreateFilteredTexture("/menu/ico_achi_on.png");
		m_Textures[1] = TextureManager.CreateFilteredTexture("/menu/ico_achi_off.png");

		((UIStaticText)findByID(ID_STATIC_NUMBER)).setFontSize(40.0f);
		((UIStaticText)findByID(ID_STATIC_NUMBER)).setAlignment(3);

		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(50.0f);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(17);
		String text = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS");
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(text);

		((UIStaticText)findByID(ID_STATIC_DESCRIPTION)).setFontSize(40.0f);
		((UIStaticText)findByID(ID_STATIC_DESCRIPTION)).setAlignment(3);

        m_nModalScreen = 1;

        // Called last so that achievement index 0 is shown once all the text controls are set up.
        UpdateInfo();

	}//public AchievementsScreen() 

	protected void UpdateInfo()
	{
		// The counter is shown one-based: with index 0 and, say, 10 achievements it reads 1 / 10.
		String str = ApplicationData.getFontByID(0).encodeDynamicString((m_nValue+1)+" / "+CGAchievements.eMaxAchievements);
		((UIStaticText)findByID(ID_STATIC_NUMBER)).setText(str);

		// Translation keys are built by appending the index, so index 3 gives
		// TID_ACHIEVEMENT_HEADER_3 and TID_ACHIEVEMENT_LONG_DESCRIPTION_3.
		String text = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_HEADER_"+m_nValue);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(text);

		text = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_LONG_DESCRIPTION_"+m_nValue);
		((UIStaticText)findByID(ID_STATIC_DESCRIPTION)).setText(text);

		// The icon is chosen on every refresh, so it follows the current completion state of the
		// shown achievement.
		if (CGAchievements.isAchievementCompleted(m_nValue)==true)
		{
			((UIImage)findByID(ID_IMAGE_ICON)).setTexture(m_Textures[0]);
		}
		else
		{
			((UIImage)findByID(ID_IMAGE_ICON)).setTexture(m_Textures[1]);
		}
	}


	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}//public void drawBackground()

	@Override
	public void onBack()
	{
		if(getParent()==null)
			setParent(new MainMenuScreen());
		SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
		getParent().StartAnimationIn();
	}//public void onBack()


	/**Kliknenie butona*/
	@Override
	public boolean onTouchUpAction(int nID)
	{
		boolean bHandled = true;
		if (nID == ID_BUTTON_LEFT) 
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			m_nValue--;
			if (m_nValue<0)
			{
				// Stepping left from the first achievement wraps to the last one.
				m_nValue = CGAchievements.eMaxAchievements - 1;
			}
			UpdateInfo();
		}//if (nID == ID_BUTTON_LEFT) 
		else if (nID == ID_BUTTON_RIGHT) 
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			m_nValue++;
			if (m_nValue>=CGAchievements.eMaxAchievements)
			{
				// Stepping right past the last achievement wraps back to index 0.
				m_nValue = 0;
			}
			UpdateInfo();
		}//if (nID == ID_BUTTON_RIGHT) 
		else if (nID == ID_BUTTON_BACK) 
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
		}//if (nID == ID_BUTTON_BACK) 
		else
		{
			bHandled = false;
		}

		return (bHandled);
	}//public boolean onTouchUpAction(int nID)
}//public class AchievementsScreen extends UIScreen
