package dormerix.system;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Short sound effects from res/raw, played through one SoundPool by game sound id.
 */
public class SoundEngine
{
	private static SoundPool m_Pool = null;
	private static int[] m_SoundIDs = new int[0];
	private static int[] m_StreamIDs = new int[0];

	public static void setNumberOfSounds(int n)
	{
		// Calling this again releases the old pool, so every sound must be loaded again.
		if (m_Pool != null)
			m_Pool.release();
		// At most 10 streams play at once.
		m_Pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		m_SoundIDs = new int[n];
		m_StreamIDs = new int[n];
	}

	public static void initSound(int nID, int nRawResID)
	{
		// nID must be below the count given to setNumberOfSounds.
		m_SoundIDs[nID] = m_Pool.load(FileManager.m_Context, nRawResID, 1);
	}

	/** Volume runs from 0 to 100; a looped sound plays until stopped. */
	public static void playSound(int nID, int nVolume, boolean bLoop)
	{
		float fVolume = nVolume / 100.0f;
		// For example, a volume of 50 gives 0.5 on both channels, and a loop count of -1 repeats
		// until stopped.
		m_StreamIDs[nID] = m_Pool.play(m_SoundIDs[nID], fVolume, fVolume, 1, bLoop ? -1 : 0, 1.0f);
	}

	public static void stopAllSounds()
	{
		for (int i = 0; i < m_StreamIDs.length; i++)
		{
			// A failed play leaves 0, which is skipped here.
			if (m_StreamIDs[i] != 0)
				m_Pool.stop(m_StreamIDs[i]);
			m_StreamIDs[i] = 0;
		}
	}
}
