/*
 * Shows the end-of-run results for survival mode as a modal screen and updates the per-level
 * survival records. The constructor pauses the engine and loads the layout. It fills four stat
 * lines from CGLevelStats and from CGUserCareer.m_arrBestForSurvival, then overwrites either
 * record in place if this run beat it, and in that case shows the medal image. onUpdate animates
 * the medal while it is visible. The exit button goes through onBack to a LoadingMenuScreen. The
 * retry button switches to main menu mode, detaches the screen and opens a LoadingScreen. Both
 * paths clear the engine's active and pause flags before the screen closes.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class SurvivalScoreScreen extends UIScreen
{
	// IDs of view elements
	protected static final int ID_IMAGE_MEDAL			= 80;
	
	/**
	 * The four stat IDs receive, in order, the current score, the current survival time, the best
	 * score and the longest time.
	 */
	protected static final int ID_STATIC_TITLE			= 15;
	protected static final int ID_STATIC_STATS1			= 16;
	protected static final int ID_STATIC_STATS2			= 17;
	protected static final int ID_STATIC_STATS3			= 18;
	protected static final int ID_STATIC_STATS4			= 19;
	
	/**
	 * Dispatched in onTouchUpAction; any other ID is reported as unhandled.
	 */
	protected static final int ID_BUTTON_EXIT			= 40;
	protected static final int ID_BUTTON_RETRY			= 50;
	
	// medal animation frame sequence
	protected static int[] m_nMedalIndexes	 = { 1, 2, 3, 2 };
	
	protected boolean m_bEndOfCareer = false;
	
	/**
	 * Four medal frames are loaded in the constructor, but the entries of m_nMedalIndexes only
	 * ever select slots 1 to 3.
	 */
	protected CGTexture[] m_textures = null;		
	/**
	 * Holds the texture slot picked on the latest update, not the position within the frame
	 * sequence.
	 */
	protected int m_nCurrentMedalIndex = 0;	
	
	public SurvivalScoreScreen( int nScore )
	{
		// The engine is paused before the layout loads; the pause flag is set again near the end
		// of the constructor together with the game-active flag.
		CGEngine.m_bPause = true;
		loadFromFile( "/score_survival_view.lrs" );

		m_textures = new CGTexture[4];
		m_textures[0] = TextureManager.CreateFilteredTexture( "/menu/best_score_1.png" );
		m_textures[1] = TextureManager.CreateFilteredTexture( "/menu/best_score_2.png" );
		m_textures[2] = TextureManager.CreateFilteredTexture( "/menu/best_score_3.png" );
		m_textures[3] = TextureManager.CreateFilteredTexture( "/menu/best_score_4.png" );
		
		// Both buttons grow to 1.2 times their size while selected.
		findByID( ID_BUTTON_EXIT ).SetChangeSizeOnSelect(1.2f);
		findByID( ID_BUTTON_RETRY ).SetChangeSizeOnSelect(1.2f);
		
		( ( UIStaticText )findByID( ID_STATIC_STATS1 ) ).setFontSize( 40.0f );
        ( ( UIStaticText )findByID( ID_STATIC_STATS1 ) ).setAlignment( 3 );
		( ( UIStaticText )findByID( ID_STATIC_STATS1 ) ).setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_USER_SCORE_SURVIVE" ) +
				ApplicationData.defaultFont.encodeDynamicString(""+CGLevelStats.m_nScore) );
		
		( ( UIStaticText )findByID( ID_STATIC_STATS2 ) ).setFontSize( 40.0f );
        ( ( UIStaticText )findByID( ID_STATIC_STATS2 ) ).setAlignment( 3 );
		( ( UIStaticText )findByID( ID_STATIC_STATS2 ) ).setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_USER_TIME_SURVIVE" ) +
				ApplicationData.defaultFont.encodeDynamicString(""+CGLevelStats.m_nTimeStatsInMs/1000) );
		
		( ( UIStaticText )findByID( ID_STATIC_STATS3 ) ).setFontSize( 40.0f );
        ( ( UIStaticText )findByID( ID_STATIC_STATS3 ) ).setAlignment( 3 );
		( ( UIStaticText )findByID( ID_STATIC_STATS3 ) ).setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_BEST_SCORE_SURVIVE" ) +
				ApplicationData.defaultFont.encodeDynamicString(""+CGUserCareer.m_arrBestForSurvival[CGEngine.m_nSurvivalLevel][0]) );
		
		( ( UIStaticText )findByID( ID_STATIC_STATS4 ) ).setFontSize( 40.0f );
        ( ( UIStaticText )findByID( ID_STATIC_STATS4 ) ).setAlignment( 3 );
		( ( UIStaticText )findByID( ID_STATIC_STATS4 ) ).setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_LONGEST_TIME_SURVIVE" ) +
				ApplicationData.defaultFont.encodeDynamicString(""+CGUserCareer.m_arrBestForSurvival[CGEngine.m_nSurvivalLevel][1]/1000) );
		
		// The medal starts hidden and appears only if either record is beaten. The best lines
		// above are already filled, so they show the record as it stood before this run.
		findByID( ID_IMAGE_MEDAL ).setVisible( false );
		// The comparison is strict, so a score equal to the stored best is not a record. Each
		// survival level index has its own pair: [0] holds the score and [1] the time in
		// milliseconds.
		if( CGUserCareer.m_arrBestForSurvival[CGEngine.m_nSurvivalLevel][0] < CGLevelStats.m_nScore )
		{
			CGUserCareer.m_arrBestForSurvival[CGEngine.m_nSurvivalLevel][0] = CGLevelStats.m_nScore;
			
			findByID( ID_IMAGE_MEDAL ).setVisible( true );
		}
		
		// Time is compared and stored in milliseconds, while the lines show whole seconds by
		// integer division; for example, 65432 ms is shown as 65.
		if( CGUserCareer.m_arrBestForSurvival[CGEngine.m_nSurvivalLevel][1] < CGLevelStats.m_nTimeStatsInMs )
		{
			findByID( ID_IMAGE_MEDAL ).setVisible( true );
			
			CGUserCareer.m_arrBestForSurvival[CGEngine.m_nSurvivalLevel][1] = CGLevelStats.m_nTimeStatsInMs;
		}
		
		( ( UIStaticText )findByID( ID_STATIC_STATS4 ) ).setFontSize( 36.0f );
		( ( UIStaticText )findByID( ID_STATIC_STATS4 ) ).setAlignment( 3 );
	
		// make this dialog modal (disable background)
		m_nModalScreen = 1;
		
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = true;
		
		// The parent screen is not drawn, so drawBackground paints the only backdrop.
		bDrawParent = false;
		
		SetTransition(eTransitionType_None, eTransitionType_Black, 300);
	}
	
	/**
	 * Runs when focus comes back to this screen; after the base handling, it puts the application
	 * back into game mode.
	 */
	public void onFocusBack()
	{
		super.onFocusBack();
		
		// return to game mode
		ApplicationData.setGameMode();
	}
	
	public void drawBackground()
	{
		// Fills the whole screen area with one colour value instead of drawing the parent
		// underneath.
		Graphic2D.ClearScreen( 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000 );
	}
	
	/**
	 * Sets LoadingMenuScreen as the successor before marking this screen for closing and starting
	 * the out animation and transition. It also clears both engine flags, so the next screen
	 * starts with the game inactive and unpaused.
	 */
	public void onBack()
	{
		SetNextScreen( new LoadingMenuScreen( true ) );
		
		this.readyForClose = true;
		this.StartAnimationOut();
		this.StartTransitionOut();
		
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
	}
	
    public void onUpdate( int deltaTimeInMs )
    {
        super.onUpdate( deltaTimeInMs );
        
        // The animation runs only if the constructor showed the medal. For example, at lifeTime
        // 650: 650/200 = 3, 3 % 4 = 3, and m_nMedalIndexes[3] = 2, so m_textures[2] is shown. The
        // frame changes every 200 ms, and the sequence 1,2,3,2 repeats every 800 ms.
        if( findByID( ID_IMAGE_MEDAL ).getVisible() )
        {
        	m_nCurrentMedalIndex = ( ( int )lifeTime/200 );
        	m_nCurrentMedalIndex = m_nCurrentMedalIndex % m_nMedalIndexes.length;
        	m_nCurrentMedalIndex = m_nMedalIndexes[m_nCurrentMedalIndex];
        	
        	( ( UIImage )findByID( ID_IMAGE_MEDAL ) ).setTexture( m_textures[m_nCurrentMedalIndex] );
        }
    }

	/**
	 * Returns true when exit or retry was handled, and false for any other ID.
	 */
	public boolean onTouchUpAction( int nID )
	{
	    boolean bHandled = true;
	    
		if( nID == ID_BUTTON_EXIT )
		{
			CGSoundSystem.Play( CGSoundSystemEnums.eMenu1, false );
			
            onBack();
		}
		else if( nID == ID_BUTTON_RETRY )
		{
			CGSoundSystem.Play( CGSoundSystemEnums.eMenu1, false );
			
			// switch to main menu mode
			ApplicationData.setMainMenuMode();
			
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			
			// Detached from its parent before the LoadingScreen is set as successor. Unlike
			// onBack, this path starts the transition before the animation.
			setParent( null );
			
			SetNextScreen( new LoadingScreen() );
		    
		    this.readyForClose = true;
		    this.StartTransitionOut();
		    this.StartAnimationOut();
		}
		else
		{
		    bHandled = false;
		}
		
		return bHandled;
	}
}
