package dormerix.project_gameplay;

public interface IBoardListener
{
	void Event_ShootWithoutMatch3Hit(CGBoard b);
	void Event_CleaningSeparatedBallsFinished(CGBoard b, int nCounter);
	void Event_CleaningDestroyedBallsFinished(CGBoard b, int nScore);
	void Event_BallDestroyed(CGBoard b, int r, int c, int nCombo, boolean bByHit);
	void Event_BallSeparated(CGBoard b, int r, int c, int nCombo);
	void Event_NewLineOfBallsGenerated(CGBoard b);
	void Event_NewBallOnBoard(CGBoard b, int R, int C, int nChain);
	void Event_HitBall(CGBoard b, int R, int C, int nChain);
	void Event_NewBoardGenerated(CGBoard b);
	
	/**
	 * This returns an int status rather than a boolean, so implementations can report more than
	 * over/not over.
	 */
	int checkGameIsOver(CGBoard b);
}
