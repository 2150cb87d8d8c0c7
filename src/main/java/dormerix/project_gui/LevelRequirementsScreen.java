/*
 * Modal screen listing the goals of one level before it starts. The constructor loads the level's
 * scenario file for the current galaxy and the selected planet, then builds a four-row table of
 * translated labels and numeric limits. It writes the level number and each row into five text
 * widgets, where they exist. Play clears the parent and opens a LoadingScreen. Back closes this
 * screen and animates a parent back in, creating a SelectLevelScreen if none was set.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.LevelScenario;
import dormerix.system.Options;

public class LevelRequirementsScreen extends UIScreen {

	protected static final int ID_BUTTON_PLAY  = 50; //ID buton Play
	protected static final int ID_BUTTON_BACK  = 300; //ID buton Back
	protected static final int ID_BUTTON_WORLD = 10; //ID buton Back planeta
	
	protected static final int ID_STATIC_TEXT0 = 13;	//ID text 0
	protected static final int ID_STATIC_TEXT1 = 14;	//ID text 1
	protected static final int ID_STATIC_TEXT2 = 15;	//ID text 2
	protected static final int ID_STATIC_TEXT3 = 16;	//ID text 3
	protected static final int ID_STATIC_TEXT4 = 17;	//ID text 4
	
	/**
	 * The scenario is loaded here only to read its ball, score, time and item limits.
	 */
	private LevelScenario ls;
	
	/**
	 * Rows are ball, score, time and item; column 0 holds the translated label and column 1 the
	 * limit encoded through the default font.
	 */
	private String[][] requirements;
	
	public LevelRequirementsScreen(int selectedPlanet)
	{
		loadFromFile("/level_select2_view.lrs");

		findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);

		UIStaticText st0 = ((UIStaticText)findByID(ID_STATIC_TEXT0));
		UIStaticText st1 = ((UIStaticText)findByID(ID_STATIC_TEXT1));
		UIStaticText st2 = ((UIStaticText)findByID(ID_STATIC_TEXT2));
		UIStaticText st3 = ((UIStaticText)findByID(ID_STATIC_TEXT3));
		UIStaticText st4 = ((UIStaticText)findByID(ID_STATIC_TEXT4));
		
		ls = new LevelScenario();
		
		// Galaxy and planet are zero-based here but one-based in the file name: galaxy 0 and
		// planet 2 load /map_1_3.txt.
		String fileName = "/map_"+(CGEngine.m_nCurrentGalaxy+1)+"_"+(selectedPlanet+1)+".txt";
		
		ls.Load(fileName);
		
		requirements = new String[4][2];
		requirements[0][0] = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEAT_MAP");
		requirements[0][1] = ApplicationData.defaultFont.encodeDynamicString(""+ls.m_ballLimit);
		
		requirements[1][0] = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEAT_SCORE");
		requirements[1][1] = ApplicationData.defaultFont.encodeDynamicString(""+ls.m_scoreLimit);
		
		requirements[2][0] = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEAT_TIME");
		requirements[2][1] = ApplicationData.defaultFont.encodeDynamicString(""+ls.m_timeLimit);
		
		requirements[3][0] = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEAT_ITEM");
		requirements[3][1] = ApplicationData.defaultFont.encodeDynamicString(""+ls.m_itemLimit);
		
		// Each widget is filled only when findByID returned it, so a null result just skips that
		// line.
		if (st0 != null) 
		{
			st0.setFontSize(36);
			st0.setAlignment(3);
			
			// Level label: galaxy 0 and planet 2 show 1-3.
			st0.setText(ApplicationData.defaultFont.encodeDynamicString((CGEngine.m_nCurrentGalaxy+1)+"-"+(selectedPlanet+1)));
		}
		
		if (st1 != null) 
		{
			st1.setFontSize(36);
			st1.setAlignment(3);
			
			// The label and the value are joined with nothing added between them.
			st1.setText(requirements[0][0] + requirements[0][1]);
		}
		
		if (st2 != null) 
		{
			st2.setFontSize(36);
			st2.setAlignment(3);
		
			st2.setText(requirements[1][0] + requirements[1][1]);
		}
		
		if (st3 != null) 
		{
			st3.setFontSize(36);
			st3.setAlignment(3);
					
			st3.setText(requirements[2][0] + requirements[2][1]);
		}

		if (st4 != null) 
		{
			st4.setFontSize(36);
			st4.setAlignment(3);
					
			st4.setText(requirements[3][0] + requirements[3][1]);
		}
		
		m_nModalScreen = 1;
		
		bDrawParent = false;

		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
		
		UpdateInfo();
	}// Constructor
	
	public void UpdateInfo()
	{	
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
		// Creates a SelectLevelScreen as parent when none was set, so the StartAnimationIn call
		// below always has a target.
		if (getParent() == null) 
		setParent(new SelectLevelScreen());
		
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

		if (nID == ID_BUTTON_PLAY)
		{
			// The parent is cleared before handing over to the LoadingScreen, whereas back returns
			// to the parent.
			setParent(null);
			
			SetNextScreen(new LoadingScreen());
				
			readyForClose = true;
			StartAnimationOut();
			StartTransitionOut();
			
			bRet = true;
		}
		else if (nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);			
			onBack();
			
			bRet = true;
		}
		
		// True only for play and back.
		return bRet;
	}// onTouchUpAction
}
