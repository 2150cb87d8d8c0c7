/*
 * Plays adventure levels through the Host: it sets the adventure level, opens a level's
 * requirements, starts play, then taps or shoots at the board. It checks scores, timers, the
 * cannon's angle, music, winning, losing, pausing and career progress. requirements and play
 * replace h with a Host that has music off, so tests that need music build their own. The board,
 * cannon, level stats and pause flag are static in CGEngine and CGLevelStats and are read directly
 * after taps and waits.
 */
package dormerix.project_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.eagames.bubbleclash.R;

import dormerix.core.VectorF2;
import dormerix.core_gui.Host;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.LevelScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StoryTest
{
	private Host h;

	/** From a first run to the requirements of a level (world and level counted from 0). */
	private void requirements(int nWorld, int nLevel) throws Exception
	{
		h = new Host();
		h.toMainMenu(100, false);
		// The adventure level is nWorld*15 + nLevel, so world 2 level 14 sets 44 and the requested
		// level is open.
		CGUserCareer.SetAdventureLevel(nWorld * 15 + nLevel);
		h.openLevel(nWorld, nLevel);
	}

	private void play(int nWorld, int nLevel) throws Exception
	{
		requirements(nWorld, nLevel);
		// Control 50 on the requirements screen starts play.
		h.open(50, HudScreen.class);
	}

	/** Aims like a player: at the lowest ball of the cannon's colour that nothing covers. */
	private void shootAtMatch()
	{
		CGBoard b = CGEngine.m_Board;
		int nX = 4, nY = 0;
		// Scans every cell and keeps the last match, so the pick is in the lowest matching row and
		// the rightmost cell of it; if nothing matches, it aims at column 4, row 0.
		for (int y = 0; y < b.m_nGridSizeY; y++)
			for (int x = 0; x < b.m_nGridSizeX; x++)
				if (b.m_arrGrid[x][y] == CGEngine.m_BallCannon.m_nColor && free(b, x, y, 3) && free(b, x, y, 4))
				{
					nX = x;
					nY = y;
				}
		b.GetRealPosition(nX, nY, VectorF2.g_Vector1);
		h.tap((int)VectorF2.g_Vector1.x, (int)VectorF2.g_Vector1.y);
		// The 800 ms wait lets the shot land before the next aim.
		h.waitMs(800);
	}

	private static boolean free(CGBoard b, int x, int y, int nNeighbour)
	{
		// Looks at the neighbour in direction nNeighbour on the row below; a position outside the
		// grid counts as free, as does an empty cell (0), and shootAtMatch needs directions 3 and
		// 4 both free.
		int xx = b.GetNeighbourGridXFor(x, y, nNeighbour), yy = y + 1;
		return xx < 0 || xx >= b.m_nGridSizeX || yy >= b.m_nGridSizeY || b.m_arrGrid[xx][yy] == 0;
	}


	@Test
	public void requirementsShowEachGoalBesideItsOwnLabel() throws Exception
	{
		requirements(0, 2);
		LevelScenario ls = new LevelScenario();
		// Loads the same map file as level 1-3, so each expected label carries that file's values.
		ls.Load("/map_1_3.txt");
		String[] expected = { "1-3", "Ball limit: " + ls.m_ballLimit, "Score to beat: " + ls.m_scoreLimit,
				"Time limit: " + ls.m_timeLimit, "Items to collect: " + ls.m_itemLimit };
		for (int i = 0; i < 5; i++)
			assertEquals(expected[i], Host.text(h.screen().findByID(13 + i)));
	}

	@Test
	public void aShotLeavesAfterTheChickenAndScores() throws Exception
	{
		play(0, 0);
		h.tap(240, 300);
		// The tap fires at once, leaving no shooter queued.
		assertEquals(0, CGEngine.m_BallCannon.m_arrShooters.size());
		h.waitMs(1000);
		assertEquals(1, CGLevelStats.m_nBallsUsed);
		assertTrue(CGLevelStats.m_nScore > 0);
		assertEquals("" + CGLevelStats.m_nScore, Host.text(h.screen().findByID(15)));
		// The shown time counts down from 180 in whole elapsed seconds, so 1500 ms elapsed shows
		// 179.
		assertEquals("" + (180 - CGLevelStats.m_nTimeStatsInMs / 1000), Host.text(h.screen().findByID(31)));
	}

	@Test
	public void theCannonAndItsAimTurnToTheTappedSideInTheFirstGalaxysMusic() throws Exception
	{
		h = new Host();
		h.toMainMenu(100, true);
		h.openLevel(0, 0);
		h.open(50, HudScreen.class);
		assertEquals(R.raw.galaxy_1, h.music.getSourceResId());
		h.waitMs(1000);
		for (int nSide = -1; nSide <= 1; nSide += 2)
		{
			// nSide takes -1, then 1, tapping 200 pixels left and then right of x 240; the angle's
			// sign must match the side.
			h.tap(240 + nSide * 200, 150);
			h.waitMs(1000);
			assertTrue(CGEngine.m_BallCannon.m_fCurrentAngle * nSide > 0);
			// RenderCannon's line ends at (x1 - LENGTH * v.x, y1 - LENGTH * v.y)
			VectorF2.VectorFromAngle(CGEngine.m_BallCannon.m_fCurrentAngle, VectorF2.g_Vector1);
			// The aim line runs opposite the angle's vector, so its x must lean toward the tapped
			// side and its y must point upward.
			assertTrue(-VectorF2.g_Vector1.x * nSide > 0);
			assertTrue(-VectorF2.g_Vector1.y < 0);
		}
	}

	@Test
	public void withTheMusicSwitchedOffALevelAndTheMenuAfterItStaySilent() throws Exception
	{
		h = new Host();
		h.toMainMenu(100, true);
		// as on a device, a call on the menu track's player once it is released throws
		h.music.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		h.open(61, OptionsScreen.class);
		h.tapControl(30);
		h.open(300, MainMenuScreen.class);
		h.openLevel(0, 0);
		h.open(50, HudScreen.class);
		h.open(100, LevelPauseScreen.class);
		h.open(40, QuitLevelScreen.class);
		h.open(61, SelectLevelScreen.class);
		assertFalse(CGSoundSystem.IsMusicPlayed());
	}

	@Test
	public void aWonLevelShowsItsStarsAndOpensTheNext() throws Exception
	{
		play(0, 0);
		// Fires up to 60 aimed shots and stops early once the win screen is current.
		for (int i = 0; i < 60 && !(h.screen() instanceof LevelWinScreen); i++)
			shootAtMatch();
		assertTrue(h.waitFor(LevelWinScreen.class, 3000));
		int nStars = CGUserCareer.arrLevelStats[0].m_nStars;
		assertTrue(nStars >= 1);
		for (int i = 0; i < 3; i++)
			assertEquals(i < nStars, h.screen().findByID(10 + i).getVisible());
		assertEquals(1, CGUserCareer.GetAdventureLevel());

		h.open(50, HudScreen.class);
		Host.clearBoard();
		assertTrue(h.waitFor(LevelWinScreen.class, 3000));
		h.open(40, SelectLevelScreen.class);
		// Replaying 1-1 leaves level 2 open and level 3 locked; after winning 1-2, control 60 goes
		// straight to 1-3's requirements.
		assertTrue(h.screen().findByID(20).getActive());
		assertFalse(h.screen().findByID(30).getActive());
		h.open(20, LevelRequirementsScreen.class);
		h.open(50, HudScreen.class);
		Host.clearBoard();
		assertTrue(h.waitFor(LevelWinScreen.class, 3000));
		h.open(60, LevelRequirementsScreen.class);
		assertEquals("1-3", Host.text(h.screen().findByID(13)));
	}

	@Test
	public void winningTheLastLevelEndsTheCareer() throws Exception
	{
		// World 2 level 14 is the last level, and its win leads to EndOfCareerScreen.
		play(2, 14);
		Host.clearBoard();
		assertTrue(h.waitFor(LevelWinScreen.class, 3000));
		h.open(60, EndOfCareerScreen.class);
		h.open(300, MainMenuScreen.class);
	}

	@Test
	public void aBoardPastTenRowsIsLost() throws Exception
	{
		play(0, 0);
		for (int y = 0; y < 12; y++)
			CGEngine.m_Board.m_arrGrid[0][y] = (char)(1 + y % 2);
		assertTrue(h.waitFor(LevelLostScreen.class, 3000));
		// Controls 60 and 10 are hidden on the lost screen.
		assertFalse(h.screen().findByID(60).getVisible());
		assertFalse(h.screen().findByID(10).getVisible());
		h.open(50, HudScreen.class);
		// Retrying must build a board of at most ten rows, and that board can be lost the same
		// way.
		assertTrue(CGEngine.m_Board.getNumRows() <= 10);
		for (int y = 0; y < 12; y++)
			CGEngine.m_Board.m_arrGrid[0][y] = (char)(1 + y % 2);
		assertTrue(h.waitFor(LevelLostScreen.class, 3000));
		h.open(40, SelectLevelScreen.class);
	}

	@Test
	public void pauseStopsTheBoardUntilResumeRestartOrQuit() throws Exception
	{
		play(0, 0);
		h.open(100, LevelPauseScreen.class);
		assertTrue(CGEngine.m_bPause);
		int nTime = CGLevelStats.m_nTimeStatsInMs;
		h.waitMs(500);
		// The level time must not move during 500 ms of pause, and it must grow again once control
		// 60 resumes play.
		assertEquals(nTime, CGLevelStats.m_nTimeStatsInMs);
		h.open(60, HudScreen.class);
		assertFalse(CGEngine.m_bPause);
		h.waitMs(200);
		assertTrue(CGLevelStats.m_nTimeStatsInMs > nTime);

		h.key(KeyEvent.KEYCODE_BACK);
		assertTrue(h.waitFor(LevelPauseScreen.class, 2000));
		h.open(50, RestartLevelScreen.class);
		h.open(63, LevelPauseScreen.class);
		// The board is kept after restart is declined with 63, so confirming with 61 must replace
		// it.
		Object board = CGEngine.m_Board;
		h.open(50, RestartLevelScreen.class);
		h.open(61, HudScreen.class);
		assertNotSame(board, CGEngine.m_Board);
		assertFalse(CGEngine.m_bPause);

		h.open(100, LevelPauseScreen.class);
		h.open(40, QuitLevelScreen.class);
		// Quit is declined once with 63 before it is confirmed with 61, which leads to level
		// select.
		h.open(63, LevelPauseScreen.class);
		h.open(40, QuitLevelScreen.class);
		h.open(61, SelectLevelScreen.class);
		assertEquals("", h.missing());
	}
}
