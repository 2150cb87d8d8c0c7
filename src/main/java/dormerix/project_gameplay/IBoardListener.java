/*
 * Callbacks through which a CGBoard reports events such as shots, destroyed or separated balls,
 * new lines and new boards. Each callback receives the board, plus grid position and ball type
 * where relevant. checkGameIsOver returns an int result.
 */
package dormerix.project_gameplay;

public interface IBoardListener
{
	void Event_ShootWithoutMatch3Hit(CGBoard b);
	void Event_CleaningSeparatedBallsFinished(CGBoard b, int nCounter);
	void Event_CleaningDestroyedBallsFinished(CGBoard b, int nCounter);
	void Event_BallDestroyed(CGBoard b, int x, int y, int type, boolean launchParticle);
	void Event_BallSeparated(CGBoard b, int x, int y, int type);
	void Event_NewLineOfBallsGenerated(CGBoard b);
	void Event_NewBallOnBoard(CGBoard b, int nGridX, int nGridY, int type);
	void Event_HitBall(CGBoard b, int nGridX, int nGridY, int type);
	void Event_NewBoardGenerated(CGBoard b);
	
	int checkGameIsOver(CGBoard b);
}
