/*
 * Unit tests of UIScreen's screen switching, touch routing and modal blocking, plus the options
 * read from an empty store. Each test runs at scale 1 with no offset, so touch points equal
 * control coordinates. Recording screens log touch handlers and focus returns into calls, so tests
 * can check which ones ran and in what order.
 */
package dormerix.core_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.MsgManager;
import dormerix.core.TouchCommand;
import dormerix.gameplay.Game;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Options;

import glstub.StubGL;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UIScreenTest
{
	private final List<String> calls = new ArrayList<String>();

	private class Recording extends UIScreen
	{
		@Override
		public boolean onTouchDownAction(int nID)
		{
			calls.add("down " + nID);
			return true;
		}

		@Override
		public boolean onTouchUpAction(int nID)
		{
			calls.add("up " + nID);
			return true;
		}

		@Override
		public void onFocusBack()
		{
			calls.add("focus");
		}

		@Override
		public void onUpdate(int deltaTimeInMs)
		{
			// skips super: the framework still runs transitions and animations
		}
	}

	@Before
	public void setUp()
	{
		UIScreen.m_fScreenScale = 1.0f;
		UIScreen.m_fOffsetX = UIScreen.m_fOffsetY = 0.0f;
		// UIScreen keeps its current and next screens in static state, so each test starts with no
		// next screen.
		UIScreen.SetNextScreen(null);
	}

	private void tap(UIScreen s, int x, int y)
	{
		// A tap sends a down and then an up at the same point; the third TouchCommand argument is
		// 1 for down and 0 for up.
		s.keyTouchEvent(new TouchCommand(x, y, 1));
		s.keyTouchEvent(new TouchCommand(x, y, 0));
	}

	@Test
	public void aClosingScreenGivesWayToItsNextScreenOnceItsTransitionEnds()
	{
		UIScreen a = new Recording(), b = new Recording();
		// A 300 ms black out-transition: the screen is still current after 200 ms and switches
		// once 400 ms have passed.
		a.SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
		UIScreen.SetCurrentScreen(a);
		UIScreen.SetNextScreen(b);
		a.readyForClose = true;
		a.StartTransitionOut();

		UIScreen.UpdateScreens(200);
		assertSame(a, UIScreen.GetCurrentScreen());
		UIScreen.UpdateScreens(200);
		assertSame(b, UIScreen.GetCurrentScreen());
		// Switching to a next screen calls neither focus nor touch handlers.
		assertEquals(0, calls.size());
	}

	@Test
	public void withoutANextScreenItsParentComesBackAndTakesInputAgain()
	{
		UIScreen parent = new Recording(), child = new Recording();
		parent.m_Controls.add(new UIControl(7, 0, 0, 100, 100));
		parent.readyForClose = true;
		child.setParent(parent);
		UIScreen.SetCurrentScreen(child);
		child.readyForClose = true;
		// With no next screen set, the out animation ends between 100 and 250 ms and the parent
		// becomes current again.
		child.StartAnimationOut();

		UIScreen.UpdateScreens(100);
		assertSame(child, UIScreen.GetCurrentScreen());
		UIScreen.UpdateScreens(150);
		assertSame(parent, UIScreen.GetCurrentScreen());
		// A returning parent has readyForClose reset, so it takes input again.
		assertFalse(parent.readyForClose);
		tap(parent, 50, 50);
		// The focus return is reported before the tap's down and up.
		assertEquals("[focus, down 7, up 7]", calls.toString());
	}

	@Test
	public void inactiveAndInvisibleControlsTakeNoTaps()
	{
		UIScreen s = new Recording();
		UIControl inactive = new UIControl(1, 0, 0, 100, 100);
		UIControl hidden = new UIControl(2, 200, 0, 100, 100);
		UICheckButton check = new UICheckButton(3, 0, 200, 100, 100);
		inactive.setActive(false);
		hidden.setVisible(false);
		s.m_Controls.add(inactive);
		s.m_Controls.add(hidden);
		s.m_Controls.add(check);

		// The first tap hits only the inactive control and the second only the hidden one, so
		// neither handler may run.
		tap(s, 50, 50);
		tap(s, 250, 50);
		assertEquals(0, calls.size());

		// a check button flips before its handler runs; an up elsewhere is no tap
		s.keyTouchEvent(new TouchCommand(50, 250, 1));
		s.keyTouchEvent(new TouchCommand(450, 450, 0));
		assertTrue(check.getCheck());
		assertEquals("[down 3]", calls.toString());
	}

	@Test
	public void aModalScreenKeepsTouchesFromTheGame()
	{
		OpenGLRenderer.GL = StubGL.create();
		List<TouchCommand> toGame = new ArrayList<TouchCommand>();
		// The stub game records each touch that reaches it.
		ApplicationData.game = new Game()
		{
			public int init() { return 1; }
			public void destroy() {}
			public int startLoading(String f) { return 1; }
			public int stepLoading(String f) { return 1; }
			public int endLoading(String f) { return 1; }
			public void updateLogic(long dt) {}
			public void drawGamePlay() {}
			public void processTouchCommand(TouchCommand c) { toGame.add(c); }
			public void processKeyCommand(KeyCommand c) {}
		};
		UIScreen s = new Recording();
		s.m_nModalScreen = 1;
		UIScreen.SetCurrentScreen(s);
		// The touch is queued by MsgManager and only delivered during ApplicationData.Step.
		MsgManager.onTouch(10, 10, 1);
		ApplicationData.Step();
		// A modal screen keeps the touch from the game.
		assertEquals(0, toGame.size());

		s.m_nModalScreen = 0;
		MsgManager.onTouch(10, 10, 1);
		ApplicationData.Step();
		assertEquals(1, toGame.size());
		// Clears the static game so it cannot affect later tests.
		ApplicationData.game = null;
	}

	@Test
	public void storesNeverWrittenReadAsTheDefaults()
	{
		// BGStore needs the context to find the files folder.
		FileManager.m_Context = RuntimeEnvironment.getApplication();
		Options.reset();
		// With no saved store, the read still succeeds and gives the defaults: music off, sound
		// on, vibration off.
		assertTrue(Options.readConfigurationFromStore());
		assertFalse(Options.MusicOnOff);
		assertTrue(Options.SoundOnOff);
		assertFalse(Options.Vibration);
	}
}
