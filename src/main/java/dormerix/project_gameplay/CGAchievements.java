/*
 * Keeps achievement flags and career counters in static state, persisted in the "Achievements"
 * store. Gameplay code calls completeAchievement directly or through the Add, Check and Set
 * helpers, which test thresholds and pass each newly completed index to AchievementPopup. Load
 * should run before Save, because Save writes nothing until m_bLoaded is set, which keeps default
 * values from overwriting stored progress.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGAchievements
{
	public static final int eAchievements_LevelComplete = 0;
	public static final int eAchievements_NoLostBall = 1;
	public static final int eAchievements_ComboX5 = 2;
	public static final int eAchievements_ComboX10 = 3;
	public static final int eAchievements_100Combos = 4;
	public static final int eAchievements_200Combos = 5;
	public static final int eAchievements_500Combos = 6;
	public static final int eAchievements_1000Combos = 7;
	public static final int eAchievements_Stage1Completed = 8;
	public static final int eAchievements_Stage2Completed = 9;
	public static final int eAchievements_Stage3Completed = 10;
	public static final int eAchievements_Survi1Hour = 11;
	public static final int eAchievements_Survi4Hour = 12;
	public static final int eAchievements_Survi8Hour = 13;
	public static final int eMaxAchievements = 14;
	
	public static int m_nMaxCombo;
	public static int m_nMaxChain;
	public static int m_nCombosNr;
	public static int m_nChainsNr;
	public static int m_nSurvivalTimeInMs;
	
	
	/**
	 * One flag per achievement, indexed by the eAchievements_ constants; its length also fixes how
	 * many booleans the store holds.
	 */
	protected static boolean[] arrAchievementsCompleted = new boolean[eMaxAchievements];
	
	protected static boolean m_bLoaded = false;
	
	public static void Reset()
	{
		for (int i = 0; i < eMaxAchievements; i++)
		{
			arrAchievementsCompleted[i] = false;
		}
		
		m_nSurvivalTimeInMs = 0;
		m_nCombosNr = 0;
		m_nChainsNr = 0;
		
		m_nMaxCombo = 0;
		m_nMaxChain = 0;
	}
	
	public static void completeAchievement(int nIndex)
	{
		// A flag only ever turns true here, so repeat calls are ignored and the popup appears once
		// per achievement.
		if (!arrAchievementsCompleted[nIndex])
		{
			arrAchievementsCompleted[nIndex] = true;
			
			AchievementPopup.NewAchievement(nIndex);
		}
	}
	
	public static boolean isAchievementCompleted(int nIndex)
	{
		return arrAchievementsCompleted[nIndex];
	}
	
	public static void Load()
	{
		BGStore store = BGStore.openStoreToRead("Achievements");
		// A missing store counts as loaded and keeps the current in-memory values.
		if (store == null)
		{
			System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
			m_bLoaded = true;
			return;
		}
			
		try
		{
			DataInputStream inputStream = store.getInStream();
			// An empty stream also keeps the current values; otherwise the record is 14 booleans
			// then five ints, in Save's order.
			if (inputStream != null && inputStream.available() > 0)
			{
				for (int i = 0; i < eMaxAchievements; i++)
				{
					arrAchievementsCompleted[i] = inputStream.readBoolean();
				}
				
				m_nSurvivalTimeInMs = inputStream.readInt();
				m_nCombosNr = inputStream.readInt();
				m_nChainsNr = inputStream.readInt();
				m_nMaxCombo = inputStream.readInt();
				m_nMaxChain = inputStream.readInt();
			}
			store.close();
			m_bLoaded = true;
		}
		catch (Exception ioe)
		{
			Log.DEBUG_LOG(4, "Reading Achievements from RS failed!");

			// A failed or short read falls back to a full reset rather than keeping partly loaded
			// values.
			Reset();
			m_bLoaded = true;
		}

	}
	
	public static void Save()
	{
		if (!m_bLoaded)
		{
			System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}

		BGStore store = BGStore.openStoreToWrite("Achievements");
		if (store == null)
			return;
		
		try
		{
			DataOutputStream outputStream = store.getOutStream();
			// Field order must match Load; changing eMaxAchievements shifts where the ints start,
			// so older records would be read misaligned.
			for (int i = 0; i < eMaxAchievements; i++)
			{
				outputStream.writeBoolean(arrAchievementsCompleted[i]);
			}
			
			outputStream.writeInt(m_nSurvivalTimeInMs);
			outputStream.writeInt(m_nCombosNr);
			outputStream.writeInt(m_nChainsNr);

			outputStream.writeInt(m_nMaxCombo);
			outputStream.writeInt(m_nMaxChain);
			
			store.close();
			
		}
		catch (IOException ioe)
		{
			Log.DEBUG_LOG(4, "Serialization of Achievements failed!");
			
			ioe.printStackTrace();
		}
	}

	public static void AddCombo()
	{
		// Only non-survival play counts; the equality tests fire each milestone once as the
		// persisted counter passes it.
		if (CGEngine.m_nSurvivalLevel < 0)
		{
			m_nCombosNr++;
			if (m_nCombosNr == 100)
			{
				CGAchievements.completeAchievement(CGAchievements.eAchievements_100Combos);
			}
			else if (m_nCombosNr == 200)
			{
				CGAchievements.completeAchievement(CGAchievements.eAchievements_200Combos);
			}
			else if (m_nCombosNr == 500)
			{
				CGAchievements.completeAchievement(CGAchievements.eAchievements_500Combos);
			}
			else if (m_nCombosNr == 1000)
			{
				CGAchievements.completeAchievement(CGAchievements.eAchievements_1000Combos);
			}
		}
	}
	
	public static void AddSurvivalTime(int nDeltaTimeInMs)
	{
		m_nSurvivalTimeInMs += nDeltaTimeInMs;
		// Tiers are checked from the highest down and at most one completes per call: a jump from
		// 0 to 5 hours completes only the 4-hour one, and the 1-hour one waits for a later call. 8
		// hours is 28,800,000 ms, within int range.
		if (!arrAchievementsCompleted[eAchievements_Survi8Hour])
		{
			if (m_nSurvivalTimeInMs >= 8 * 3600 * 1000)
			{
				completeAchievement(eAchievements_Survi8Hour);
			}
			else if (!arrAchievementsCompleted[eAchievements_Survi4Hour])
			{
				if (m_nSurvivalTimeInMs >= 4 * 3600 * 1000)
				{
					completeAchievement(eAchievements_Survi4Hour);
				}
				else if (!arrAchievementsCompleted[eAchievements_Survi1Hour])
				{
					if (m_nSurvivalTimeInMs >= 3600 * 1000)
					{
						completeAchievement(eAchievements_Survi1Hour);
					}
				}
			}
		}

	}
	
	/**
	 * Stops at the first level whose score is below its default; nLevel reaches eMaxLevels only
	 * when every level meets it.
	 */
	public static void CheckBeatAllLevelsScore()
	{
		int nLevel = 0;
		while (nLevel < CGUserCareer.eMaxLevels)
		{
			if (CGUserCareer.arrLevelStats[nLevel].m_nScore < CGUserCareer.arrLevelStats[nLevel].m_nDefaultScore)
			{
				break;
			}
			nLevel++;
		}
	}

	public static void CheckBeatAllLevelsTime()
	{
		int nLevel = 0;
		while (nLevel < CGUserCareer.eMaxLevels)
		{
			// Here the scan stops at the first level whose time is at or above its default.
			if (CGUserCareer.arrLevelStats[nLevel].m_nTime >= CGUserCareer.arrLevelStats[nLevel].m_nDefaultTime)
			{
				break;
			}
			nLevel++;
		}
	}

	public static void CheckGalaxy1Completed()
	{
		if (CGUserCareer.IsEnvironmentAvailable(1))
		{
			CGAchievements.completeAchievement(CGAchievements.eAchievements_Stage1Completed);
		}
	}
	
	public static void CheckGalaxy2Completed()
	{
		if (CGUserCareer.IsEnvironmentAvailable(2))
		{
			CGAchievements.completeAchievement(CGAchievements.eAchievements_Stage2Completed);
		}
	}
	
	public static void CheckGalaxy3Completed()
	{
		// Stage 3 needs environment 2 completed, while stages 1 and 2 need only environments 1 and
		// 2 available.
		if (CGUserCareer.IsEnvironmentCompleted(2))
		{
			CGAchievements.completeAchievement(CGAchievements.eAchievements_Stage3Completed);
		}
	}
	
	public static void CheckAdventureCompleted()
	{
	}
	
	public static void SetMaxCombo(int n)
	{
		// Maxima only rise and are ignored in survival mode.
		if (CGEngine.m_nSurvivalLevel < 0 && m_nMaxCombo < n)
		{
			CGAchievements.m_nMaxCombo = n;
		}
	}

	public static void SetMaxChain(int n)
	{
		if (CGEngine.m_nSurvivalLevel < 0 && m_nMaxChain < n)
		{
			CGAchievements.m_nMaxChain = n;
		}
	}
}
