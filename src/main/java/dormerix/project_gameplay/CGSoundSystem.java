/*
 * Routes game audio three ways: numbered effects go to SoundEngine, named asset files go to a
 * SoundPool, and background music uses one MediaPlayer. Each entry point first checks its switch
 * in Options and returns early when that switch is off. Asset sounds are loaded once and cached by
 * name. Every stream id that plays is kept so StopAll can stop it. m_AppActivity has to be set
 * before asset sounds, music or vibration are used, since those calls reach it directly.
 */
package dormerix.project_gameplay;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import dormerix.system.Options;
import dormerix.system.Platform;
import dormerix.system.SoundEngine;

import com.eagames.bubbleclash.R;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CGSoundSystem
{
    public static Activity m_AppActivity = null;

    private static final int MAX_NUM_CONCURENT_STREAMS = 10;

    /**
     * Created when the class loads and holds at most 10 simultaneous streams; after Destroy nulls
     * it, SoundPool calls throw, and playSoundInternal and StopAll catch and log that.
     */
    private static SoundPool sp = new SoundPool(MAX_NUM_CONCURENT_STREAMS, AudioManager.STREAM_MUSIC, 0);

    /**
     * Maps an asset path to the sample id returned by load, so each file is decoded once; a failed
     * load is never stored and is retried on the next call.
     */
    private static Hashtable<String, Integer> soundsCache = new Hashtable<String, Integer>();

    /**
     * The stream ids that play() returned, which is what stop() takes.
     */
    private static Vector<Integer> streamsPlayed = new Vector<Integer>();

    /**
     * The one active music player; PlayMusic releases any previous one before creating a new one.
     */
    private static MediaPlayer musicPlayer = null;

    public static void Init()
    {
        System.out.println("Sound system initialization");
    }

    public static void Destroy()
    {
        System.out.println("Sound system deinitialization");
        sp = null;
    }

    // sygnaly dzwiekowe
    public static void Play(int nSoundID, boolean loop)
    {
        if (!Options.SoundOnOff) {
            return;
        }

        // Options.SoundVolume is scaled by 100, so 0.5 becomes 50; the overload below passes vol
        // unchanged.
        SoundEngine.playSound(nSoundID, (int)(Options.SoundVolume * 100), loop);
    }

    // sygnaly dzwiekowe
    public static void Play(int nSoundID, int vol, boolean loop)
    {
        if (!Options.SoundOnOff) {
            return;
        }

        SoundEngine.playSound(nSoundID, vol, loop);
    }

    public static void PlayLooped(String szName)
    {
        if (!Options.SoundOnOff) {
            return;
        }

        // Names shorter than 3 characters are ignored.
        if (szName == null
                || szName.length() < 3)
        {
            return;
        }

        playSoundInternal(szName, true);
    }

    public static void StopAll()
    {
        SoundEngine.stopAllSounds();
        //stop all
        try
        {
            for(Enumeration<Integer> e = streamsPlayed.elements(); e.hasMoreElements();)
            {
                Integer id = e.nextElement();
                sp.stop(id);
            }
            // If an exception breaks the loop, this line is skipped and the remaining ids stay in
            // the list.
            streamsPlayed.removeAllElements();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("CGSound:StopAll() - FAILED");
        }
    }

    private static void playSoundInternal(String szName, boolean looped)
    {
        if (szName == null)
        {
            System.out.println("CGSound:playSoundInternal() - FAILED. Can not play null name sound!");
            return;
        }

        try
        {
            Integer soundID = soundsCache.get(szName);
            if (soundID == null)
            {
                try {
                    // load resource through an asset file descriptor
                    AssetFileDescriptor afd = m_AppActivity.getAssets().openFd(szName);
                    int id = sp.load(afd, 1);
                    afd.close();
                    soundsCache.put(szName, id);
                    // The first request for a file loads it and plays it in the same call; a loop
                    // count of -1 repeats until stopped and 0 plays once.
                    streamsPlayed.addElement(sp.play(id, Options.SoundVolume, Options.SoundVolume, 1, looped ? -1 : 0, 1.0f));
                }
                catch (Exception e2)
                {
                    System.out.println("Loading sound failed: " + szName);
                    e2.printStackTrace();
                }

            }
            else
            {
                streamsPlayed.addElement(sp.play(soundID, Options.SoundVolume, Options.SoundVolume, 1, looped ? -1 : 0, 1.0f));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("CGSound:playSoundInternal() - FAILED. SoundName: " + szName);
        }
    }

    // music ------------------------------------------------------------------------------
    public static void PlayMusic(int id)
    {
        //stop previous player
        if (musicPlayer != null)
        {
            // This runs before the MusicOnOff check, so calling PlayMusic with music off still
            // silences the old track.
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
        }

        if (!Options.MusicOnOff)
        {
            return;
        }

        // MediaPlayer.create returns null on failure; the resulting exception below is only
        // printed, and musicPlayer stays null.
        musicPlayer = MediaPlayer.create(m_AppActivity, id);

        try
        {
            musicPlayer.setLooping(true);
            musicPlayer.setVolume(Options.MusicVolume, Options.MusicVolume);
            musicPlayer.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void SetMusicVolume(float v)
    {
        if (musicPlayer != null)
        {
            // A paused or stopped player keeps its old volume.
            if (musicPlayer.isPlaying())
            {
                musicPlayer.setVolume(v, v);
            }
        }
    }

    public static boolean IsMusicPlayed()
    {
        // isPlaying can throw for a player in an error state, and that case is reported as not
        // playing.
        try
        {
            if (musicPlayer != null)
            {
                if (musicPlayer.isPlaying())
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    public static void StopMusic()
    {
        if (IsMusicPlayed())
        {
            // Stops without releasing; the player is released on the next PlayMusic call.
            musicPlayer.stop();
        }
    }

    public static void Vibrate(int nMiliseconds)
    {
        if (Options.Vibration)
        {
            Vibrator v = (Vibrator) m_AppActivity.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(nMiliseconds);
        }
    }

    // vibrates regardless of the vibration option
    public static void ForceVibrate(int nMiliseconds)
    {
        Vibrator v = (Vibrator) m_AppActivity.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(nMiliseconds);
    }

    public static void PlayMusicMenu()
    {
        if (Platform.m_bHiMusic)
        {
            // m_bHiMusic chooses between the mainmenu resource and its mainmenu_midi counterpart.
            CGSoundSystem.PlayMusic(R.raw.mainmenu);
        }
        else
        {
            CGSoundSystem.PlayMusic(R.raw.mainmenu_midi);
        }
    }

    public static void PlayMusicInGame()
    {
        // Uses the same two resources as PlayMusicMenu.
        if (Platform.m_bHiMusic)
        {
            CGSoundSystem.PlayMusic(R.raw.mainmenu);
        }
        else
        {
            CGSoundSystem.PlayMusic(R.raw.mainmenu_midi);
        }
    }

}
