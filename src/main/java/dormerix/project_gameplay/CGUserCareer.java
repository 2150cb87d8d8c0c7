/*
 * Keeps one player's career in static state: points, adventure level, best score, time and stars
 * for 45 levels, powerup upgrade levels, counts of three special powerups, survival bests and
 * unlock flags, nick and platform. Reset builds a fresh career and fills each level's default
 * score and time from CGEngine. Load and Save read and write the same fixed sequence of values in
 * the "UserCareer" store. LoadGlobalParams can overwrite the powerup tables and ball point values
 * from a data file. Total stars decide which of the three 15-level environments are open.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.core.VectorF2;
import dormerix.system.BGStore;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CGUserCareer
{
	/**
	 * Changed only through AddPoints and Reset, and saved as the second int of the career record.
	 */
	protected static int m_nPoints;

	/**
	 * Split into three environments of eMaxLevels/3 = 15 levels each; Reset and
	 * IsEnvironmentCompleted use that split.
	 */
	public static final int eMaxLevels = 45;
	public static final int eMaxSurvivalLevels = 3;

	/**
	 * Thresholds compared with GetTotalNumberOfStars in IsEnvironmentAvailable.
	 */
	public final static int eNumStarsToUnlockEnv2 = 20;
	public final static int eNumStarsToUnlockEnv3 = 65;

	// SURVIVAL

	public static final int arrSurvivalStars [] = new int[]{2, 2, 3, 3, 4, 4, 5, 6, 7};

	// POWERUPS

	public static final int ePowerup_Freeze = 0;
	public static final int ePowerup_Reverse = 1;
	public static final int ePowerup_Bomb = 2;
	public static final int ePowerup_Color = 3;
	public static final int ePowerup_Swap = 4;
	public static final int ePowerup_LaserBall = 5;
	public static final int ePowerup_UniBall = 6;
	public static final int ePowerup_Money = 7;
	/**
	 * These indices select rows of m_nPowerupLevel and of the price and time tables. Those have 10
	 * rows, so row 9 has no named constant. Freeze, Reverse and Bomb (0, 1, 2) are also the three
	 * slots of m_nSpecialPowerups that Reset clears.
	 */
	public static final int ePowerup_Multi = 8;

	/**
	 * Row is the powerup index and column the upgrade level 0..4. Column k is read as the cost of
	 * moving up to level k.
	 */
	public static int m_arrPowerupPrice[][] = new int[10][];	// 5 levels
	/**
	 * Same layout as the price table. The entry at the current level is the powerup's active
	 * parameter.
	 */
	public static int m_arrPowerupTime[][] = new int[10][];	// 5 levels
	/**
	 * Built-in defaults: every price row is 0,2,3,5,8. Time rows run 5..13 in steps of 2, except
	 * rows 2 and 4, which run 8..16. LoadGlobalParams replaces all of them when its file is
	 * readable.
	 */
	static
	{
		m_arrPowerupPrice[0] = new int[5];
		m_arrPowerupPrice[0][0] = 0;
		m_arrPowerupPrice[0][1] = 2;
		m_arrPowerupPrice[0][2] = 3;
		m_arrPowerupPrice[0][3] = 5;
		m_arrPowerupPrice[0][4] = 8;
		m_arrPowerupPrice[1] = new int[5];
		m_arrPowerupPrice[1][0] = 0;
		m_arrPowerupPrice[1][1] = 2;
		m_arrPowerupPrice[1][2] = 3;
		m_arrPowerupPrice[1][3] = 5;
		m_arrPowerupPrice[1][4] = 8;
		m_arrPowerupPrice[2] = new int[5];
		m_arrPowerupPrice[2][0] = 0;
		m_arrPowerupPrice[2][1] = 2;
		m_arrPowerupPrice[2][2] = 3;
		m_arrPowerupPrice[2][3] = 5;
		m_arrPowerupPrice[2][4] = 8;
		m_arrPowerupPrice[3] = new int[5];
		m_arrPowerupPrice[3][0] = 0;
		m_arrPowerupPrice[3][1] = 2;
		m_arrPowerupPrice[3][2] = 3;
		m_arrPowerupPrice[3][3] = 5;
		m_arrPowerupPrice[3][4] = 8;
		m_arrPowerupPrice[4] = new int[5];
		m_arrPowerupPrice[4][0] = 0;
		m_arrPowerupPrice[4][1] = 2;
		m_arrPowerupPrice[4][2] = 3;
		m_arrPowerupPrice[4][3] = 5;
		m_arrPowerupPrice[4][4] = 8;
		m_arrPowerupPrice[5] = new int[5];
		m_arrPowerupPrice[5][0] = 0;
		m_arrPowerupPrice[5][1] = 2;
		m_arrPowerupPrice[5][2] = 3;
		m_arrPowerupPrice[5][3] = 5;
		m_arrPowerupPrice[5][4] = 8;
		m_arrPowerupPrice[6] = new int[5];
		m_arrPowerupPrice[6][0] = 0;
		m_arrPowerupPrice[6][1] = 2;
		m_arrPowerupPrice[6][2] = 3;
		m_arrPowerupPrice[6][3] = 5;
		m_arrPowerupPrice[6][4] = 8;
		m_arrPowerupPrice[7] = new int[5];
		m_arrPowerupPrice[7][0] = 0;
		m_arrPowerupPrice[7][1] = 2;
		m_arrPowerupPrice[7][2] = 3;
		m_arrPowerupPrice[7][3] = 5;
		m_arrPowerupPrice[7][4] = 8;
		m_arrPowerupPrice[8] = new int[5];
		m_arrPowerupPrice[8][0] = 0;
		m_arrPowerupPrice[8][1] = 2;
		m_arrPowerupPrice[8][2] = 3;
		m_arrPowerupPrice[8][3] = 5;
		m_arrPowerupPrice[8][4] = 8;
		m_arrPowerupPrice[9] = new int[5];
		m_arrPowerupPrice[9][0] = 0;
		m_arrPowerupPrice[9][1] = 2;
		m_arrPowerupPrice[9][2] = 3;
		m_arrPowerupPrice[9][3] = 5;
		m_arrPowerupPrice[9][4] = 8;

		m_arrPowerupTime[0] = new int[5];
		m_arrPowerupTime[0][0] = 5;
		m_arrPowerupTime[0][1] = 7;
		m_arrPowerupTime[0][2] = 9;
		m_arrPowerupTime[0][3] = 11;
		m_arrPowerupTime[0][4] = 13;
		m_arrPowerupTime[1] = new int[5];
		m_arrPowerupTime[1][0] = 5;
		m_arrPowerupTime[1][1] = 7;
		m_arrPowerupTime[1][2] = 9;
		m_arrPowerupTime[1][3] = 11;
		m_arrPowerupTime[1][4] = 13;
		m_arrPowerupTime[2] = new int[5];
		m_arrPowerupTime[2][0] = 8;
		m_arrPowerupTime[2][1] = 10;
		m_arrPowerupTime[2][2] = 12;
		m_arrPowerupTime[2][3] = 14;
		m_arrPowerupTime[2][4] = 16;
		m_arrPowerupTime[3] = new int[5];
		m_arrPowerupTime[3][0] = 5;
		m_arrPowerupTime[3][1] = 7;
		m_arrPowerupTime[3][2] = 9;
		m_arrPowerupTime[3][3] = 11;
		m_arrPowerupTime[3][4] = 13;
		m_arrPowerupTime[4] = new int[5];
		m_arrPowerupTime[4][0] = 8;
		m_arrPowerupTime[4][1] = 10;
		m_arrPowerupTime[4][2] = 12;
		m_arrPowerupTime[4][3] = 14;
		m_arrPowerupTime[4][4] = 16;
		m_arrPowerupTime[5] = new int[5];
		m_arrPowerupTime[5][0] = 5;
		m_arrPowerupTime[5][1] = 7;
		m_arrPowerupTime[5][2] = 9;
		m_arrPowerupTime[5][3] = 11;
		m_arrPowerupTime[5][4] = 13;
		m_arrPowerupTime[6] = new int[5];
		m_arrPowerupTime[6][0] = 5;
		m_arrPowerupTime[6][1] = 7;
		m_arrPowerupTime[6][2] = 9;
		m_arrPowerupTime[6][3] = 11;
		m_arrPowerupTime[6][4] = 13;
		m_arrPowerupTime[7] = new int[5];
		m_arrPowerupTime[7][0] = 5;
		m_arrPowerupTime[7][1] = 7;
		m_arrPowerupTime[7][2] = 9;
		m_arrPowerupTime[7][3] = 11;
		m_arrPowerupTime[7][4] = 13;
		m_arrPowerupTime[8] = new int[5];
		m_arrPowerupTime[8][0] = 5;
		m_arrPowerupTime[8][1] = 7;
		m_arrPowerupTime[8][2] = 9;
		m_arrPowerupTime[8][3] = 11;
		m_arrPowerupTime[8][4] = 13;
		m_arrPowerupTime[9] = new int[5];
		m_arrPowerupTime[9][0] = 5;
		m_arrPowerupTime[9][1] = 7;
		m_arrPowerupTime[9][2] = 9;
		m_arrPowerupTime[9][3] = 11;
		m_arrPowerupTime[9][4] = 13;
	}


	/**
	 * Two ints per survival level, always read, written and cleared as a pair.
	 */
	public static int [][]m_arrBestForSurvival = new int[][]{{1, 2}, {3, 4}, {5, 6}};


	/**
	 * Index is the 0-based level. The slots stay null until Reset fills them, so Load and every
	 * getter dereference nothing valid before that.
	 */
	public static CGUserLevelStats arrLevelStats[] = new CGUserLevelStats[eMaxLevels];

	/**
	 * UnlockAllLevels sets this to 100, past eMaxLevels, so callers cannot assume it stays within
	 * the level range.
	 */
	public static int m_nAdventureLevel = 0;

	protected static int m_nSurvivalScore;
	protected static int m_nSurvivalTime;
	protected static int m_nStars;

	/**
	 * These four have no default and remain 0 until LoadGlobalParams reads them.
	 */
	public static int m_nPowerupSlowDownTime;
	public static float m_fPowerupSlowDownFactor;
	public static int m_nPowerupTimeWarpTime;
	public static float m_fPowerupTimeWarpFactor;

	/**
	 * Dereferences every slot, so Reset must have filled arrLevelStats first.
	 */
	public static int GetTotalNumberOfStars()
	{
		int nStars = 0;
		for(int i=0; i<eMaxLevels; ++i)
			nStars += arrLevelStats[i].m_nStars;
		return nStars;
	}

	/**
	 * An environment counts as complete when its last level has at least one star: index 14 for
	 * env 0 and 29 for env 1. Any other value checks index 44.
	 */
	public static boolean IsEnvironmentCompleted(int nEnv)
	{
		if(nEnv == 0) {
			if(arrLevelStats[eMaxLevels / 3 - 1].m_nStars < 1)
				return false;
		}
		else if(nEnv == 1) {
			if(arrLevelStats[2 * eMaxLevels / 3 - 1].m_nStars < 1)
				return false;
		}
		else if(arrLevelStats[eMaxLevels - 1].m_nStars < 1)
			return false;
		return true;
	}

	/**
	 * Env 0 is always open. Env 1 needs at least 20 total stars and env 2 at least 65, so 30 stars
	 * opens env 1 but not env 2. Any other index returns false.
	 */
	public static boolean IsEnvironmentAvailable(int nEnvironment)
	{
		if(nEnvironment == 0)
			return true;
			
		int nStars = GetTotalNumberOfStars();

		if(nEnvironment == 1 && nStars >= eNumStarsToUnlockEnv2)
			return true;
		if(nEnvironment == 2 && nStars >= eNumStarsToUnlockEnv3)
			return true;
			
		return false;
	}

	public static void Reset()
	{
		m_nPoints = 0;
		m_nSpecialPowerups[ePowerup_Bomb] = m_nSpecialPowerups[ePowerup_Reverse] = m_nSpecialPowerups[ePowerup_Freeze] = 0;
		int i;
		if (arrLevelStats != null)
		{
			for(i=0; i< eMaxLevels; ++i)
			{
				arrLevelStats[i] = new CGUserLevelStats();
			}
		}
		for(i=0; i< 10; ++i)
		{
			// -1 marks a locked powerup, and UnlockPowerup or AddPowerupLevel lift it to 0.
			m_nPowerupLevel[i] = -1;
		}
		for(i=0; i< eMaxSurvivalLevels; ++i)
		{
			for(int n=0; n<2; ++n)
				m_arrBestForSurvival[i][n] = 0;
		}

		m_nAdventureLevel = 0;
		m_szNick = "";
		m_szDevicePlatform="";

		if(arrLevelStats == null)
			arrLevelStats = new CGUserLevelStats[eMaxLevels];

		VectorF2 v = new VectorF2();
		// Rebuilds each level and loads its defaults, with 1-based environment and level numbers.
		// For example, i=17 gives nEnv=17/15=1 and nLev=17%15=2, so it reads environment 2, level
		// 3. v.x becomes the default time and v.y the default score.
		for(i=0; i < eMaxLevels; i++)
		{
			arrLevelStats[i] = new CGUserLevelStats();
			int nEnv = i/(eMaxLevels/3);
			int nLev = i%(eMaxLevels/3);
			CGEngine.ReadDefaultLevelStats(nEnv+1, nLev+1, v);
			arrLevelStats[i].m_nDefaultScore = (int)v.y;
			arrLevelStats[i].m_nDefaultTime = (int)v.x;

			System.out.println("LEVEL "+i+": Score="+ (int)v.y +"  Time="+ (int)v.x);
		}

		// Only the first survival level starts unlocked.
		for(i=0; i < eMaxSurvivalLevels; i++)
		{
			if (i == 0)
				m_bSurvivalLevel[i] = true;
			else
				m_bSurvivalLevel[i] = false;
		}
	}

	public static int GetLevelTime(int nLevel)
	{
		if(nLevel>=0 && nLevel<eMaxLevels)
			return arrLevelStats[nLevel].m_nTime;
		return 0;
	}

	/**
	 * Replaces the stored time only with a strictly smaller one, so the stored value is a running
	 * minimum. Indices outside 0..44 are ignored.
	 */
	public static void SetLevelTime(int nLevel, int nT)
	{
		if(nLevel>=0 && nLevel<eMaxLevels)
		{
			if(nT < arrLevelStats[nLevel].m_nTime)
				arrLevelStats[nLevel].m_nTime = nT;
		}
	}

	public static int GetLevelDefaultTime(int nLevel)
	{
		if(nLevel>=0 && nLevel<eMaxLevels)
			return arrLevelStats[nLevel].m_nDefaultTime;
		return 0;
	}
	
	public static int GetLevelScore(int nLevel)
	{
		if(nLevel>=0 && nLevel<eMaxLevels)
			return arrLevelStats[nLevel].m_nScore;
		return 0;
	}
	/**
	 * Keeps the larger score, so the stored value only rises.
	 */
	public static void SetLevelScore(int nLevel, int nS)
	{
		if(nLevel>=0 && nLevel<eMaxLevels)
		{
			if(nS > arrLevelStats[nLevel].m_nScore)
				arrLevelStats[nLevel].m_nScore = nS;
		}
	}
	public static int GetLevelDefaultScore(int nLevel)
	{
		if(nLevel>=0 && nLevel<eMaxLevels)
			return arrLevelStats[nLevel].m_nDefaultScore;
		return 0;
	}
	/**
	 * Returns the stored stars for a 0-based level, or 0 outside the range.
	 */
	public static int GetLevelStars(int nLevel, int nS)
	{
		if(nLevel>=0 && nLevel<eMaxLevels)
			return arrLevelStats[nLevel].m_nStars;
		return 0;
	}

	/**
	 * Writes nV only while the level still has 0 stars. If a level holds 1 star, a later call with
	 * 3 leaves it at 1.
	 */
	public static void SetLevelStars(int nLevel, int nS, int nV)
	{
		if(nLevel>=0 && nLevel<eMaxLevels)
		{
			if(arrLevelStats[nLevel].m_nStars == 0)
				arrLevelStats[nLevel].m_nStars = nV;
		}
	}

	//**** POWERUPS PRICE LISTS
	public static int GetNextUpgradePrice(int i)
	{
		// Upgrade levels run -1..4. At level 4 it returns 1000000 as a price that cannot be paid,
		// and a locked powerup costs 0. At level 1 with the default table it returns
		// m_arrPowerupPrice[i][2] = 3.
		if(m_nPowerupLevel[i]>=4)
			return 1000000;
		else if (m_nPowerupLevel[i] < 0)
			return 0;
		return m_arrPowerupPrice[i][m_nPowerupLevel[i]+1];
	}

	public static int GetCurrentUpgradeParam(int i)
	{
		// Uses >4 rather than >=4, so level 4 still returns column 4, and a locked powerup gives
		// -1. For example, powerup 2 at level 0 returns 8 by default.
		if(m_nPowerupLevel[i]>4)
			return 1000000;
		else if (m_nPowerupLevel[i] < 0)
			return -1;
		return m_arrPowerupTime[i][m_nPowerupLevel[i]];
	}

	public static int GetNextUpgradeParam(int i)
	{
		// Looks one column ahead, so level 4 has no next value and gets 1000000.
		if(m_nPowerupLevel[i]>=4)
			return 1000000;
		else if (m_nPowerupLevel[i] < 0)
			return -1;
		return m_arrPowerupTime[i][m_nPowerupLevel[i]+1];
	}

	/**
	 * Filled only by LoadGlobalParams and zero until then.
	 */
	public static int m_arrSpecialPowerupsPrice[] = new int[3];

	/**
	 * Defaults used until LoadGlobalParams reads replacements.
	 */
	public static int m_nExplosionBallPoints = 10;
	public static int m_nComboBallPoints = 30;
	public static int m_nChainBallPoints = 20;
	public static int m_nLostBallPoints = -50;

	/**
	 * Raises only a locked powerup to level 0, so an upgraded one keeps its level.
	 */
	public static void UnlockPowerup(int nPowerup)
	{
		if (m_nPowerupLevel[nPowerup] < 0)
		{
			m_nPowerupLevel[nPowerup] = 0;
		}
	}

	public static void UnlockAllPowerups()
	{
		// Sets every slot to 0, which also drops any powerup already above level 0 back to 0.
		for(int nP = 0; nP < m_nPowerupLevel.length; ++nP)
		{
			m_nPowerupLevel[nP] = 0;
		}
	}

	public static boolean IsPowerupUnlocked(int nPowerup)
	{
		if (m_nPowerupLevel[nPowerup] < 0)
			return false;
		else
			return true;
	}


	//**** COOKIE
	public static void Load()
	{
		int i, j;

		// If the store cannot be opened, the career in memory is left as it is.
		BGStore store = BGStore.openStoreToRead("UserCareer");
		if(store != null)
		{
			try{
				DataInputStream in = store.getInStream();
				// An empty store leaves the career unchanged. The values are read in the exact
				// order Save writes them: adventure level, points, 3 special counts, 10 powerup
				// levels, 45 levels of score, time and stars, 3×2 survival bests, nick, platform,
				// then 3 survival flags.
				if (in != null && in.available()>0)
				{
					m_nAdventureLevel = in.readInt();
					m_nPoints = in.readInt();
					for(i=0; i<3; ++i)
						m_nSpecialPowerups[i] = in.readInt();
					for(i=0; i<10; ++i)
						m_nPowerupLevel[i] = in.readInt();

					for(i=0; i<eMaxLevels; ++i)
					{
						arrLevelStats[i].m_nScore = in.readInt ();
						arrLevelStats[i].m_nTime = in.readInt();
						arrLevelStats[i].m_nStars = in.readInt();
					}

					for(i=0; i< eMaxSurvivalLevels; ++i)
					{
						for(j=0; j<2; ++j)
							m_arrBestForSurvival[i][j] = in.readInt();
					}
					m_szNick = in.readUTF();
					m_szDevicePlatform = in.readUTF();

					for(i=0; i< eMaxSurvivalLevels; ++i)
						m_bSurvivalLevel[i] = in.readBoolean();
				}
				store.close();
			}catch (Exception e)
			{
				Log.DEBUG_LOG(4, "Reading UserCareer from RS failed!");
				// Any failure discards the whole career, including values already read, for
				// example a record cut short or level slots that Reset never created.
				CGUserCareer.Reset();
			}
		}
	}
	public static void Save()
	{
		// Writes nothing until Reset has created the level stats.
		if(arrLevelStats == null || arrLevelStats[0] == null)
			return;

		int i, j;
		BGStore store = BGStore.openStoreToWrite("UserCareer");
		if(store != null)
		{
			try{
				// The field order must match Load exactly, or every later value would be read into
				// the wrong field.
				DataOutputStream out = store.getOutStream();
				out.writeInt(m_nAdventureLevel);
				out.writeInt(m_nPoints);
				for(i=0; i<3; ++i)
					out.writeInt(m_nSpecialPowerups[i]);
				for(i=0; i<10; ++i)
					out.writeInt(m_nPowerupLevel[i]);

				for(i=0; i<eMaxLevels; ++i)
				{
					out.writeInt(arrLevelStats[i].m_nScore);
					out.writeInt(arrLevelStats[i].m_nTime);
					out.writeInt(arrLevelStats[i].m_nStars);
				}

				for(i=0; i< eMaxSurvivalLevels; ++i){
					for(j=0; j<2; ++j)
						out.writeInt(m_arrBestForSurvival[i][j]);
				}

				// writeUTF cannot write null, so the nick and platform must be non-null when Save
				// runs.
				out.writeUTF(m_szNick);
				out.writeUTF(m_szDevicePlatform);

				for(i=0; i< eMaxSurvivalLevels; ++i)
					out.writeBoolean(m_bSurvivalLevel[i]);
				store.close();
			}catch (IOException ioe){
				Log.DEBUG_LOG(4, "Serialization of UserCareer failed!");
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * Takes a 1-based level. It seeds the starting score and time only while the stored score is
	 * still 0, so an existing best is never overwritten.
	 */
	public static void Actualize(int nNewLevel, int nInitScore, int nInitTime)
	{
		if(nNewLevel >=1 && nNewLevel<=eMaxLevels)
		{
			if(CGUserCareer.arrLevelStats[nNewLevel-1].m_nScore == 0 && CGUserCareer.arrLevelStats[nNewLevel-1].m_nScore == 0)
			{
				// allocate an initial score and time
				CGUserCareer.arrLevelStats[nNewLevel-1].m_nScore = nInitScore;
				CGUserCareer.arrLevelStats[nNewLevel-1].m_nTime = nInitTime;
			}
		}
	}

	public static int GetPoints()
	{
		return m_nPoints;
	}
	/**
	 * Accepts negative amounts and has no bound.
	 */
	public static void AddPoints(int n)
	{
		m_nPoints += n;
	}

	static protected int m_nSpecialPowerups[] = new int[3];
	public static void SetAdventureLevel(int i)
	{
		m_nAdventureLevel = i;
	}
	public static int GetAdventureLevel()
	{
		return m_nAdventureLevel;
	}

	public static int GetSpecialPowerupNr(int i)
	{
		return m_nSpecialPowerups[i];
	}
	/**
	 * Adds any amount with no bound, while SubSpecialPowerupNr stops at 0.
	 */
	public static void AddSpecialPowerupNr(int i, int nValue)
	{
		m_nSpecialPowerups[i] += nValue;
	}
	public static void SubSpecialPowerupNr(int i)
	{
		if(m_nSpecialPowerups[i] > 0)
			m_nSpecialPowerups[i]--;
	}

	/**
	 * Holds -1 for locked or an upgrade level 0..4 per powerup.
	 */
	static protected int m_nPowerupLevel[] = new int[10];
	public static int GetPowerupLevel(int i)
	{
		return m_nPowerupLevel[i];
	}
	/**
	 * Caps at 4. A locked powerup at -1 goes to 0, so this call also unlocks it.
	 */
	public	static void AddPowerupLevel(int i)
	{
		if(m_nPowerupLevel[i] < 4)
		{
			m_nPowerupLevel[i]++;
		}
	}

	protected static String m_szNick;
	public static void SetNick(String szNick)
	{
		m_szNick = szNick;
	}
	public static String GetNick()
	{
		return m_szNick;
	}
	protected static String m_szDevicePlatform;
	public static void SetDevicePlatform(String szPlatform)
	{
		m_szDevicePlatform = szPlatform;
	}
	public static String GetDevicePlatform()
	{
		return m_szDevicePlatform;
	}

	public static void LoadGlobalParams()
	{
		// Load the Parameters of all the powerups from the file outside
		try{

			// Tries FileManager.OpenFile first and then OpenURLFile. If neither opens, it returns
			// and leaves every current value in place.
			InputStream in = FileManager.OpenFile("/Powerups.aaa");
            if (in == null)
            {
            	in = FileManager.OpenURLFile("/Powerups.aaa");
            	if (in == null)
                    return;
            }
            DataInputStream dis = new DataInputStream(in);
            
        	// For each of the 10 powerups and 5 levels it reads a time and then a price, 100 ints
        	// in all.
        	for(int i=0; i<10; ++i) {
				for(int j=0; j<5; ++j){
					m_arrPowerupTime[i][j] = dis.readInt();
					m_arrPowerupPrice[i][j] = dis.readInt();
				}
        	}
			

			// The rest of the file follows this fixed order: special prices 0 and 1, slow-down
			// time and factor, special price 2, time-warp time and factor, then the four ball
			// point values.
			m_arrSpecialPowerupsPrice[0] = dis.readInt();
			m_arrSpecialPowerupsPrice[1] = dis.readInt();

			m_nPowerupSlowDownTime = dis.readInt();
			m_fPowerupSlowDownFactor = dis.readFloat();
			
			m_arrSpecialPowerupsPrice[2] = dis.readInt();

			m_nPowerupTimeWarpTime = dis.readInt();
			m_fPowerupTimeWarpFactor = dis.readFloat();

			m_nExplosionBallPoints = dis.readInt();
			m_nComboBallPoints = dis.readInt();
			m_nChainBallPoints = dis.readInt();
			m_nLostBallPoints = dis.readInt();
			dis.close();
			
  		}catch(Exception e)
		{
  			// On failure, values read before the error stay in place, so the tables can end up
  			// partly replaced.
  			System.out.println ("Error reading GlobalParams.sts");
			e.printStackTrace();
		}
	}

	// Functions for unlocking everything
	public static void UnlockAllLevels()
	{
		m_nAdventureLevel = 100;
	}
	public static void UnlockAllSurvivals()
	{
		int nSurvival;
		for(nSurvival = 0; nSurvival < eMaxSurvivalLevels; ++ nSurvival)
		{
			// Opens every survival level regardless of progress.
			m_bSurvivalLevel[nSurvival] = true;
		}
	}

	
	public static boolean[] m_bSurvivalLevel = new boolean[eMaxSurvivalLevels];
	public static boolean m_bTutorial = false;
}
