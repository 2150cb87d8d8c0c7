/*
 * In-game overlay that shows the score every frame and, outside survival mode, the seconds left on
 * the level timer. The constructor picks a layout by game mode, caches the score, item and time
 * text widgets and resets the touch-button positions. Those positions and alphas are public static
 * fields, so DefaultTouchButtons can reset them without an instance. Pressing pause, or onBack,
 * pauses the engine and hands control to a LevelPauseScreen whose parent is this HUD.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;

public class HudScreen extends UIScreen {
	public static final int ID_ITEM_ICON = 20;
	public static final int ID_ITEM_ICONTEXT = 21;
	
	public static final int ID_TIME_ICON = 30;
	public static final int ID_TIME_ICONTEXT = 31;
	
	public static final int ID_STATIC_TEXT = 15;
	public static final int ID_BUTTON_PAUSE = 100;
	
	/**
	 * Jump and slide touch-button positions in screen pixels, plus their alpha; all are set by
	 * DefaultTouchButtons.
	 */
	public static float m_fTouchJumpX = 0.0f;
	public static float m_fTouchJumpY = 0.0f;
	public static float m_fTouchJumpAlpha;
	
	public static float m_fTouchSlideX = 0.0f;
	public static float m_fTouchSlideY = 0.0f;
	public static float m_fTouchSlideAlpha;
	
	public static boolean m_bHideTouchButtons = false;
	
	CGTexture[] m_Textures = null;
	CGTexture[] m_TouchTextures = null;
	
	UIStaticText m_Text;
	UIStaticText m_TextItems;
	UIStaticText m_TextTime;
	
	public HudScreen()
	{
		// Only the survival and story modes load a layout; any other mode leaves the text fields
		// below unresolved.
		if (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
			loadFromFile("/hud_surv1_view.lrs");
		else if (CGEngine.m_nGameMode == CGEngine.eGameMode_Story)
			loadFromFile("/hud_career1_view.lrs");
		
		SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_None, 300);
		
		// The score text is cached here because onUpdate rewrites it every frame.
		m_Text = (UIStaticText) findByID(ID_STATIC_TEXT);
		m_Text.setAlignment(6);
		
		m_TextItems = (UIStaticText) findByID(ID_ITEM_ICONTEXT);
		
		m_TextTime = (UIStaticText) findByID(ID_TIME_ICONTEXT);

		m_nModalScreen = 0;
	
		m_Textures = new CGTexture[2];
		
		m_TouchTextures = new CGTexture[2]; 
		
		DefaultTouchButtons();
	}// Constructor
	
	
	//-------------------------------------------------------------------------------------------------
	// DefaultButtons
	//-------------------------------------------------------------------------------------------------
	public static void DefaultTouchButtons()
	{
		m_bHideTouchButtons = false;
		
		// The jump button sits 80 scaled pixels in from the right edge and the slide button 80 in
		// from the left, both at mid-height. For example, width 800 and scale 1.5 put jump at X
		// 680 and slide at X 120.
		m_fTouchJumpX = ApplicationData.screenWidth - 80*UIScreen.m_fScreenScale;
		m_fTouchJumpY = ApplicationData.screenHeight/2;
		m_fTouchJumpAlpha = 1.0f;
		
		m_fTouchSlideX = 80*UIScreen.m_fScreenScale;
		m_fTouchSlideY = ApplicationData.screenHeight/2;
		m_fTouchSlideAlpha = 1.0f;
	}// DefaultButtons
	
	
	public void drawBackground()
	{
	}
	
	//-------------------------------------------------------------------------------------------------
	// Back
	//-------------------------------------------------------------------------------------------------
	public void onBack()
	{
		// Pause is set before LevelPauseScreen is built, so that screen's constructor records
		// m_bPause as already true.
		CGEngine.m_bPause = true;
				
		SetNextScreen(new LevelPauseScreen());
		
		// The pause screen gets this HUD as its parent and becomes current at once; the
		// next-screen slot is then cleared.
		GetNextScreen().setParent(this);
		
		SetCurrentScreen(GetNextScreen());
		SetNextScreen(null);
		
		readyForClose = true;
		
		StartAnimationOut();
	}// onBack
	
	
	//-------------------------------------------------------------------------------------------------
	// Touches
	//-------------------------------------------------------------------------------------------------
	public boolean onTouchDownAction(int nID)
	{
		boolean bRet = false;
		
		return bRet;
	}// onTouchDownAction

	
	//-------------------------------------------------------------------------------------------------
	// Touches
	//-------------------------------------------------------------------------------------------------
	public boolean onTouchUpAction(int nID)
	{
		boolean bRet = false;

		if (nID == ID_BUTTON_PAUSE)
		{
			onBack();
			
			bRet = true;
		}
		
		return bRet;
	}// onTouchUpAction

	
	//-------------------------------------------------------------------------------------------------
	// Update
	//-------------------------------------------------------------------------------------------------
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		
		m_Text.SetFontID(30);
		// The score is re-encoded every frame from CGLevelStats through the HUD font.
		m_Text.setText(ApplicationData.hudFont.encodeDynamicString(""+CGLevelStats.m_nScore));
		
		if (CGEngine.m_nGameMode != CGEngine.eGameMode_Survival)
		{
			// draw time
			if (CGEngine.m_Board.m_LevelScenario.m_timeLimit > 0)
			{
				// The limit is in seconds and the elapsed stat in milliseconds, truncated to whole
				// seconds. For example, limit 60 with 12999 ms elapsed shows 48; past the limit
				// the value clamps to 0.
				int timeLeft = CGEngine.m_Board.m_LevelScenario.m_timeLimit - CGLevelStats.m_nTimeStatsInMs/1000;
				if (timeLeft < 0) timeLeft = 0;
				
				m_TextTime.setText(ApplicationData.defaultFont.encodeDynamicString(""+timeLeft));
			}
		}
	}// onUpdate
}
