/*
 * Shows a modal help page built from the help_view layout, with a translated title and a
 * scrollable body text. The constructor loads the layout, styles the widgets, loads two textures
 * for the page-indicator dots and calls UpdateTexts to fill in the first page. m_nCurrentIndex
 * selects the page. The left and right buttons step that index with wrap-around and call
 * UpdateTexts again. The back button closes the screen and animates its parent back in.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class HelpScreen extends UIScreen {
	//Identificatori
	protected static final int ID_BUTTON_BACK  		= 300; //ID buton Back

	protected static final int ID_STATIC_TEXT  		= 11; //ID UIStaticText Text
	protected static final int ID_STATIC_TITLE 		= 12; //ID UIStaticText Title
	
	protected static final int ID_BUTTON_LEFT 		= 40; //ID UIButtons Left
	protected static final int ID_BUTTON_RIGHT 		= 50; //ID UIButtons Right
	protected static final int ID_IMAGE_POINT1 		= 20; //ID UIImage Point1
	protected static final int ID_IMAGE_POINT2 		= 21; //ID UIImage Point2
	protected static final int ID_IMAGE_POINT3 		= 22; //ID UIImage Point3
	protected static final int ID_IMAGE_UP			= 70; //ID UIImage Up
	protected static final int ID_IMAGE_DOWN		= 71; //ID UIImage Down
	
	/**
	 * Two dot textures: UpdateTexts gives index 0 to the dot of the current page and index 1 to
	 * every other dot.
	 */
	CGTexture[] m_Textures = null;
	
	/**
	 * Page index into arrTitles, kept in 0..arrTitles.length-1 by the wrap-around in
	 * onTouchUpAction.
	 */
	protected int m_nCurrentIndex = 0;
		
	// Titlurile care vor fi afisate pentru fiecare help
	protected String[] arrTitles = 
	{
		"TID_HELP",
		"TID_HELP",
		"TID_HELP"
	};
	protected String[] arrDesc = 
	{
		"TID_HELP_CONTRL",
		"TID_HELP_PNTS",
		"TID_HELP_PWRUP"
	};

	public HelpScreen()
	{
		loadFromFile("/help_view.lrs");
		
		// The page arrows and dots start hidden, and UpdateTexts changes only the dots' textures,
		// not their visibility.
		findByID(ID_BUTTON_LEFT).setVisible(false);
		findByID(ID_BUTTON_RIGHT).setVisible(false);
		findByID(ID_IMAGE_POINT1).setVisible(false);
		findByID(ID_IMAGE_POINT2).setVisible(false);
		findByID(ID_IMAGE_POINT3).setVisible(false);
				
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		
		((UIStaticText)findByID(ID_STATIC_TITLE)).SetClipping(false);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(40);
		((UIStaticText)findByID(ID_STATIC_TEXT)).SetClipping(true);
		((UIStaticText)findByID(ID_STATIC_TEXT)).SetInteractive(true);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(36);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(17);
		
		m_Textures = new CGTexture[2]; 
		m_Textures[0] = TextureManager.CreateFilteredTexture("/menu/ico_sel_2.png");
		m_Textures[1] = TextureManager.CreateFilteredTexture("/menu/ico_sel_1.png");
		
		m_nModalScreen = 1;
		
		// Must run after m_Textures is filled, since it assigns those textures to the dot images.
		UpdateTexts();
	}

	protected void UpdateTexts()
	{
		// Only the title lookup depends on the page index; every key is translated into the
		// language chosen by Options.languageID.
		String szText = ApplicationData.lp.getTranslatedString(Options.languageID, arrTitles[m_nCurrentIndex]);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(szText);
		
		// The body is always the controls text followed by the general help text, whatever the
		// page index.
		szText = ApplicationData.lp.getTranslatedString(Options.languageID,"TID_HELP_CONTROLS_TS")+ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_TEXT");
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(szText);
		((UIStaticText)findByID(ID_STATIC_TEXT)).Scroll(-100000);
		
		findByID(ID_IMAGE_UP).setVisible(true);
		findByID(ID_IMAGE_DOWN).setVisible(true);
		
		// The current page's dot gets m_Textures[0]. Any index other than 0 or 1 falls into the
		// last branch, which marks the third dot.
		if (m_nCurrentIndex == 0)
		{
			((UIImage)findByID(ID_IMAGE_POINT1)).setTexture(m_Textures[0]);
			((UIImage)findByID(ID_IMAGE_POINT2)).setTexture(m_Textures[1]);
			((UIImage)findByID(ID_IMAGE_POINT3)).setTexture(m_Textures[1]);
		}
		else if (m_nCurrentIndex == 1)
		{
			((UIImage)findByID(ID_IMAGE_POINT1)).setTexture(m_Textures[1]);
			((UIImage)findByID(ID_IMAGE_POINT2)).setTexture(m_Textures[0]);
			((UIImage)findByID(ID_IMAGE_POINT3)).setTexture(m_Textures[1]);
		}
		else
		{
			((UIImage)findByID(ID_IMAGE_POINT1)).setTexture(m_Textures[1]);
			((UIImage)findByID(ID_IMAGE_POINT2)).setTexture(m_Textures[1]);
			((UIImage)findByID(ID_IMAGE_POINT3)).setTexture(m_Textures[0]);
		}
	}
	
	
	//-------------------------------------------------------------------------------------------------
	// Back
	//-------------------------------------------------------------------------------------------------
	public void onBack()
	{
		// There is no follow-up screen; closing returns to the parent, which must be set because
		// getParent() is dereferenced below.
		SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
		
		getParent().StartAnimationIn();
	}// onBack

	
	//-------------------------------------------------------------------------------------------------
	// Touches
	//-------------------------------------------------------------------------------------------------
	public boolean onTouchUpAction(int nID)
	{
		boolean bRet = false;
		
		if (nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);			
			onBack();
			
			bRet = true;
		}
		else if (nID == ID_BUTTON_LEFT)
		{
			m_nCurrentIndex--;
			
			// Wraps backwards: from 0 it goes to arrTitles.length-1, which is 2 with the three
			// titles.
			if (m_nCurrentIndex < 0) m_nCurrentIndex = arrTitles.length-1;
			
			UpdateTexts();
			
			bRet = true;
		}
		else if (nID == ID_BUTTON_RIGHT)
		{
			m_nCurrentIndex++;
			
			// Wraps forwards: from 2 it returns to 0.
			if (m_nCurrentIndex >= arrTitles.length) m_nCurrentIndex = 0;
			
			UpdateTexts();			
			
			bRet = true;
		}
		
		// True only for the back, left and right IDs.
		return bRet;
	}// onTouchUpAction

	
	//-------------------------------------------------------------------------------------------------
	// Update
	//-------------------------------------------------------------------------------------------------
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
	}// onUpdate
}
