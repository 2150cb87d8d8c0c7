/*
 * Checks what outlives a Host and what plays as a career goes on. Stars, adventure progress,
 * survival records, options and achievements set with one Host must come back after the static
 * state is wiped and another Host is built. Achievement popups and their sound must follow a win
 * one after the other. Two helpers read private static fields by reflection, the sound pool and
 * the popup header, so the tests can inspect them directly. winFirstLevel needs h already at the
 * main menu.
 */
package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.eagames.bubbleclash.R;

import dormerix.core_gui.Host;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;
import dormerix.system.SoundEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedCareerTest
{
	private Host h;

	/**
	 * Opens world 0 level 0, starts play, empties the board and requires the win screen within
	 * 3000 ms.
	 */
	private void winFirstLevel()
	{
		h.openLevel(0, 0);
		h.open(50, HudScreen.class);
		Host.clearBoard();
		assertTrue(h.waitFor(LevelWinScreen.class, 3000));
	}

	private static SoundPool pool() throws Exception
	{
		java.lang.reflect.Field f = SoundEngine.class.getDeclaredField("m_Pool");
		f.setAccessible(true);
		// Passing null as the target works only because m_Pool is a static field.
		return (SoundPool)f.get(null);
	}

	private static String popupHeader() throws Exception
	{
		java.lang.reflect.Field f = AchievementPopup.class.getDeclaredField("textFieldHeader");
		f.setAccessible(true);
		return Host.text((UIStaticText)f.get(null));
	}

	@Test
	public void aCareerIsKeptAcrossANewActivity() throws Exception
	{
		h = new Host();
		h.toMainMenu(100, true);
		winFirstLevel();
		// The 777 record and the vibration flag are set after the win, so they can only come back
		// if pausing the controller stores them.
		CGUserCareer.m_arrBestForSurvival[1][0] = 777;
		Options.Vibration = true;
		int nStars = CGUserCareer.arrLevelStats[0].m_nStars;
		h.controller.pause();

		// a new process starts from nothing
		CGUserCareer.Reset();
		CGAchievements.Reset();
		Options.reset();
		// Vibration is set false in memory, so the true read back after the new Host is built can
		// only come from stored options.
		Options.Vibration = false;
		h = new Host();
		assertTrue(Options.Vibration);
		assertTrue(Options.SoundOnOff);
		assertFalse(Options.MusicOnOff);
		h.toMainMenu(100, true);
		assertEquals(nStars, CGUserCareer.arrLevelStats[0].m_nStars);
		// Winning level 0 must have raised the adventure level to 1.
		assertEquals(1, CGUserCareer.GetAdventureLevel());
		assertEquals(777, CGUserCareer.m_arrBestForSurvival[1][0]);
		assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_LevelComplete));
	}

	@Test
	public void achievementsEarnedInPlayShowOneAfterAnother() throws Exception
	{
		CGAchievements.Reset();
		h = new Host();
		h.toMainMenu(100, true);
		winFirstLevel();
		// no shot was lost: that popup came with the win, the first win's waits its turn
		assertTrue(AchievementPopup.IsEnabled());
		assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_NoLostBall));
		// After about two seconds the "First win" popup has replaced the first one and the achieve
		// sound has played twice; two seconds later no popup is left.
		h.waitMs(2100);
		assertEquals("First win", popupHeader());
		assertEquals(2, shadowOf(pool()).getResourcePlaybacks(R.raw.achieve).size());
		h.waitMs(2100);
		assertFalse(AchievementPopup.IsEnabled());

		// From level select, three back presses pass through the world and mode screens to the
		// main menu.
		h.open(40, SelectLevelScreen.class);
		h.key(android.view.KeyEvent.KEYCODE_BACK);
		h.waitFor(SelectWorldScreen.class, 3000);
		h.key(android.view.KeyEvent.KEYCODE_BACK);
		h.waitFor(SelectModeScreen.class, 3000);
		h.key(android.view.KeyEvent.KEYCODE_BACK);
		assertTrue(h.waitFor(MainMenuScreen.class, 3000));
		h.open(63, AchievementsScreen.class);
		assertTrue(CGAchievements.isAchievementCompleted(0));
	}

	@Test
	public void soundAndMusicFollowTheChoice() throws Exception
	{
		h = new Host();
		h.toMainMenu(100, true);
		assertTrue(CGSoundSystem.IsMusicPlayed());
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.menu_01));
		shadowOf(pool()).clearPlayed();
		h.open(61, OptionsScreen.class);
		// With music on, opening options plays menu_01 again, and control 30 then stops the music.
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.menu_01));
		h.tapControl(30);
		assertFalse(CGSoundSystem.IsMusicPlayed());

		h = new Host();
		// With false as the second argument, music never starts and options opens without playing
		// menu_01.
		h.toMainMenu(100, false);
		assertFalse(CGSoundSystem.IsMusicPlayed());
		shadowOf(pool()).clearPlayed();
		h.open(61, OptionsScreen.class);
		assertFalse(shadowOf(pool()).wasResourcePlayed(R.raw.menu_01));
	}
}
