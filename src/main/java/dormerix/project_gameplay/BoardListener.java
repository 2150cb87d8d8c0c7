/*
 * Turns board events into level statistics and special-ball effects. Each callback updates shared
 * static counters in CGLevelStats, and checkGameIsOver reads them to decide the outcome and award
 * stars. comboLevel is per-listener state: it grows once per finished clean-up of destroyed balls,
 * resets on a shot with no match, and scales the score of later destroyed or separated balls.
 * Event_NewBoardGenerated sets the time budget and cannon colors that the other handlers and star
 * checks rely on.
 */
package dormerix.project_gameplay;

import dormerix.core.VectorF2;
import dormerix.project_gui.LevelWinScreen;

public class BoardListener implements IBoardListener
{
	public static final int MAXIMUM_ROWS_ALLOWED = 10;
	
	private int lostBalls = 0;
	private int  comboLevel;
	private static final int MAX_COMBO_LEVEL = 10;
	private static final float REFIL_FOR_SINGLE_BALL_SURVIVAL = 2.0f;
	private static final int SCORE_FOR_SINGLE_BALL = 10;
	private static final int SCORE_FOR_SINGLE_BALL_SEPARATED = 10;
	private static final int TIME_FOR_SEPARATING_TIME_BALL = 4000;

 @Override
 public void Event_BallSeparated(CGBoard board, int x, int y, int type){
  System.out.println("Event_BallSeparated:" + x + ","+y + "," +type);

  if (type == CGBoard.e_timeColorIndex) // time ball
  {
   System.out.println("Extra time added (ms):" + TIME_FOR_SEPARATING_TIME_BALL);
   CGLevelStats.m_nTimeInMs += TIME_FOR_SEPARATING_TIME_BALL;
  }
  else if (type  == CGBoard.e_itemColorIndex) // item ball
  {
   CGLevelStats.m_nItemsGathered++;
   //increase colected items
  }
  else { //increase score for separating from grid
   // Separated balls score comboLevel * 10, so with no combo running they give nothing; at combo 3
   // each is worth 30.
   CGLevelStats.m_nScore += comboLevel * SCORE_FOR_SINGLE_BALL_SEPARATED;
  }
 }

 @Override
 public void Event_BallDestroyed(CGBoard board, int x, int y, int type, boolean launchParticle){
  System.out.println("Event_BallDestroyed:" + x + ","+y + "," +type);
  
  if (launchParticle)
  {
	  board.GetRealPosition(x, y, VectorF2.g_Vector1);
	  CGHit.NewHit(CGHit.eType_Normal, VectorF2.g_Vector1.x, VectorF2.g_Vector1.y, CGHit.NORMAL_HIT_LENGTH); // particles for ball destroy
  }
  
  // Destroyed balls score (comboLevel + 1) * 10: 10 with no combo, up to 110 at the cap of 10.
  CGLevelStats.m_nScore += (comboLevel + 1) * SCORE_FOR_SINGLE_BALL;
  if (CGEngine.m_nSurvivalLevel >= 0 && CGEngine.m_SurvivalTimeBar != null)
  {
	  CGEngine.m_SurvivalTimeBar.AddValue(REFIL_FOR_SINGLE_BALL_SURVIVAL);
  }
 }

 @Override
 public void Event_NewBallOnBoard(CGBoard board, int nGridX, int nGridY, int type){
  System.out.println("Event_NewBallOnBoard: X=" + nGridX + " Y=" + nGridY + "type:" + type);
  
  CGLevelStats.m_nBallsUsed++;
 }
 
 @Override
 public void Event_HitBall(CGBoard board, int nGridX, int nGridY, int type){
  System.out.println("Event_HitBall: X=" + nGridX + " Y=" + nGridY + "type:" + type);
  
  if (type == CGBoard.e_bombColorIndex) // bomb
  {
   System.out.println("Bomb explosion at:" + nGridX + "," + nGridY);
   // Clearing the bomb's own cell first means a chained neighbour bomb, whose neighbours include
   // this cell, finds it empty, so each bomb explodes at most once and the recursion ends.
   board.m_arrGrid[nGridX][nGridY] = '\0'; // delete bomb also

   for (int direction = 0; direction < 6; direction++)
   {
    final int neighgrX = board.GetNeighbourGridXFor(nGridX, nGridY, direction);
    final int neighgrY = board.GetNeighbourGridYFor(nGridX, nGridY, direction);
    if ((neighgrX >= 0) && (neighgrY >= 0) && (neighgrX < board.m_nGridSizeX) && (neighgrY < board.m_nGridSizeY))
    if (board.m_arrGrid[neighgrX][neighgrY] != '\0')
    {
     //increase score for popping a ball
     Event_BallDestroyed(board, neighgrX, neighgrY, board.m_arrGrid[neighgrX][neighgrY], false);
     // A neighbour that is itself a bomb is scored and then explodes recursively; that call clears
     // its cell, so the clear below finds it already empty.
     if (board.m_arrGrid[neighgrX][neighgrY] == CGBoard.e_bombColorIndex) {
		Event_HitBall(board, neighgrX, neighgrY, CGBoard.e_bombColorIndex);
	}
     board.m_arrGrid[neighgrX][neighgrY] = '\0';
     board.GetRealPosition(neighgrX, neighgrY, VectorF2.g_Vector1);
     CGHit.NewHit(CGHit.eType_Bomb, VectorF2.g_Vector1.x, VectorF2.g_Vector1.y, CGHit.BOMB_LENGTH); // particles for explosion
     CGSoundSystem.Play(CGSoundSystemEnums.eBomb,false);
    }
   }
   return;// the bomb is fully handled here
  }

  if (type == CGBoard.e_colorColorIndex) // color bomb
  {
   System.out.println("Color explosion at:" + nGridX + "," + nGridY);
   // The color bomb takes the cannon's current color, as do all non-empty in-range neighbours; no
   // score is added here.
   board.m_arrGrid[nGridX][nGridY] = CGEngine.m_BallCannon.m_nColor;      
   //change color in neighbours
   for (int direction = 0; direction < 6; direction++)
   {
    final int neighgrX = board.GetNeighbourGridXFor(nGridX, nGridY, direction);
    final int neighgrY = board.GetNeighbourGridYFor(nGridX, nGridY, direction);
    if ((neighgrX >= 0) && (neighgrY >= 0) && (neighgrX < board.m_nGridSizeX) && (neighgrY < board.m_nGridSizeY))
    if (board.m_arrGrid[neighgrX][neighgrY] != '\0')
    {
     board.GetRealPosition(neighgrX, neighgrY, VectorF2.g_Vector1);
     CGHit.NewHit(CGHit.eType_Color, VectorF2.g_Vector1.x, VectorF2.g_Vector1.y, CGHit.COLOR_LENGTH); // particles for color bomb
     board.m_arrGrid[neighgrX][neighgrY] = CGEngine.m_BallCannon.m_nColor;//pick up a currently shot color
    }
   }
  }
  else if (type == CGBoard.e_fireColorIndex) // fire bomb
  {
   System.out.println("Fireexplosion at:" + nGridX + "," + nGridY);
   //pop all balls lying in this line except stones
   for (int gridX = 0; gridX < board.m_nGridSizeX; gridX++)
   {
    // Fire clears the whole row nGridY except wall cells, with particles but no call to
    // Event_BallDestroyed, so these balls add no score.
    if (board.m_arrGrid[gridX][nGridY] != CGBoard.e_wallColorIndex)
    {
      board.m_arrGrid[gridX][nGridY] = '\0';
      board.GetRealPosition(gridX, nGridY, VectorF2.g_Vector1);
      CGHit.NewHit(CGHit.eType_Fire, VectorF2.g_Vector1.x, VectorF2.g_Vector1.y, CGHit.FIRE_LENGTH); // particles for fire bomb
    }
   }

  }
 }

 @Override
 public void Event_CleaningSeparatedBallsFinished(CGBoard board, int numSeparatedBalls)
 {
  System.out.println("Event_CleaningSeparatedBallsFinished:" + numSeparatedBalls);
 }

 @Override
 public void Event_CleaningDestroyedBallsFinished(CGBoard board, int numDestroyedBalls)
 {
  System.out.println("Event_CleaningDestroyedBallsFinished:" + numDestroyedBalls);

  comboLevel++;

  //for achievements
  CGAchievements.AddCombo();
  // Both checks run before the cap, so ComboX10 matches only on the step from 9 to 10; after that
  // each step goes 10 to 11 and is cut back to 10.
  if (comboLevel == 5)
  {
	  CGAchievements.completeAchievement(CGAchievements.eAchievements_ComboX5);
  }
  else if (comboLevel == 10)
  {
	  CGAchievements.completeAchievement(CGAchievements.eAchievements_ComboX10);
  }
  
  if (comboLevel > MAX_COMBO_LEVEL)
  {
   comboLevel = MAX_COMBO_LEVEL;//we can make a combo maximum to COMBO_LEVEL multiplying the score
  }

  CGLevelStats.m_nActualCombo = comboLevel;
 }

 @Override
 public void Event_ShootWithoutMatch3Hit(CGBoard board)
 {
  System.out.println("Event_ShootWithoutMatch3Hit");
  // lostBalls is reset only by Event_NewBoardGenerated, so it counts missed shots per board for
  // the NoLostBall check.
  lostBalls++;
  // The ending combo is recorded as the maximum if higher and counted once if nonzero, then reset
  // to 0.
  if (comboLevel > CGLevelStats.m_nMaxCombo) {
	CGLevelStats.m_nMaxCombo = comboLevel;
  }
  if (comboLevel > 0)
  {
	  CGLevelStats.m_nCombos++;
  }
  
  comboLevel = 0;
  CGLevelStats.m_nActualCombo = 0;

  CGLevelStats.m_nLostBalls++;
 }

 @Override
 public void Event_NewLineOfBallsGenerated(CGBoard board) {
  System.out.println("Event_NewLineOfBallsGenerated");
 }
 
 @Override
 public void Event_NewBoardGenerated(CGBoard board)
 {
  System.out.println("Event_NewBoardGenerated");
  lostBalls = 0;
  
  // The scenario limit is in seconds: 90 becomes 90000 ms.
  CGLevelStats.m_nTimeInMs = board.m_LevelScenario.m_timeLimit * 1000;
  
  final CGBallCannon ballCannon = CGEngine.GetBallCannon();
  ballCannon.setBallColors(board.m_LevelScenario.m_ballsFromFile);
 }
	
 @Override
 public int checkGameIsOver(CGBoard board)
 {
  // Returns -1 for lost, 0 for still playing and 1 for won; in survival mode only more than 10
  // rows ends the game.
  if (CGEngine.m_nSurvivalLevel >= 0)
  {
	if (board.getNumRows() > MAXIMUM_ROWS_ALLOWED)
	{
	  return -1;
	}
	else
	{
	  return 0;
	}
  
  }
  else
  {
   if (board.getNumRows() <= MAXIMUM_ROWS_ALLOWED)
   {
    if (board.BallsSize() > 0)
    {
      return 0;
    }else
    {
	  // With no balls left, a non-negative scenario offset still keeps the game running; only a
	  // negative offset lets the win be scored.
	  if (board.m_LevelScenario.m_nOffset >= 0)
      {
	   return 0;
	  }
	  else
	  {
		int nLevel = CGEngine.m_nCurrentGalaxy * CGEngine.eLevelsPerWorld + CGEngine.m_nCurrentLevel;
		int currentNumberOfStars = CGUserCareer.arrLevelStats[nLevel].m_nStars;
		// This is read before any stars are stored, so the unlock checks below can tell whether
		// this win crossed a threshold.
		int nTotalStars = CGUserCareer.GetTotalNumberOfStars();
		
		// Every win gives 1 star, plus one for the requirements and one for the 3-star limits; the
		// two bonuses are checked independently.
		int numStars = 1;		
		if (areAllRequirementsCompleted(board)) {
			numStars++;
		}
		
		if (didWeDeserveFor3Stars(board)) {
			numStars++;
		}
		  
		// Stored stars only rise: a replay earning 2 after a stored 3 keeps 3.
		if (numStars > currentNumberOfStars) {
			CGUserCareer.arrLevelStats[nLevel].m_nStars = numStars;
		}
		
		if (lostBalls == 0)
		{
			CGAchievements.completeAchievement(CGAchievements.eAchievements_NoLostBall);
		}
		
		// These unlock flags fire only when the career's total stars cross the threshold, and the
		// 65 check is evaluated last, so it wins if both apply.
		if (nTotalStars < CGUserCareer.eNumStarsToUnlockEnv2 && CGUserCareer.GetTotalNumberOfStars() >= CGUserCareer.eNumStarsToUnlockEnv2)
		{
			LevelWinScreen.showUnlockScreen = 1;
		}
		
		if (nTotalStars < CGUserCareer.eNumStarsToUnlockEnv3 && CGUserCareer.GetTotalNumberOfStars() >= CGUserCareer.eNumStarsToUnlockEnv3)
		{
			LevelWinScreen.showUnlockScreen = 2;
		}		
		
		return 1; // level completed
	  }
	 }
	} 
   else
   {
	return -1; // too many rows on the board
   }
  }
 }

/**
 * Each limit at 0 or below is ignored. Time counts remaining whole seconds, so 12500 ms is 12 and
 * meets a limit of 12. The ball limit is strict: a limit of 20 allows at most 19 balls.
 */
boolean didWeDeserveFor3Stars(CGBoard board)
{
	final LevelScenario ls = board.m_LevelScenario;
	return (ls.m_threeStarsItemLimit <= 0 || CGLevelStats.m_nItemsGathered >= ls.m_threeStarsItemLimit) &&
			(ls.m_threeStarsScoreLimit <= 0 || CGLevelStats.m_nScore >= ls.m_threeStarsScoreLimit) &&
			(ls.m_threeStarsTimeLimit <= 0 || CGLevelStats.m_nTimeInMs / 1000 >= ls.m_threeStarsTimeLimit) &&
			(ls.m_threeStarsBallLimit <= 0 || CGLevelStats.m_nBallsUsed < ls.m_threeStarsBallLimit);
}

/**
 * Built like the 3-star test but with the base limits; time only needs some time left, and the
 * ball limit again excludes equality.
 */
boolean areAllRequirementsCompleted(CGBoard board)
{
	final LevelScenario ls = board.m_LevelScenario;
	return (ls.m_itemLimit <= 0 || CGLevelStats.m_nItemsGathered >= ls.m_itemLimit) &&
			(ls.m_scoreLimit <= 0 || CGLevelStats.m_nScore >= ls.m_scoreLimit) &&
			(ls.m_timeLimit <= 0 || CGLevelStats.m_nTimeInMs > 0) &&
			(ls.m_ballLimit <= 0 || CGLevelStats.m_nBallsUsed < ls.m_ballLimit);
}
}
