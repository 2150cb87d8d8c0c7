/*
 * Connects the bubble gameplay to the Game framework. init sets up the user career, particle
 * templates, HUD textures, board and engine once. A level load is startLoading, then repeated
 * stepLoading calls, then endLoading, which picks the next screen and music. stepLoading advances
 * m_nLoadingStepNr from 0 to 4 over one DataInputStream: it opens the stream, reads the world map,
 * runs the two engine load stages and closes the stream. Each frame, updateLogic passes elapsed
 * time to CGEngine and drawGamePlay draws the map, the engine and a mode-specific HUD. Touch
 * presses write the pending-hit fields of CGEngine, and most shared state lives in CGEngine
 * statics.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.HudScreen;
import dormerix.system.FileManager;

import com.eagames.bubbleclash.R;

import java.io.DataInputStream;
import java.io.InputStream;

public class MyGame extends Game
{
	public static final int NUM_WAVES = 10;
	
	public WorldMap m_WorldMap;

	/**
	 * One stream is shared across stepLoading calls because the world map and both engine loads
	 * read consecutive parts of the same file; it is opened at step 0 and closed after step 3.
	 */
	protected DataInputStream m_dis;
	/**
	 * Loading stage: 0 opens the stream, 1 reads the world map, 2 and 3 run the engine loads, and
	 * 4 means done, so later calls just return 1.
	 */
	public int m_nLoadingStepNr;

	/**
	 * Slots follow init: 0 time, 1 item, 2 ball.
	 */
	public CGTexture[] m_HUDIcon;
	
	// icons for the special power ups
	public CGTexture[] m_SpecialPowerupsIcon;
	/**
	 * Same three slots as m_SpecialPowerupsIcon, each holding the inactive image.
	 */
	public CGTexture[] m_SpecialPowerupsInactiveIcon;
	
	
	/**
	 * Leaves every resource null, so nothing here is usable until init has run.
	 */
	public MyGame()
	{
		m_WorldMap = null;
		m_dis = null;

		m_nLoadingStepNr = 0;
		
		m_HUDIcon = null;
		
		m_SpecialPowerupsIcon = null;
		m_SpecialPowerupsInactiveIcon = null;
	}

	/**
	 * Career data is loaded before any graphics. CGDynamicObj.Initialize must come before the
	 * scale and template calls. The return value is whatever CGEngine.Init returns.
	 */
	public int init ()
	{
		// load info
		CGUserCareer.LoadGlobalParams();
		
		CGUserCareer.Reset();
		CGUserCareer.Load();
		CGAchievements.Load();

		
		// initialize the system
		CGDynamicObj.Initialize();
		CGDynamicObj.SetGlobalScale( 30.0f );
		
		// The first argument is the resource path; the second is the short name the template is
		// registered under.
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/explosion.do", "explosion.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/freeze.do", "freeze.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/laser.do", "laser.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/laser_shoot.do", "laser_shoot.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/normal_shoot.do", "normal_shoot.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pow_bomb.do", "pow_bomb.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pow_color.do", "pow_color.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pow_freeze.do", "pow_freeze.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pow_laser.do", "pow_laser.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pow_money.do", "pow_money.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pow_multi.do", "pow_multi.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pow_reverse.do", "pow_reverse.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pow_swap.do", "pow_swap.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pow_uniball.do", "pow_uniball.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/swap.do", "swap.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/teleport.do", "teleport.do"  );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/uniball_shoot.do", "uniball_shoot.do"  );
		
		AchievementPopup.Init();
		
		
		m_HUDIcon = new CGTexture[3];
		m_HUDIcon[0] = TextureManager.CreateTexture( "/menu/hud_ico_time.png" );
		m_HUDIcon[1] = TextureManager.CreateTexture( "/menu/hud_ico_item.png" );
		m_HUDIcon[2] = TextureManager.CreateTexture( "/menu/hud_ico_ball.png" );
		
		m_SpecialPowerupsIcon = new CGTexture[3];
		m_SpecialPowerupsIcon[0] = TextureManager.CreateTexture( "/menu/hud_ka.png" );
		m_SpecialPowerupsIcon[1] = TextureManager.CreateTexture( "/menu/hud_sd.png" );
		m_SpecialPowerupsIcon[2] = TextureManager.CreateTexture( "/menu/hud_tw.png" );
		
		m_SpecialPowerupsInactiveIcon = new CGTexture[3];
		m_SpecialPowerupsInactiveIcon[0] = TextureManager.CreateTexture( "/menu/hud_ka_i.png" );
		m_SpecialPowerupsInactiveIcon[1] = TextureManager.CreateTexture( "/menu/hud_sd_i.png" );
		m_SpecialPowerupsInactiveIcon[2] = TextureManager.CreateTexture( "/menu/hud_tw_i.png" );
		
		
		// initialize game objects
		CGBoard.Init();
		CGFallingBall.Init();
		
		RandSync.Init();
		// The cast binds before %, so the long is truncated to int and then reduced; Java's
		// remainder keeps the sign, giving a seed from -999 to 999. For example, a truncated value
		// of -123456789 gives -789.
		RandSync.SetStartValue( (int)System.currentTimeMillis() % 1000 );
		
		return CGEngine.Init();
	}
	
	/**
	 * Particles are released first, then the career is saved, then the engine is torn down.
	 */
	public void destroy ()
	{
		CGDynamicObj.Uninitialize();
		CGUserCareer.Save();
		
		CGEngine.Destroy();
	}

	/**
	 * Resets the stage counter and the stream so that the next stepLoading call starts by opening
	 * the file.
	 */
	public int startLoading (String fileName)
	{
		TextureManager.ClearTextures();
		CGEngineRenderer.Init();
		
		CGHit.Initialize();

		m_dis = null;
		m_nLoadingStepNr = 0;
		
		return 1;
	}

	/**
	 * Does one stage per call and returns 1 on success. It returns 0 if neither FileManager route
	 * opens the file, and the counter stays at 0 so the next call retries. It also returns 0 if a
	 * stage throws; the counter is not advanced then, because each assignment follows its load
	 * call.
	 */
	public int stepLoading (String fileName)
	{
		int rc = 0;

		try
		{
			// open the source stream
			if (m_nLoadingStepNr == 0)
			{
				System.out.println("Start loading " + fileName);
				// Tries the plain file route first and falls back to OpenURLFile.
				InputStream is = FileManager.OpenFile(fileName);
	
				if (is == null)
				{
					is = FileManager.OpenURLFile(fileName);
	
				}
	
				if (is == null)
				{
					return rc;
				}
	
				m_dis = new DataInputStream(is);
				m_nLoadingStepNr = 1;
	
			}
			else if (m_nLoadingStepNr == 1)
			{
				if (m_dis != null)
				{
					m_WorldMap = new WorldMap();
					// The engine stages continue reading where the world map stopped, so this
					// order must be kept.
					m_WorldMap.Load(m_dis);
				}
	
				m_nLoadingStepNr = 2;
			}
			else if (m_nLoadingStepNr == 2)
			{
				// first engine load
				if (m_dis != null)
					CGEngine.Load1(m_dis);
	
				m_nLoadingStepNr = 3;
	
			}
			else if (m_nLoadingStepNr == 3)
			{
				// second engine load
				if (m_dis != null)
				{
					CGEngine.Load2(m_dis);
					// Closed only after the last reader has run.
					m_dis.close();
				}
	
				m_nLoadingStepNr = 4;
	
			}
	
			// Reached only when the current stage finished without an exception.
			rc = 1;
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(16,"Engine " + fileName + " loading error!!!");
			try
			{
				m_dis.close();
			}
			catch (Exception e2)
			{
			}
		}

		return rc;
	}

	public int endLoading (String fileName)
	{
		// The HUD screen comes next in both main-menu and level mode.
		UIScreen.SetNextScreen( new HudScreen() );
		
		
		// play music
		if ( ApplicationData.isMainMenuMode() )
		{
			CGSoundSystem.PlayMusic( R.raw.mainmenu );
		}
		else
		{
			
			// Galaxies 0 to 2 start music, all with the same track; any other value plays none.
			switch ( CGEngine.m_nCurrentGalaxy )
			{
				case CGEngine.eGameGalaxy_1 : CGSoundSystem.PlayMusic( R.raw.galaxy_1 ); break;
				case CGEngine.eGameGalaxy_2 : CGSoundSystem.PlayMusic( R.raw.galaxy_1 ); break;
				case CGEngine.eGameGalaxy_3 : CGSoundSystem.PlayMusic( R.raw.galaxy_1 ); break;
			}
			
		}

		
		return 1;
	}

	
	public void updateLogic (long deltaTimeInMs)
	{
		// The long delta is narrowed to int before it reaches the engine.
		CGEngine.Update((int)deltaTimeInMs);
	}
	
	/**
	 * Draws back to front: world map, engine, then HUD, and main-menu mode skips the HUD.
	 * m_nSurvivalLevel below 0 selects stars mode; 0 or above selects survival mode.
	 */
	public void drawGamePlay ()
	{
		m_WorldMap.Render( 0 , 8 );
		
		CGEngine.Render();
		
		if ( ApplicationData.isMainMenuMode()  )
		{
			// do nothing
		}
		else
		{
			// -----------------------------------------------------------------
			// Render the HUD for the stars mode
			// -----------------------------------------------------------------
			if ( CGEngine.m_nSurvivalLevel < 0 )
			{
				m_HUDIcon[1] = TextureManager.CreateTexture( "/menu/hud_ico_item.png" );
				m_HUDIcon[2] = TextureManager.CreateTexture( "/menu/hud_ico_ball.png" );
				
				// Time text is prepared only for scenarios with a positive time limit.
				if ( CGEngine.m_Board.m_LevelScenario.m_timeLimit > 0 )
				{
					ApplicationData.defaultFont.encodeDynamicString( "123" );
				}
			}
			else
			{
				// -----------------------------------------------------------------
				// Render the HUD for the survival mode
				// -----------------------------------------------------------------
				
				ApplicationData.defaultFont.encodeDynamicString( "123" );
				
				// The time icon sits timeWidth pixels in from the right edge. Below it, the bar
				// background and fill share one centred x, and the fill's source width is
				// SurvivalTimeBar.offset, so a value of 50 shows the left half of the fill
				// texture.
				final int timeWidth = 20;
				
				// draw the time sprite
				Graphic2D.DrawImage( m_HUDIcon[0], 
						ApplicationData.screenWidth - timeWidth, CGEngineRenderer.m_boundaries[ 2 ].GetHeight() / 2,
						10 );
				
				// render the progress bar
				if ( CGEngine.m_nSurvivalLevel >= 0 && CGEngine.m_SurvivalTimeBar != null )
				{
					// bg
					Graphic2D.DrawRegion( SurvivalTimeBar.survivalBarTex[0], 0, 0, SurvivalTimeBar.survivalBarTex[0].GetWidth(), SurvivalTimeBar.survivalBarTex[0].GetHeight(), 0, ApplicationData.screenWidth / 2 - SurvivalTimeBar.survivalBarTex[1].GetWidth() / 2, SurvivalTimeBar.survivalBarTex[1].GetHeight(), 36 );
					
					// progress bar
					Graphic2D.DrawRegion( SurvivalTimeBar.survivalBarTex[1], 0, 0, SurvivalTimeBar.offset, SurvivalTimeBar.survivalBarTex[1].GetHeight(), 0, ApplicationData.screenWidth / 2 - SurvivalTimeBar.survivalBarTex[1].GetWidth() / 2, SurvivalTimeBar.survivalBarTex[1].GetHeight(), 36 );
				}
			}
		}
	}

	/**
	 * Only presses are handled. A press above the bottom fifth of the screen queues a hit in
	 * engine space: subtract the renderer offset, then divide by the scale. For example, offset 40
	 * and scale 2 turn x 240 into 100. Any press, even a low one, resets the chicken timer.
	 * Exceptions are logged and swallowed.
	 */
	public void processTouchCommand (TouchCommand command)
	{
		//Hit the ActiveBall
		try
		{
			if( command.onPressed == 1 )
			{
				// The multiply comes before the divide, so a height of 800 gives a limit of 640.
				if ( command.areaY < ApplicationData.screenHeight * 8 / 10 )	// 8/10 because it's lower screen part unavailable touch condition
				{
					CGEngine.m_bWaitForHit = true;
					CGEngine.m_fWaitHitDX = (command.areaX - CGEngineRenderer.m_fScreenOffsetX)  * (1/CGEngine.m_fEngineScale);
					CGEngine.m_fWaitHitDY = (command.areaY - CGEngineRenderer.m_fScreenOffsetY) * (1/CGEngine.m_fEngineScale);
				}
				
				// -----------------------------------------------------------------
				// handle the touch on the chicken
				// -----------------------------------------------------------------
				if ( CGEngine.m_ChickenObject != null )
				{
					// reset the chicken's start time
					CGEngine.m_ChickenObject.m_nStartTime = 0;
				}
			}
			
			
		}catch( Exception e ){
			Log.DEBUG_LOG( 8, "Warning: Exception when processing touch commands" );
			e.printStackTrace();
		}
	}

	/**
	 * Key input has no effect in gameplay.
	 */
	public void processKeyCommand (KeyCommand command)
	{
	}



}
