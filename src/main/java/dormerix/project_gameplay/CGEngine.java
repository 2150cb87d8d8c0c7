/*
 * Holds the game engine's state in static fields and drives one level of a ball-shooting board
 * game. Load1 calls Destroy to drop the previous cannon and board, then fits a 480x800 layout to
 * the screen. Load2 builds a new cannon and board, using a story level file or a random survival
 * scenario, and finds helper objects on the world map. Update cuts each frame into slices for
 * UpdateInternal, which steps the board, cannon, falling balls and hits, then checks for a win or
 * loss. EventWin and EventLost start a 2000 ms delay, after which UpdateInternal opens the result
 * screen.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.MathExt;
import dormerix.core.RandSync;
import dormerix.core.VectorF2;
import dormerix.core_gui.UIScreen;
import dormerix.particles.CGDynamicObj;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.InputStream;

public class CGEngine
{
	static public final int eGameGalaxy_1 = 0;
	static public final int eGameGalaxy_2 = 1;
	static public final int eGameGalaxy_3 = 2;

	/**
	 * Galaxy and level are zero-based here, while Load2 adds 1 to each when it builds the level
	 * file name.
	 */
	public static int m_nCurrentGalaxy = eGameGalaxy_1;
	public static int m_nCurrentLevel = 0;
	/**
	 * A negative value means a story level and any value from 0 up means survival; Load2 and
	 * UpdateInternal pick the mode from this field, not from m_nGameMode.
	 */
	public static int m_nSurvivalLevel = -1;

	public static final int eGameMode_Story = 1;
	public static final int eGameMode_Survival = 2;
	public static int m_nGameMode = eGameMode_Survival;

	public static boolean m_bGameActive = false;
	
	// camera coordinate
	public static float m_fCameraPosX = 0.0f;
	public static float m_fCameraPosY = 0.0f;

	public static int m_nViewMode = 0;

	// game result
	public static int m_nGameResult = 0;
	public static int m_nParams_CurrentLevelInitScore = 0;
	public static int m_nParams_CurrentLevelInitTime = 0;
	
	public static float m_fEngineScale = 1.0f;

	public static boolean m_bPause = false;
	
	public static final int eLevelsPerWorld = 15;

	public static void IncCurrentLevel()
	{
		// Levels count from 0 to eLevelsPerWorld - 1. Past level 14 the galaxy advances and the
		// level restarts at 0.
		if(m_nCurrentLevel < eLevelsPerWorld - 1)
		{
			m_nCurrentLevel++;
		}
		else
		{
			// world is over, so go to other World
			m_nCurrentGalaxy++;
			m_nCurrentLevel = 0;
		}
	}
	
	public static void InitParams()
	{
	}


	/**
	 * Reads a 4-byte length, then that many single bytes cast to char; on any read failure,
	 * including a negative length, the exception is swallowed and null is returned.
	 */
	public static String importString(DataInputStream in)
	{
		String	szID = null;
		try
		{
			int	nL = in.readInt();
			char[] szTextureName = new char[nL];
			for(int i=0;i<nL;i++)
			{
				byte b = in.readByte();
				szTextureName[i] = (char)b;
			}
			szID = new String(szTextureName);
		}
		catch(Exception e)
		{
		}
		return szID;
	}


	
	/**
	 * Puts the last two ints of the level's .lrs file into pOut, or leaves (0,0) if the file
	 * cannot be opened; IDs are used as given, with no +1 as in Load2.
	 */
	public static void ReadDefaultLevelStats(int nGalaxyID, int nLevelID, VectorF2 pOut)
	{
		try
		{
			pOut.x = 0.0f;
			pOut.y = 0.0f;

			// open file
			InputStream file = FileManager.OpenFile("/map_" + nGalaxyID + "_" + nLevelID + ".lrs");

			if(file == null)
				file = FileManager.OpenURLFile("/map_" + nGalaxyID + "_" + nLevelID + ".lrs");
			if(file!=null)
			{
				// read it all
				DataInputStream in = new DataInputStream(file);
				// The stream cannot rewind, so this first pass only measures the file by summing
				// available() and skipping until it reports 0; the file is then opened again.
				int n = 0;
				int nLength = 0;
				while(true)
				{
					n = in.available();
					nLength += n;
					if(n>0)
					{
						in.skip(n);
					}
					else
						break;
				}
				in.close();

				// and read the last one values
				file = FileManager.OpenFile("/map_" + nGalaxyID + "_" + nLevelID + ".lrs");
				if(file==null)
					file = FileManager.OpenURLFile("/map_" + nGalaxyID + "_" + nLevelID + ".lrs");
				if(file!=null)
				{
					in = new DataInputStream(file);
					// Skips to the final 8 bytes, so a 100-byte file skips 92 and reads the ints
					// at bytes 92-95 and 96-99.
					in.skip(nLength-8);

					// read new values
					int nV1 = in.readInt();
					int nV2 = in.readInt();
					pOut.x = nV1;
					pOut.y = nV2;
					in.close();
				}
			}
		}
		catch(Exception a)
		{
			System.out.println("Error in ReadDefaultLevelStats method.");
			a.printStackTrace();
		}
	}

	
	/**
	 * Counts down in UpdateInternal only after the game is over; when it reaches 0 the result
	 * screen is shown.
	 */
	public static int	m_nGameOverDelay = 0;
	
	public static CGBallCannon m_BallCannon;
	public static void	Load1(DataInputStream pFile)
	{
		Destroy();

		// engine axis mode
		m_bEngineChangeAxis = false;

		try
		{
			// For a 720x1280 screen, scaleX is 1.5 and scaleY is 1.6, so the scale is 1.5; offsetX
			// is 0 and offsetY is (1280-1200)/2 = 40, which centres the layout.
			int nScreenX = 480;
			int nScreenY = 800;

			float fScaleX = (float)ApplicationData.screenWidth / (float)nScreenX;
			float fScaleY = (float)ApplicationData.screenHeight / (float)nScreenY;
			if( fScaleX < fScaleY )
				m_fEngineScale = fScaleX;
			else
				m_fEngineScale = fScaleY;

			CGEngineRenderer.m_fScreenOffsetX = (ApplicationData.screenWidth - m_fEngineScale*nScreenX) / 2.0f;
			CGEngineRenderer.m_fScreenOffsetY = (ApplicationData.screenHeight - m_fEngineScale*nScreenY) / 2.0f;
		
			ApplicationData.setGameMode();
		}
		catch(Exception a)
		{
		}
	}
	
	public static void	Load2(DataInputStream pFile)	
	{
		m_bGameOver = false;
		m_bPause = false;
		
		m_BallCannon = new CGBallCannon();
		{
			// Position is in 480x800 layout units, so x = 240 is the horizontal centre.
			m_BallCannon.SetPosition(240, 700);

			m_BallCannon.PrepareNew();
			m_BallCannon.ActualizeSpaceShip();
		}

		if(m_nSurvivalLevel<0)
		{
			m_LevelScenarioSurvivalManager = null;
			m_SurvivalTimeBar = null;

			LevelScenario ls = new LevelScenario();
			String fileName = "/map_"+(m_nCurrentGalaxy+1)+"_"+(m_nCurrentLevel+1)+".txt";
			ls.Load(fileName);
			
			m_Board = new CGBoard(10, 15, new BoardListener(), ls);
		}
		else
		{
			m_LevelScenarioSurvivalManager = new LevelScenarioSurvivalManager();
			// Picks one of the survival scenarios by a RandSync value taken modulo eSize.
			LevelScenario ls = (LevelScenario)m_LevelScenarioSurvivalManager.m_Vector.elementAt( RandSync.nextInt()%LevelScenarioSurvivalManager.eSize );
			ls.m_nOffset = ls.m_nRowSize - 1;

			m_Board = new CGBoard(10, 15, new BoardListener(), ls);
			
			m_SurvivalTimeBar = new SurvivalTimeBar();
			m_SurvivalTimeBar.Start();
		}
		
		CGLevelStats.Reset();

		CGHit.Reset();
		
		{
			// MEN OBJECT
			m_MenObject = ((MyGame)ApplicationData.game).m_WorldMap.FindObjectByCollisionID(1);
			if(m_MenObject!=null)
			{
				m_MenObject.m_nStayOnLastFrame = 0;
				m_MenObject.m_nStartTime = -1;
			}

			// CHICKEN OBJECT
			m_ChickenObject =((MyGame)ApplicationData.game).m_WorldMap.FindObjectByCollisionID(2);
			if(m_ChickenObject!=null)
			{
				m_ChickenObject.m_nStayOnLastFrame = 0;
				m_ChickenObject.m_nStartTime = -1;
			}

			// BALL OBJECT
			m_BallObject =((MyGame)ApplicationData.game).m_WorldMap.FindObjectByCollisionID(3);
			if(m_BallObject!=null)
			{
				m_BallObject.m_bVisible = false;
			}

		}

		m_bWaitForHit = false;
	}

	public static int Init()
	{
		return 1;
	}

	public static void Destroy()
	{
		if(m_BallCannon!=null)
			m_BallCannon.Destroy();
		m_BallCannon = null;

		m_Board = null;
	}

	/**
	 * A 75 ms frame runs UpdateInternal(30) twice, then UpdateInternal(15) for the remainder; 60
	 * ms runs two 30 ms slices, and 30 ms or less runs one call.
	 */
	public static void	Update(int nDeltaTimeInMs)
	{
		m_nUpdateDeltaTime = nDeltaTimeInMs;

		if( m_nSurvivalLevel >= 0 )
			CGAchievements.AddSurvivalTime( nDeltaTimeInMs );
		
		// The dead line and survival achievement time advance once per frame with the full delta,
		// even while paused, because the pause check sits in UpdateInternal.
		m_DeadLine.Update( nDeltaTimeInMs );

		// split long frames into 30 ms steps
		if(nDeltaTimeInMs>30)
		{
			int nT = 30;
			while(nT <= nDeltaTimeInMs)
			{
				UpdateInternal(30);

				nT += 30;
			}

			nT = nDeltaTimeInMs % 30;
			if(nT>0)
				UpdateInternal(nT);
		}
		else
			UpdateInternal(nDeltaTimeInMs);
	}

	public static void	UpdateInternal(int nDeltaTimeInMs)
	{
		if(m_bPause)
			return;

		if(m_Board!=null)
		{
			m_Board.Update(nDeltaTimeInMs);
			
			if(m_BallCannon!=null)
				m_BallCannon.Update(nDeltaTimeInMs);
			
			CGFallingBall.UpdateAll(nDeltaTimeInMs);
			
			CGHit.StepAll(nDeltaTimeInMs);

			// The line type is only recomputed when m_nTimeToCheck is -1: under 5 rows gives -1,
			// 5-6 gives 0, 7 gives 1, 8 gives 2, and 9 or more gives 3.
			if(m_Board.m_nTimeToCheck == -1)
			{
				int nRows = m_Board.getNumRows();
				if(nRows<5)
					m_DeadLine.SetLineType(-1);
				else if(nRows<7)
					m_DeadLine.SetLineType(0);
				else if(nRows<8)
					m_DeadLine.SetLineType(1);
				else if(nRows<9)
					m_DeadLine.SetLineType(2);
				else
					m_DeadLine.SetLineType(3);
			}

			CGLevelStats.m_nTimeStatsInMs += nDeltaTimeInMs;
			CGLevelStats.m_nTimeInMs -= nDeltaTimeInMs;

			// A stored shot waits until the chicken object's start time is negative; if there is
			// no chicken object, the shot stays waiting.
			if(m_bWaitForHit==true)
			{
				if(m_ChickenObject!=null)
				if(m_ChickenObject.m_nStartTime<0)
				{
					GetBallCannon().SetTarget(m_fWaitHitDX, m_fWaitHitDY);

					if(m_MenObject!=null)
						m_MenObject.m_nStartTime = 0;

					m_bWaitForHit = false;
				}
			}	

			if(m_bGameOver==false)
			{
				// In a story level a negative board result is a loss, a positive one a win, and 0
				// means play on; survival can only be lost, through the time bar or the board.
				if(m_nSurvivalLevel<0)
				{
					int result = m_Board.checkGameIsOver();
					if(  result < 0   )
						EventLost(true);
					else if( result > 0 )
						EventWin();
				}
				else
				{
					if(m_SurvivalTimeBar!=null)
					{
						m_SurvivalTimeBar.Update( nDeltaTimeInMs );
						if(m_SurvivalTimeBar.IsOver() || ( m_Board.checkGameIsOver() < 0 ) )
							EventLost(true);
					}
				}
			}
			else if(m_nGameOverDelay>0)
			{
				m_nGameOverDelay -= nDeltaTimeInMs;

				if(m_nGameOverDelay<=0)
				{
					m_nGameOverDelay = 0;

					// SurvivalScoreScreen gets 0 after a loss and 1 otherwise.
					if(m_nGameResult<0)
					{
						if(m_nSurvivalLevel<0)
							UIScreen.SetCurrentScreen( new dormerix.project_gui.LevelLostScreen() );
						else
							UIScreen.SetCurrentScreen( new dormerix.project_gui.SurvivalScoreScreen(0));
					}
					else
					{
						if(m_nSurvivalLevel<0)
							UIScreen.SetCurrentScreen( new dormerix.project_gui.LevelWinScreen() );
						else
							UIScreen.SetCurrentScreen( new dormerix.project_gui.SurvivalScoreScreen(1));
					}
				}
			}
		}
	}
	

	/**
	 * Dynamics are stepped here with the last full frame delta, not the 30 ms slices; main menu
	 * mode skips the cannon and board.
	 */
	public static void	Render()
	{
		if(ApplicationData.isMainMenuMode())
		{
			CGFallingBall.RenderAll();

			CGDynamicObj.StepCurrentDynamics(m_nUpdateDeltaTime);
			CGHit.RenderAll();
		}
		else
		{
			RenderCannon();

			m_Board.Render();

			CGFallingBall.RenderAll();

			CGDynamicObj.StepCurrentDynamics(m_nUpdateDeltaTime);
			CGHit.RenderAll();
		}
	}

	
	/**
	 * The m_bGameOver guard means only the first win or loss counts; the hit is placed at the
	 * layout centre (240, 400).
	 */
	public static void	EventWin()
	{
		if(m_bGameOver==true)
			return;
		
		m_bGameOver = true;
		m_nGameOverDelay = 2000;
		m_nGameResult = 1;
	
		CGHit.NewHit(CGHit.eType_LevelCleared, 240.0f, 400.0f, CGHit.LVL_CLEARED_LENGTH);
		CGSoundSystem.Play(CGSoundSystemEnums.eAplause, false);	// play sound

	}

	public static void	EventLost(boolean bPlaySound)
	{
		if(m_bGameOver==true)
			return;
		
		m_bGameOver = true;
		m_nGameOverDelay = 2000;
		m_nGameResult = -1;
		
		CGHit.NewHit(CGHit.eType_LevelFailed, 240.0f, 400.0f, CGHit.LVL_FAILED_LENGTH);
		CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa, false);	// play sound
	}
	
	/**
	 * Load1 sets this to false on every load; the initial value is true.
	 */
	public static boolean m_bEngineChangeAxis = true;

	// wait for hit stage
	public static boolean m_bWaitForHit = false;
	public static float m_fWaitHitDX = 0.0f;
	public static float m_fWaitHitDY = 0.0f;
	
	
	/**
	 * Returns degrees measured from (0,-1) toward +x: (1,0) gives 90, (0,1) gives 180 and (-1,0)
	 * gives 360-90 = 270; a zero vector returns -3000.
	 */
	public static float	AngleFromVector(float dx, float dy)
	{
		float fAngle = -3000.0f;
		
		if(dx!=0.0f || dy!=0.0f)
		{
		    float fCos;
		    float vec1_X, vec1_Y;
		    float vec2_X, vec2_Y;

			vec1_X = 0.0f;
			vec1_Y = -1.0f;

		    float fLength = (dx * dx + dy * dy);
		    if (fLength <= 0.000001f)
		    {
				return fAngle;
		    }

		    fLength = (float)Math.sqrt( fLength );
		    vec2_X = dx / fLength;
		    vec2_Y = dy / fLength;

			fCos = ( vec1_X * vec2_X + vec1_Y * vec2_Y );
		    fAngle = ((float)MathExt.acos(fCos)) * 57.29579f;	// radians to degrees

			if( dx < 0 )
		    {
				fAngle = 360.0f - fAngle;
		    }
			if( fAngle < 0 )
				fAngle += 360.0f;
		}

	    return fAngle;
	}

	static public CGBallCannon GetBallCannon()
	{
		return m_BallCannon;
	}

	static public void RenderCannon()
	{
		CGEngineRenderer.RenderCannon();
	}
	
	public static CGBoard	m_Board = null;

	public static LevelScenarioSurvivalManager m_LevelScenarioSurvivalManager = null;
	
	public static SurvivalTimeBar m_SurvivalTimeBar = null;
	

	public static WorldObject m_MenObject = null;
	public static WorldObject m_ChickenObject = null;
	public static WorldObject m_BallObject = null;
	
	public static boolean m_bGameOver = false;

	/**
	 * Created once and kept across loads.
	 */
	public static DeadLine m_DeadLine = new DeadLine();
	
	/**
	 * The full frame delta from the last Update, which Render uses to step dynamics.
	 */
	protected static int m_nUpdateDeltaTime = 0;
}
