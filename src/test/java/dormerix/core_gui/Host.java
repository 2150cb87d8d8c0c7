package dormerix.core_gui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import dormerix.system.GameActivity;
import dormerix.system.OpenGLRenderer;

import glstub.StubGL;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Does the host's part under Robolectric: starts the Activity, gives its renderer a 480 x 800
 * surface on the GL stand-in, runs frames 33 ms apart and feeds it taps and keys.
 */
public class Host
{
	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	public final OpenGLRenderer renderer;
	private final GL11 gl = StubGL.create();
	public ShadowMediaPlayer music;

	/** Everything printed while this Host ran. */
	public final java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();

	public Host() throws Exception
	{
		// Output goes both to the console and into printed, which missing() searches.
		PrintStream console = System.out;
		System.setOut(new PrintStream(new java.io.OutputStream()
		{
			public void write(int b)
			{
				printed.write(b);
				console.write(b);
			}
		}, true));

		// each Host is a new process for the renderer, whose first-surface flag is static,
		Field f = OpenGLRenderer.class.getDeclaredField("firstTimeInit");
		f.setAccessible(true);
		f.setBoolean(null, true);
		// and for the achievement popups still queued
		f = dormerix.project_gameplay.AchievementPopup.class.getDeclaredField("infoList");
		f.setAccessible(true);
		((java.util.Vector<?>)f.get(null)).clear();

		// the host plays any sound file as one second of silence
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// and keeps the last music player made, to tell which track it plays
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = shadow);

		// setup() runs create, start and resume, so onResume has run before the surface exists.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// The renderer is the only child of the content view, put there by setContentView.
		renderer = (OpenGLRenderer)((android.view.ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		// The surface is created, then sized, in the order the platform calls them.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 480, 800);
	}

	public void frame()
	{
		// The main looper and its clock advance 33 ms before each frame is drawn, about 30 frames
		// a second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
		renderer.onDrawFrame(gl);
	}

	public void waitMs(int nMs)
	{
		// Rounds up to whole frames: waitMs(100) runs 4 frames.
		for (int t = 0; t < nMs; t += 33)
			frame();
	}

	private void touch(int nAction, int x, int y)
	{
		long t = SystemClock.uptimeMillis();
		// Coordinates are raw screen pixels, before UIScreen's scale and offset.
		renderer.onTouch(renderer, MotionEvent.obtain(t, t, nAction, x, y, 0));
	}

	public void tap(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		// A frame between down and up lets the down be processed on its own, before the up
		// arrives.
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void drag(int x, int y1, int y2)
	{
		// All three events go in before one frame, so they are processed together.
		touch(MotionEvent.ACTION_DOWN, x, y1);
		touch(MotionEvent.ACTION_MOVE, x, y2);
		touch(MotionEvent.ACTION_UP, x, y2);
		frame();
	}

	/** Taps the middle of a control of the current screen. */
	public void tapControl(int nID)
	{
		UIControl c = screen().findByID(nID);
		float s = UIScreen.m_fScreenScale;
		// Screen position is offset + layout units * scale. For example, with scale 1.5 and no
		// offset, a control at x 100 and 40 wide is tapped at x 180.
		tap((int)(UIScreen.m_fOffsetX + (c.m_fX + c.m_fW / 2) * s), (int)(UIScreen.m_fOffsetY + (c.m_fY + c.m_fH / 2) * s));
	}

	/** Taps a control and waits for the screen it opens. */
	public void open(int nID, Class<?> screenClass)
	{
		tapControl(nID);
		// The message is the class name, so a failure says which screen never came.
		org.junit.Assert.assertTrue(screenClass.getSimpleName(), waitFor(screenClass, 5000));
	}

	/** From the main menu to the requirements of a story level (world and level counted from 0). */
	public void openLevel(int nWorld, int nLevel)
	{
		open(60, dormerix.project_gui.SelectModeScreen.class);
		open(10, dormerix.project_gui.SelectWorldScreen.class);
		// World buttons start at 110 and level buttons run 10, 20, 30 and on. For example,
		// openLevel(1, 2) taps 111, then 30.
		open(110 + nWorld, dormerix.project_gui.SelectLevelScreen.class);
		open(10 + nLevel * 10, dormerix.project_gui.LevelRequirementsScreen.class);
	}

	/** Empties the board and the rest of the scenario, which wins a story level. */
	public static void clearBoard()
	{
		for (char[] column : dormerix.project_gameplay.CGEngine.m_Board.m_arrGrid)
			java.util.Arrays.fill(column, (char)0);
		dormerix.project_gameplay.CGEngine.m_Board.m_LevelScenario.m_nOffset = -1;
	}

	public static String text(UIControl c)
	{
		return ((UIStaticText)c).m_szText;
	}

	public static float scrollPos(UIControl c)
	{
		return ((UIStaticText)c).m_fScrollPos;
	}

	public static Object textureOf(UIControl c)
	{
		return c.m_Texture;
	}

	public void key(int nKeyCode)
	{
		// The key goes through the Activity, so back and menu reach MsgManager as on a device.
		activity.onKeyDown(nKeyCode, new KeyEvent(KeyEvent.ACTION_DOWN, nKeyCode));
		frame();
	}

	public UIScreen screen()
	{
		return UIScreen.GetCurrentScreen();
	}

	/** The lines that report a file or string key as missing. */
	public String missing()
	{
		StringBuilder sb = new StringBuilder();
		// Each call searches everything printed since this Host began, not only new lines.
		for (String szLine : printed.toString().split("\n"))
			if (szLine.contains("not found"))
				sb.append(szLine).append('\n');
		return sb.toString();
	}

	/** A first run: the language with button nLanguageButton, then YES or NO to sound, up to the main menu. */
	public void toMainMenu(int nLanguageButton, boolean bSound)
	{
		// The waitFor results are not checked here, so a wrong screen shows up in the caller's
		// assertions.
		waitFor(dormerix.project_gui.LanguageScreen.class, 5000);
		tapControl(nLanguageButton);
		waitFor(dormerix.project_gui.SoundScreen.class, 2000);
		tapControl(bSound ? 61 : 63);
		waitFor(dormerix.project_gui.MainMenuScreen.class, 10000);
	}

	/** Waits until the current screen is of the given class, at most nMs. */
	public boolean waitFor(Class<?> screenClass, int nMs)
	{
		// The screen is checked before each frame, so a screen already shown returns at once with
		// no frame run.
		for (int t = 0; t < nMs && !screenClass.isInstance(screen()); t += 33)
			frame();
		return screenClass.isInstance(screen());
	}

	/**
	 * Plays a script of "tap X Y", "back", "menu" and "wait MS" lines, printing the current
	 * screen's class name each time it changes.
	 */
	public void run(List<String> script, PrintStream out)
	{
		// An array, so the lambda can update it.
		String[] last = { "" };
		Runnable report = () -> {
			String szName = screen() == null ? "none" : screen().getClass().getSimpleName();
			if (!szName.equals(last[0]))
				out.println("screen: " + szName);
			last[0] = szName;
		};
		report.run();
		for (String szLine : script)
		{
			String[] w = szLine.trim().split("\\s+");
			if (w[0].equals("tap"))
			{
				touch(MotionEvent.ACTION_DOWN, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				frame();
				// A report between down and up catches a screen that changes on the down.
				report.run();
				touch(MotionEvent.ACTION_UP, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				frame();
			}
			else if (w[0].equals("back"))
				key(KeyEvent.KEYCODE_BACK);
			else if (w[0].equals("menu"))
				key(KeyEvent.KEYCODE_MENU);
			else if (w[0].equals("wait"))
			{
				// For example, "wait 100" runs 4 frames and reports after each.
				for (int t = 0; t < Integer.parseInt(w[1]); t += 33)
				{
					frame();
					report.run();
				}
			}
			// Any other word, a blank line included, does nothing but report.
			report.run();
		}
	}
}
