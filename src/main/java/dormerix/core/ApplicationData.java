/*
 * Holds the app-wide state (screen size, fonts, language pack, current game) and runs one frame
 * for each call to Step. startApp must run after screenWidth and screenHeight are set: it fits the
 * 480 x 800 layout to the screen, reads options, loads fonts and strings, and shows the first
 * screen. Step measures the frame time and hands queued touches and keys to the current screen and
 * game. It then updates screens and game logic, and draws game, screens, achievement popup and
 * debug overlays. pauseApp and resumeApp keep the music state and reset the frame clock.
 */
package dormerix.core;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.KeyEvent;

import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.CGFont;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.ConsoleScreen;
import dormerix.project_gui.Logo2Screen;
import dormerix.system.Options;

/**
 * Global state of the running application and the frame that drives it.
 */
public class ApplicationData
{
	public static int screenWidth, screenHeight;

	/** Length of the last frame in ms. */
	public static long m_deltaTime;

	public static Game game = null;

	public static String Midlet_Version = "1.0";

	public static LanguagePack lp = new LanguagePack();

	public static CGFont defaultFont, hudFont;

	private static boolean m_bMainMenuMode = true;
	private static long m_nStartTime = 0;
	private static long m_nLastFrameTime = 0;
	private static long m_nFPS = 0;
	private static boolean m_bMusicWhenPaused = false;

	public static void startApp()
	{
		m_nStartTime = SystemClock.uptimeMillis();
		m_nLastFrameTime = 0;
		m_bMainMenuMode = true;
		game = null;

		// Scale keeps the aspect ratio and the offsets centre the layout: 1080 x 1920 gives
		// min(2.25, 2.4) = 2.25, offset x 0 and offset y (1920 - 1800) / 2 = 60.
		UIScreen.m_fScreenScale = Math.min(screenWidth / 480.0f, screenHeight / 800.0f);
		UIScreen.m_fOffsetX = (screenWidth - 480.0f * UIScreen.m_fScreenScale) / 2.0f;
		UIScreen.m_fOffsetY = (screenHeight - 800.0f * UIScreen.m_fScreenScale) / 2.0f;

		Options.readConfigurationFromStore();
		loadFonts();
		loadLanguages();

		UIScreen.SetNextScreen(null);
		UIScreen.SetCurrentScreen(new Logo2Screen());
	}

	public static void Step()
	{
		long nNow = SystemClock.uptimeMillis();
		// A zero last-frame time (first frame, or after pauseApp) gives a delta of 0, so time
		// spent away never reaches the game.
		m_deltaTime = (m_nLastFrameTime == 0) ? 0 : nNow - m_nLastFrameTime;
		m_nLastFrameTime = nNow;

		// hand out what came in since the last frame
		Object cmd;
		while ((cmd = MsgManager.poll()) != null)
		{
			UIScreen screen = UIScreen.GetCurrentScreen();
			if (cmd instanceof TouchCommand)
			{
				if (screen != null && !screen.readyForClose)
					screen.keyTouchEvent((TouchCommand)cmd);
				// The game gets the touch as well only with no screen or a non-modal one.
				if (game != null && (screen == null || screen.m_nModalScreen == 0))
					game.processTouchCommand((TouchCommand)cmd);
			}
			else if (screen != null)
			{
				// Anything that is not a touch is taken as a key; only back and menu are handled,
				// and menu reaches the screen as command 1000.
				if (((KeyCommand)cmd).keyCode == KeyEvent.KEYCODE_BACK)
					screen.onBack();
				else if (((KeyCommand)cmd).keyCode == KeyEvent.KEYCODE_MENU)
					screen.onExternalMethod(1000);
			}
		}

		UIScreen.UpdateScreens((int)m_deltaTime);

		// Logic only advances in game mode, but the game is drawn whenever it exists.
		if (!m_bMainMenuMode && game != null)
			game.updateLogic(m_deltaTime);

		Graphic2D.Begin();
		if (game != null)
			game.drawGamePlay();

		UIScreen.DrawScreens();

		AchievementPopup.Step();

		if (m_deltaTime > 0)
			m_nFPS = 1000 / m_deltaTime;
		if (ConsoleScreen.m_nShowFPS == 1)
		{
			defaultFont.SetSize(30.0f);
			defaultFont.RenderString(defaultFont.encodeDynamicString("FPS " + m_nFPS), 10, 10, 0);
		}
		if (ConsoleScreen.m_nShowMemory == 1)
		{
			defaultFont.SetSize(30.0f);
			defaultFont.RenderString(defaultFont.encodeDynamicString("MEM " + Runtime.getRuntime().freeMemory() / 1024 + " KB"), 10, 45, 0);
		}
	}

	public static void initGame()
	{
		game = new MyGame();
		game.init();
	}

	public static Game getGame()
	{
		return game;
	}

	/** Milliseconds since startApp. */
	public static long getAppTime()
	{
		return SystemClock.uptimeMillis() - m_nStartTime;
	}

	public static CGFont getFontByID(int nID)
	{
		// Id 30 selects the bold hud font; any other id gets the default.
		return nID == 30 ? hudFont : defaultFont;
	}

	public static void loadFonts()
	{
		// Fonts are made once, so a repeated startApp reuses them.
		if (defaultFont == null)
		{
			defaultFont = new CGFont(Typeface.DEFAULT);
			hudFont = new CGFont(Typeface.DEFAULT_BOLD);
		}
	}

	public static void loadLanguages()
	{
		lp.load(Options.languageID);
	}

	public static void PlayMusicMenu()
	{
		CGSoundSystem.PlayMusicMenu();
	}

	public static boolean isMainMenuMode()
	{
		return m_bMainMenuMode;
	}

	public static void setMainMenuMode()
	{
		m_bMainMenuMode = true;
	}

	public static void setGameMode()
	{
		m_bMainMenuMode = false;
	}

	/** Options, career and achievements go to their stores. */
	public static void saveAll()
	{
		Options.writeConfigurationToStore();
		CGUserCareer.Save();
		CGAchievements.Save();
	}

	/** Leaving the app: the music stops and the frame clock does not count the time away. */
	public static void pauseApp()
	{
		m_bMusicWhenPaused = CGSoundSystem.IsMusicPlayed();
		CGSoundSystem.StopMusic();
		m_nLastFrameTime = 0;
	}

	/** Coming back: music that played on leaving plays again. */
	public static void resumeApp()
	{
		if (m_bMusicWhenPaused)
			PlayMusicMenu();
		m_bMusicWhenPaused = false;
	}

	public static void quitApp()
	{
		saveAll();
		CGSoundSystem.StopMusic();
		if (game != null)
			game.destroy();
		CGSoundSystem.m_AppActivity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
