package dormerix.project_gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core.RandSync;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Options;
import dormerix.system.Platform;

import glstub.StubGL;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric tests of the board rules, scenario files, stars and achievements. They share the
 * engine's static state, so setUp rebuilds all of it before each test.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest
{
	/**
	 * Ten header values, one per line with CRLF ends. The parser test pins the fields that the
	 * other tests depend on.
	 */
	private static final String HEADER = "120\r\n40\r\n2\r\n300\r\n100\r\n20\r\n3\r\n600\r\n3\r\n123\r\n";
	/**
	 * Two rows of ten colours, the second led by a space. HEADER + ROWS + ROWS is the four-row
	 * level used throughout.
	 */
	private static final String ROWS = "1 2 3 4 5 6 1 2 3 4\r\n 4 3 2 1 6 5 4 3 2 1\r\n";

	private CGBoard b;

	@Before
	public void setUp() throws Exception
	{
		// FileManager resolves "/name.txt" against this context, so the files written under
		// getFilesDir() are the ones Load reads.
		FileManager.m_Context = RuntimeEnvironment.getApplication();
		OpenGLRenderer.GL = StubGL.create();
		Platform.Set25Percent();
		Options.SoundOnOff = false;
		// A fixed seed keeps random choices the same on every run.
		RandSync.SetStartValue(7);
		CGHit.Initialize();
		CGFallingBall.Init();
		AchievementPopup.Init();
		CGUserCareer.Reset();
		CGAchievements.Reset();
		CGLevelStats.Reset();
		// -1 means story play; the survival tests set 0 and put -1 back.
		CGEngine.m_nSurvivalLevel = -1;
		CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
		CGEngine.m_nCurrentGalaxy = 0;
		CGEngine.m_nCurrentLevel = 0;
		CGEngine.m_Board = null;
		CGEngine.m_BallCannon = new CGBallCannon();
		LevelScenario ls = scenario(HEADER + ROWS + ROWS);
		b = new CGBoard(10, 15, new BoardListener(), ls);
		CGEngine.m_Board = b;
		// The grid is cleared so that each test lays out only the balls it names through fill.
		for (char[] column : b.m_arrGrid)
			java.util.Arrays.fill(column, (char)0);
		// no rows left to scroll in, and the level not yet used up
		ls.m_nOffset = 0;
		// Reset again after the board is built, so every test starts from zero score and counts.
		CGLevelStats.Reset();
	}

	private static LevelScenario scenario(String szText) throws Exception
	{
		// ISO-8859-1 writes one byte per character. Load returns 1 when the file is read and 0
		// when it is refused.
		Files.write(new File(FileManager.m_Context.getFilesDir(), "test.txt").toPath(), szText.getBytes("ISO-8859-1"));
		LevelScenario ls = new LevelScenario();
		assertEquals(1, ls.Load("/test.txt"));
		return ls;
	}

	private static int load(String szText) throws Exception
	{
		Files.write(new File(FileManager.m_Context.getFilesDir(), "bad.txt").toPath(), szText.getBytes("ISO-8859-1"));
		return new LevelScenario().Load("/bad.txt");
	}

	/** Puts colours from the top-left, one string a row, '0' empty. */
	private void fill(String... rows)
	{
		// Row strings index y and characters index x, matching m_arrGrid[x][y]. Cells past a short
		// string keep their value. Characters above '9' give higher codes: ';' gives 11 and ':'
		// gives 10.
		for (int y = 0; y < rows.length; y++)
			for (int x = 0; x < rows[y].length(); x++)
				b.m_arrGrid[x][y] = (char)(rows[y].charAt(x) - '0');
	}

	@Test
	public void theScenarioParserReadsGoodFilesAndRefusesBadOnes() throws Exception
	{
		LevelScenario ls = scenario(HEADER + ROWS + ROWS);
		assertEquals(120, ls.m_timeLimit);
		assertEquals(40, ls.m_ballLimit);
		assertEquals(2, ls.m_itemLimit);
		assertEquals(300, ls.m_scoreLimit);
		assertEquals(600, ls.m_threeStarsScoreLimit);
		assertEquals(3, ls.m_ballsFromFile[2]);
		// m_Data is [x][y]. The first row's sixth value and the second row's fifth value are both
		// 6; the leading space is skipped.
		assertEquals(6, ls.m_Data[5][0]);
		assertEquals(6, ls.m_Data[4][1]);
		assertEquals(14 - 1 - 6, ls.m_nOffset);
		// LF-only line ends must parse the same as CRLF.
		LevelScenario lf = scenario((HEADER + ROWS + ROWS).replace("\r\n", "\n"));
		assertEquals(600, lf.m_threeStarsScoreLimit);
		assertEquals(6, lf.m_Data[4][1]);

		// Three rows, a row of only eight values, an empty file and an absent file are all refused
		// with 0.
		assertEquals(0, load(HEADER + ROWS + "1 2 3 4 5 6 1 2 3 4\r\n"));
		assertEquals(0, load(HEADER + "1 2 3 4 5 6 1 2\r\n 4 3 2 1 6 5 4 3 2 1\r\n"));
		assertEquals(0, load(""));
		assertEquals(0, new LevelScenario().Load("/absent.txt"));

		// Survival files carry no header and are read with either line end.
		for (String szRows : new String[] { ROWS + ROWS, (ROWS + ROWS).replace("\r\n", "\n") })
		{
			Files.write(new File(FileManager.m_Context.getFilesDir(), "s.txt").toPath(), szRows.getBytes("ISO-8859-1"));
			LevelScenario survival = new LevelScenario();
			assertEquals(1, survival.LoadSurvival("/s.txt"));
			assertEquals(3, survival.m_nOffset);
			assertEquals(6, survival.m_Data[4][1]);
		}
	}

	@Test
	public void threeOfAColourGoAndWhatHangsFromThemFalls()
	{
		// Two colour-1 balls sit at (0,0) and (1,0). The colour-2 ball at (0,1) and the colour-3
		// ball at (1,2) hang below them. The shot lands at (2,0) and makes three.
		fill("1100000000", "2000000000", "0300000000");
		b.PutNewBallInFirstRow((char)1, 2 * CGBoard.eBallDiameter + 30, 80);
		b.Update(60);
		assertEquals(0, b.GetColor(0, 0) + b.GetColor(1, 0) + b.GetColor(2, 0));
		assertEquals(0, b.GetColor(0, 1) + b.GetColor(1, 2));
		assertEquals(2, CGFallingBall.m_Vector.size());
		// 10 for each matched ball plus 10 for each ball that falls away: 3 * 10 + 2 * 10 = 50.
		assertEquals(3 * 10 + 2 * 10, CGLevelStats.m_nScore);

		// A colour with no match is counted as a lost ball and stays where it landed.
		fill("4400000000");
		b.PutNewBallInFirstRow((char)5, 2 * CGBoard.eBallDiameter + 30, 80);
		b.Update(60);
		assertEquals(1, CGLevelStats.m_nLostBalls);
		assertEquals(5, b.GetColor(2, 0));
	}

	@Test
	public void combosRaiseTheMultiplierAndShowTheirBadge()
	{
		for (int i = 0; i < 2; i++)
		{
			fill("1100000000");
			b.PutNewBallInFirstRow((char)1, 2 * CGBoard.eBallDiameter + 30, 80);
			b.Update(60);
		}
		// Two matches in a row give combo 2. The second match pays 20 a ball: 3 * 10 + 3 * 20 =
		// 90.
		assertEquals(2, CGLevelStats.m_nActualCombo);
		assertEquals(3 * 10 + 3 * 20, CGLevelStats.m_nScore);
		boolean bBadge = false;
		for (Object o : CGHit.m_Vector)
			bBadge |= ((CGHit)o).m_nType == CGHit.eType_Combo;
		assertTrue(bBadge);
	}

	@Test
	public void specialBallsActAsTheListenerSays()
	{
		BoardListener l = new BoardListener();
		fill("1700000000", "2220000000");
		// Type 7 at (1,0) clears itself and its neighbours. Only the three ordinary balls score,
		// at 10 each; the bomb cell adds nothing.
		l.Event_HitBall(b, 1, 0, 7);
		assertEquals("bomb", 0, b.GetColor(0, 0) + b.GetColor(1, 0) + b.GetColor(2, 0) + b.GetColor(0, 1) + b.GetColor(1, 1));
		assertEquals("only balls score", 3 * 10, CGLevelStats.m_nScore);

		fill("1920000000", "3330000000");
		CGEngine.m_BallCannon.m_nColor = 4;
		// Type 9 repaints itself and its neighbours in the cannon's current colour.
		l.Event_HitBall(b, 1, 0, 9);
		assertEquals("colour", 4, b.GetColor(0, 0));
		assertEquals(4, b.GetColor(1, 0));
		assertEquals(4, b.GetColor(1, 1));

		fill("0000000000", "1;1:1;1111");
		// Type 10 clears its whole row. The ';' cells hold the wall index and survive.
		l.Event_HitBall(b, 3, 1, 10);
		for (int x = 0; x < 10; x++)
			assertEquals("fire " + x, x == 1 || x == 5 ? CGBoard.e_wallColorIndex : 0, b.GetColor(x, 1));

		int nTime = CGLevelStats.m_nTimeInMs;
		l.Event_BallSeparated(b, 0, 0, CGBoard.e_timeColorIndex);
		l.Event_BallSeparated(b, 0, 0, CGBoard.e_itemColorIndex);
		// A separated time ball adds 4000 ms and an item ball counts one item.
		assertEquals(nTime + 4000, CGLevelStats.m_nTimeInMs);
		assertEquals(1, CGLevelStats.m_nItemsGathered);
	}

	@Test
	public void starsCountTheGoalsMet()
	{
		// empty board, scenario used up: won; six other levels hold 18 stars
		for (int i = 1; i <= 6; i++)
			CGUserCareer.arrLevelStats[i].m_nStars = 3;
		// Set to 0 so the test can see whether this win turns it on.
		dormerix.project_gui.LevelWinScreen.showUnlockScreen = 0;
		// -1 means the scenario is used up; with an empty board that is a win.
		b.m_LevelScenario.m_nOffset = -1;
		CGLevelStats.m_nTimeInMs = 110 * 1000;
		CGLevelStats.m_nScore = 100;
		CGLevelStats.m_nBallsUsed = 50;
		// Score 100 is under 300 and 50 balls is over 40, yet a win still earns one star.
		assertEquals(1, b.checkGameIsOver());
		assertEquals(1, CGUserCareer.arrLevelStats[0].m_nStars);

		// the goals met, but out of time
		CGLevelStats.m_nScore = 300;
		CGLevelStats.m_nBallsUsed = 30;
		CGLevelStats.m_nItemsGathered = 2;
		// With time at 0 the star count stays at 1. 18 + 1 = 19 stars is below the unlock.
		CGLevelStats.m_nTimeInMs = 0;
		assertEquals(1, b.checkGameIsOver());
		assertEquals(1, CGUserCareer.arrLevelStats[0].m_nStars);
		assertEquals(0, dormerix.project_gui.LevelWinScreen.showUnlockScreen);

		// in time: the 20th star unlocks the second galaxy
		CGLevelStats.m_nTimeInMs = 110 * 1000;
		assertEquals(1, b.checkGameIsOver());
		// Score, balls and items all met earns two stars: 18 + 2 = 20 stars, which sets the unlock
		// screen.
		assertEquals(2, CGUserCareer.arrLevelStats[0].m_nStars);
		assertEquals(1, dormerix.project_gui.LevelWinScreen.showUnlockScreen);

		// three stars want 100 of the 120 seconds left
		CGLevelStats.m_nScore = 600;
		CGLevelStats.m_nBallsUsed = 19;
		CGLevelStats.m_nItemsGathered = 3;
		CGLevelStats.m_nTimeInMs = 50 * 1000;
		assertEquals(1, b.checkGameIsOver());
		assertEquals(2, CGUserCareer.arrLevelStats[0].m_nStars);
		CGLevelStats.m_nTimeInMs = 110 * 1000;
		assertEquals(1, b.checkGameIsOver());
		assertEquals(3, CGUserCareer.arrLevelStats[0].m_nStars);

		// a weaker replay keeps the stars; a ball left or rows to come keep the level running
		CGLevelStats.m_nScore = 0;
		// The best star count is kept; a lower result does not replace it.
		b.checkGameIsOver();
		assertEquals(3, CGUserCareer.arrLevelStats[0].m_nStars);
		fill("1");
		assertEquals(0, b.checkGameIsOver());
		fill("0");
		b.m_LevelScenario.m_nOffset = 0;
		assertEquals(0, b.checkGameIsOver());
	}

	@Test
	public void aShotBouncesOffTheSideWallsAndTheDeadLineFollowsTheRows()
	{
		fill("1111111111");
		CGBallShooter s = new CGBallShooter();
		s.SetPosition(240, 700);
		s.SetTarget(0, 600);
		// Aimed left of a centred start, the target turns positive once the ball has bounced off
		// the left wall.
		for (int i = 0; i < 20 && s.m_fTargetX < 0; i++)
			s.Update(30);
		assertTrue(s.m_fTargetX > 0);
		assertTrue(s.m_fBallX > CGBoard.eBoardMargin);

		// a step that would cross a side wall or the top line stops short of it, where the path
		// meets it
		for (int nSide = -1; nSide <= 1; nSide += 2)
		{
			// fWall is the x at which the ball's edge touches the side wall. The shot starts 3 px
			// inside it and aims 100 px beyond it.
			float fWall = 240 + nSide * (240 - CGBoard.eBallRadius - CGBoard.eBoardMargin);
			s = new CGBallShooter();
			s.SetPosition(fWall - nSide * 3, 700);
			s.SetTarget(fWall + nSide * 100, 597);
			s.Update(30);
			assertEquals(fWall - nSide * 3 * 0.05f, s.m_fBallX, 0.01f);
		}
		fill("0000000000");
		s = new CGBallShooter();
		s.SetPosition(240, CGBoard.eBoardMarginUp + CGBoard.eBallRadius + 3);
		s.SetTarget(340, s.m_fBallY - 100);
		s.Update(30);
		assertEquals(243, s.m_fBallX, 0.01f);

		fill("1", "1", "1", "1", "1", "1", "1", "1", "1");
		b.m_nTimeToCheck = -1;
		CGEngine.m_bPause = false;
		CGEngine.UpdateInternal(10);
		// Nine filled rows in column 0 put the dead line at type 3; five rows clear it to 0.
		assertEquals(9, b.getNumRows());
		assertEquals(3, deadLineType());
		fill("1", "1", "1", "1", "1", "0", "0", "0", "0");
		CGEngine.UpdateInternal(10);
		assertEquals(0, deadLineType());
	}

	private static int deadLineType()
	{
		try
		{
			// m_nLineIndex is read through reflection because the field is private.
			java.lang.reflect.Field f = DeadLine.class.getDeclaredField("m_nLineIndex");
			f.setAccessible(true);
			return f.getInt(CGEngine.m_DeadLine);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	@Test
	public void theSurvivalBarDrainsFasterEachMinuteAndDestroyedBallsRefillIt()
	{
		SurvivalTimeBar bar = new SurvivalTimeBar();
		bar.Start();
		bar.Update(1000);
		// The bar drains 2 per second from 100 during the first minute.
		assertEquals(98.0f, bar.GetValue(), 0.05f);
		bar.Update(59000);
		float f = bar.GetValue();
		bar.Update(1000);
		// After 60 s it drains 3 per second.
		assertEquals(3.0f, f - bar.GetValue(), 0.05f);

		CGEngine.m_nSurvivalLevel = 0;
		CGEngine.m_SurvivalTimeBar = bar;
		f = bar.GetValue();
		// In survival each destroyed ball refills the bar by 2.
		new BoardListener().Event_BallDestroyed(b, 0, 0, 1, false);
		assertEquals(f + 2.0f, bar.GetValue(), 0.01f);
		bar.AddValue(500);
		// AddValue caps the bar at 100.
		assertEquals(100.0f, bar.GetValue(), 0.0f);
		CGEngine.m_nSurvivalLevel = -1;
	}

	@Test
	public void survivalIsLostByTimeOrByRowsAndNeverWon()
	{
		CGEngine.m_nSurvivalLevel = 0;
		CGEngine.m_SurvivalTimeBar = new SurvivalTimeBar();
		CGEngine.m_SurvivalTimeBar.Start();
		CGEngine.m_bGameOver = false;
		CGEngine.m_bPause = false;
		b.m_nTimeToCheck = -1;
		b.m_fOffset = -1000.0f;
		// An empty board never wins in survival.
		assertEquals(0, b.checkGameIsOver());
		CGEngine.UpdateInternal(10);
		assertTrue(!CGEngine.m_bGameOver);

		fill("1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1");
		CGEngine.UpdateInternal(10);
		// Eleven rows end the game, with result -1 for a loss.
		assertTrue(CGEngine.m_bGameOver);
		assertEquals(-1, CGEngine.m_nGameResult);

		fill("0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0");
		CGEngine.m_bGameOver = false;
		// An emptied bar also ends the game as a loss.
		CGEngine.m_SurvivalTimeBar.AddValue(-100);
		CGEngine.UpdateInternal(10);
		assertTrue(CGEngine.m_bGameOver);
		assertEquals(-1, CGEngine.m_nGameResult);
		CGEngine.m_nSurvivalLevel = -1;
		CGEngine.m_SurvivalTimeBar = null;
	}

	@Test
	public void storesThatCannotBeReadGiveTheDefaults() throws Exception
	{
		File dir = FileManager.m_Context.getFilesDir();
		// Files too short to hold a store. The values set next differ from the defaults, so the
		// asserts show that each Load fell back.
		Files.write(new File(dir, "UserCareer.rs").toPath(), new byte[] { 0, 0, 0, 5, 0, 0 });
		Files.write(new File(dir, "Achievements.rs").toPath(), new byte[] { 1, 1 });
		Files.write(new File(dir, "Options.rs").toPath(), new byte[] { 1 });
		CGUserCareer.SetAdventureLevel(9);
		CGAchievements.completeAchievement(3);
		Options.SoundOnOff = false;

		CGUserCareer.Load();
		CGAchievements.Load();
		assertTrue(!Options.readConfigurationFromStore());
		assertEquals(0, CGUserCareer.GetAdventureLevel());
		assertTrue(!CGAchievements.isAchievementCompleted(0) && !CGAchievements.isAchievementCompleted(3));
		assertTrue(Options.SoundOnOff);
	}

	@Test
	public void comboAndSurvivalTimeAchievementsComeAtTheirThresholds()
	{
		// 199 combos pass the 100 mark but not the 200 mark.
		for (int i = 0; i < 199; i++)
			CGAchievements.AddCombo();
		assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_100Combos));
		assertTrue(!CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_200Combos));
		CGEngine.m_nSurvivalLevel = 0;
		// Combos made in survival do not count toward the total.
		CGAchievements.AddCombo();
		assertTrue(!CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_200Combos));
		CGEngine.m_nSurvivalLevel = -1;
		CGAchievements.AddCombo();
		assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_200Combos));

		// Survival time adds up across calls; the first hour is reached at exactly 3,600,000 ms.
		CGAchievements.AddSurvivalTime(3600 * 1000 - 1);
		assertTrue(!CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_Survi1Hour));
		CGAchievements.AddSurvivalTime(1);
		assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_Survi1Hour));
		// Jumping from 1 h to 8 h in one call awards the 8-hour achievement but not the 4-hour
		// one.
		CGAchievements.AddSurvivalTime(7 * 3600 * 1000);
		assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_Survi8Hour));
		assertTrue(!CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_Survi4Hour));
	}

	@Test
	public void stageAchievementsFollowTheStarsAndTheLastLevel()
	{
		// Two stars on the first ten levels complete stage 1, which is index 8, and nothing beyond
		// it.
		for (int i = 0; i < 10; i++)
			CGUserCareer.arrLevelStats[i].m_nStars = 2;
		CGAchievements.CheckGalaxy1Completed();
		CGAchievements.CheckGalaxy2Completed();
		CGAchievements.CheckGalaxy3Completed();
		assertEquals(8, CGAchievements.eAchievements_Stage1Completed);
		assertTrue(CGAchievements.isAchievementCompleted(8));
		assertTrue(!CGAchievements.isAchievementCompleted(9) && !CGAchievements.isAchievementCompleted(10));

		// Two stars on 45 levels, three worlds of fifteen, complete stages 2 and 3.
		for (int i = 0; i < 45; i++)
			CGUserCareer.arrLevelStats[i].m_nStars = 2;
		CGAchievements.CheckGalaxy2Completed();
		CGAchievements.CheckGalaxy3Completed();
		assertTrue(CGAchievements.isAchievementCompleted(9) && CGAchievements.isAchievementCompleted(10));
	}

	@Test
	public void noLostBallComesOnlyFromALevelWithoutAMiss()
	{
		b.m_LevelScenario.m_nOffset = -1;
		BoardListener l = new BoardListener();
		// A shot without a match marks this listener, so its win gives no NoLostBall. A fresh
		// listener with no miss does give it.
		l.Event_ShootWithoutMatch3Hit(b);
		assertEquals(1, l.checkGameIsOver(b));
		assertTrue(!CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_NoLostBall));
		assertEquals(1, new BoardListener().checkGameIsOver(b));
		assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_NoLostBall));
	}

	@Test
	public void levelsRollOverIntoTheNextGalaxy()
	{
		CGEngine.m_nCurrentGalaxy = 0;
		// A galaxy holds levels 0 to 14; stepping past 14 moves to level 0 of the next galaxy.
		CGEngine.m_nCurrentLevel = 13;
		CGEngine.IncCurrentLevel();
		assertEquals(14, CGEngine.m_nCurrentLevel);
		CGEngine.IncCurrentLevel();
		assertEquals(1, CGEngine.m_nCurrentGalaxy);
		assertEquals(0, CGEngine.m_nCurrentLevel);
	}
}
