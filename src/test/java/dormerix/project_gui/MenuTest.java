/*
 * Drives the menu screens through a Robolectric-run Host by tapping controls by ID, pressing keys
 * and letting time pass. It then checks which screen is current, which controls are active or
 * visible, and the static option, career and achievement values those screens change. Each test
 * starts with mainMenu, which builds a fresh Host and stores it in the shared field that backTo
 * and the test bodies use, so mainMenu must run before either. Career, achievement and option
 * values are static, so a test that needs particular values sets or resets them itself.
 */
package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import dormerix.core_gui.Host;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	/**
	 * Set by mainMenu and read by backTo and every test; it stays null until mainMenu runs.
	 */
	private Host h;

	private Host mainMenu() throws Exception
	{
		h = new Host();
		h.toMainMenu(100, true);
		return h;
	}


	/**
	 * Presses back and fails, with the expected class's simple name as the message, unless that
	 * screen becomes current within 3000 ms.
	 */
	private void backTo(Class<?> screen)
	{
		h.key(KeyEvent.KEYCODE_BACK);
		assertTrue(screen.getSimpleName(), h.waitFor(screen, 3000));
	}

	@Test
	public void mainMenuButtonsOpenTheirScreensAndBackReturns() throws Exception
	{
		mainMenu();
		// Each open call pairs a control ID on the current screen with the screen class the test
		// expects next, and back must return to the main menu after each one.
		h.open(60, SelectModeScreen.class);
		backTo(MainMenuScreen.class);
		h.open(63, AchievementsScreen.class);
		backTo(MainMenuScreen.class);
		h.open(62, HelpScreen.class);
		backTo(MainMenuScreen.class);
		h.open(61, OptionsScreen.class);
		backTo(MainMenuScreen.class);
		assertEquals("", h.missing());
	}

	@Test
	public void exitAsksFirstAndYesEndsTheActivityAndProcess() throws Exception
	{
		mainMenu();
		h.open(64, AbortAppScreen.class);
		// Control 63 on the exit prompt declines and returns to the main menu; from there back
		// raises the prompt again, and a second back dismisses it.
		h.open(63, MainMenuScreen.class);
		backTo(AbortAppScreen.class);
		backTo(MainMenuScreen.class);
		h.open(64, AbortAppScreen.class);
		// Control 61 confirms, and it must both finish the activity and kill the process.
		h.tapControl(61);
		assertTrue(h.activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void lockedWorldsAndLevelsTakeNoTaps() throws Exception
	{
		mainMenu();
		h.open(60, SelectModeScreen.class);
		h.open(10, SelectWorldScreen.class);
		UIScreen worlds = h.screen();
		assertFalse(worlds.findByID(111).getActive());
		assertFalse(worlds.findByID(112).getActive());
		// A tap on a locked world must leave the very same screen object current after 500 ms.
		h.tapControl(111);
		h.waitMs(500);
		assertTrue(h.screen() == worlds);

		h.open(110, SelectLevelScreen.class);
		// Level buttons use IDs 10, 20, 30 and so on, and on a fresh career only the first, 10, is
		// active.
		assertTrue(h.screen().findByID(10).getActive());
		assertFalse(h.screen().findByID(20).getActive());
		backTo(SelectWorldScreen.class);
		backTo(SelectModeScreen.class);
		backTo(MainMenuScreen.class);
	}

	@Test
	public void levelsShowTheStarsTheCareerHolds() throws Exception
	{
		mainMenu();
		CGUserCareer.SetAdventureLevel(4);
		int[] stars = { 0, 1, 2, 3 };
		for (int i = 0; i < 4; i++)
			CGUserCareer.arrLevelStats[i].m_nStars = stars[i];
		SelectLevelScreen s = new SelectLevelScreen();
		for (int i = 0; i < 4; i++)
			for (int k = 1; k <= 3; k++)
				assertEquals("level " + i + " star " + k, k <= stars[i], s.findByID(10 + i * 10 + k).getVisible());
		assertFalse(s.findByID(61).getVisible());
	}

	@Test
	public void optionsChecksAboutAndReset() throws Exception
	{
		mainMenu();
		h.open(61, OptionsScreen.class);
		// Each switch is tapped twice to prove it toggles both ways and ends where it began.
		h.tapControl(30);
		assertFalse(Options.MusicOnOff);
		h.tapControl(30);
		assertTrue(Options.MusicOnOff);
		h.tapControl(40);
		assertFalse(Options.SoundOnOff);
		h.tapControl(40);
		assertTrue(Options.SoundOnOff);

		h.open(10, AboutScreen.class);
		UIStaticText credits = (UIStaticText)h.screen().findByID(11);
		float fStart = Host.scrollPos(credits);
		h.waitMs(1000);
		// The credits scroll on their own, so the position after one second must exceed the
		// starting one.
		assertTrue(Host.scrollPos(credits) > fStart);
		backTo(OptionsScreen.class);

		// A star and an achievement are set first so the reset has something to clear.
		CGUserCareer.arrLevelStats[3].m_nStars = 2;
		CGAchievements.completeAchievement(CGAchievements.eAchievements_ComboX5);
		h.open(20, ResetAppScreen.class);
		h.open(61, OptionsScreen.class);
		// After the reset is confirmed, the star total is 0 and no achievement from 0 to
		// eMaxAchievements - 1 is completed.
		assertEquals(0, CGUserCareer.GetTotalNumberOfStars());
		for (int i = 0; i < CGAchievements.eMaxAchievements; i++)
			assertFalse(CGAchievements.isAchievementCompleted(i));
		h.open(300, MainMenuScreen.class);
	}

	@Test
	public void helpScrollsWhenDragged() throws Exception
	{
		mainMenu();
		h.open(62, HelpScreen.class);
		UIStaticText text = (UIStaticText)h.screen().findByID(11);
		// Help opens exactly at the top.
		assertEquals(0.0f, Host.scrollPos(text), 0.0f);
		// more lines than fit, whatever the host's font measures
		text.setText(Host.text(text) + new String(new char[40]).replace('\0', (char)255));
		h.drag(240, 500, 300);
		assertTrue(Host.scrollPos(text) > 0.0f);
		h.open(300, MainMenuScreen.class);
	}

	@Test
	public void achievementsWrapAndShowWhatIsDone() throws Exception
	{
		mainMenu();
		CGAchievements.Reset();
		// After Reset, only achievement 13 is completed.
		CGAchievements.completeAchievement(13);
		h.open(63, AchievementsScreen.class);
		AchievementsScreen a = (AchievementsScreen)h.screen();
		UIImage icon = (UIImage)a.findByID(30);
		Object notDone = Host.textureOf(icon);
		h.tapControl(40);
		// Control 40 steps back from index 0 and wraps to 13, the fourteenth of fourteen, whose
		// icon must differ from the not-done one seen at 0; control 50 then wraps forward to 0.
		assertEquals(13, a.m_nValue);
		assertEquals("14 / 14", Host.text(a.findByID(13)));
		assertNotSame(notDone, Host.textureOf(icon));
		h.tapControl(50);
		assertEquals(0, a.m_nValue);
	}


	@Test
	public void consoleCodesUnlockLevelsAndToggleReadouts() throws Exception
	{
		mainMenu();
		h.key(KeyEvent.KEYCODE_MENU);
		assertTrue(h.waitFor(ConsoleScreen.class, 2000));
		// Each digit d is tapped as control 100 + d. This sequence turns both readouts on, and the
		// six-digit prefix tapped next turns both off again.
		for (int d : new int[] { 9, 9, 9, 9, 9, 8, 1, 0, 0 })
			h.tapControl(100 + d);
		assertEquals(1, ConsoleScreen.m_nShowFPS);
		assertEquals(1, ConsoleScreen.m_nShowMemory);
		h.frame();
		// With the readouts on, a single frame must print something.
		assertTrue(h.printed.size() > 0);
		for (int d : new int[] { 9, 9, 9, 9, 9, 8 })
			h.tapControl(100 + d);
		assertEquals(0, ConsoleScreen.m_nShowFPS + ConsoleScreen.m_nShowMemory);

		// Control 120 leaves the console; after the codes, all 15 level buttons (IDs 10 to 150)
		// must be active.
		h.open(120, MainMenuScreen.class);
		h.open(60, SelectModeScreen.class);
		h.open(10, SelectWorldScreen.class);
		h.open(110, SelectLevelScreen.class);
		for (int i = 0; i < 15; i++)
			assertTrue(h.screen().findByID(10 + i * 10).getActive());
	}

	@Test
	public void tutorialsOpenAndAnimate() throws Exception
	{
		mainMenu();
		UIScreen[] tutorials = { new TutorialJumpScreen(), new TutorialDoubleJumpScreen(), new TutorialSlideScreen(),
				new TutorialJumpStoryScreen(), new TutorialDoubleJumpStoryScreen(), new TutorialSlideStoryScreen() };
		for (UIScreen t : tutorials)
		{
			// Each tutorial is made current directly instead of being reached through the menus,
			// and image 12 must show a different texture after 2600 ms.
			UIScreen.SetCurrentScreen(t);
			h.frame();
			Object first = Host.textureOf((UIImage)t.findByID(12));
			h.waitMs(2600);
			assertNotEquals(t.getClass().getSimpleName(), first, Host.textureOf((UIImage)t.findByID(12)));
		}
		assertEquals("", h.missing());
	}
}
