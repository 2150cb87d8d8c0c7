/*
 * Runs survival mode through the Host: from the mode screen to the survival level list, into play,
 * and on to the score screen. It checks the time bar, the stored best time, which levels are open,
 * and that a paused run comes back with its bar and music. CGEngine's survival level and time bar,
 * and CGUserCareer's best times, are static and read directly.
 */
package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core_gui.Host;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SurvivalTest
{
	private Host h;

	private void survivalLevels() throws Exception
	{
		h = new Host();
		h.toMainMenu(100, false);
		h.open(60, SelectModeScreen.class);
		h.open(20, SelectSurvivalLevel.class);
	}

	@Test
	public void aRunEndsWhenTheBarEmptiesAndTheNextRunShowsItsBest() throws Exception
	{
		survivalLevels();
		// On a fresh career, survival IDs 111 and 112 are locked; 110 starts level 0 with the bar
		// within 1 of 100.
		assertFalse(h.screen().findByID(111).getActive());
		assertFalse(h.screen().findByID(112).getActive());
		h.open(110, HudScreen.class);
		assertEquals(0, CGEngine.m_nSurvivalLevel);
		assertEquals(100.0f, CGEngine.m_SurvivalTimeBar.GetValue(), 1.0f);

		// Left alone, the bar empties; the run must last over 40 s, and its time must be stored in
		// m_arrBestForSurvival[0][1].
		assertTrue(h.waitFor(SurvivalScoreScreen.class, 60000));
		int nTime = CGLevelStats.m_nTimeStatsInMs;
		assertTrue(nTime > 40000);
		assertEquals(nTime, CGUserCareer.m_arrBestForSurvival[0][1]);
		assertTrue(h.screen().findByID(80).getVisible());
		// Seconds are truncated, so 41500 ms shows "Time: 41".
		assertEquals("Time: " + nTime / 1000, Host.text(h.screen().findByID(17)));

		h.open(50, HudScreen.class);
		// Draining 99 ends the second run quickly, so it cannot beat the first: the longest time
		// stays the first run's, and control 80 stays hidden.
		CGEngine.m_SurvivalTimeBar.AddValue(-99);
		assertTrue(h.waitFor(SurvivalScoreScreen.class, 5000));
		assertEquals("Longest time: " + nTime / 1000, Host.text(h.screen().findByID(19)));
		assertFalse(h.screen().findByID(80).getVisible());
		h.open(40, MainMenuScreen.class);
		assertEquals("", h.missing());
	}

	@Test
	public void aRunLeftForAMinuteComesBackAsItWasWithItsMusic() throws Exception
	{
		h = new Host();
		h.toMainMenu(100, true);
		h.open(60, SelectModeScreen.class);
		h.open(20, SelectSurvivalLevel.class);
		h.open(110, HudScreen.class);
		h.waitMs(1000);
		float fBar = CGEngine.m_SurvivalTimeBar.GetValue();
		h.controller.pause();
		assertFalse(CGSoundSystem.IsMusicPlayed());
		// A minute passes on the clock while paused; after resuming, the bar must be within 1 of
		// its earlier value and the music must play again.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		h.controller.resume();
		h.frame();
		assertTrue(h.screen() instanceof HudScreen);
		assertEquals(fBar, CGEngine.m_SurvivalTimeBar.GetValue(), 1.0f);
		assertTrue(CGSoundSystem.IsMusicPlayed());
	}

	@Test
	public void laterLevelsOpenWithTheAdventureAndQuitReturnsToTheMainMenu() throws Exception
	{
		survivalLevels();
		// Adventure level 30 opens ID 112, which starts survival level 2.
		CGUserCareer.SetAdventureLevel(30);
		h.key(android.view.KeyEvent.KEYCODE_BACK);
		assertTrue(h.waitFor(SelectModeScreen.class, 3000));
		h.open(20, SelectSurvivalLevel.class);
		assertTrue(h.screen().findByID(112).getActive());
		h.open(112, HudScreen.class);
		assertEquals(2, CGEngine.m_nSurvivalLevel);
		h.open(100, LevelPauseScreen.class);
		h.open(40, QuitLevelScreen.class);
		// Quitting a survival run leads to the main menu, not to a level list.
		h.open(61, MainMenuScreen.class);
	}
}
