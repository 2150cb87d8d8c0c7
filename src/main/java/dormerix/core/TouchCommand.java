/*
 * One touch in screen pixels, queued until the next frame.
 */
package dormerix.core;

public class TouchCommand
{
	public int areaX, areaY;
	/** 1 down, 0 up, 2 move */
	public int onPressed;

	public TouchCommand(int x, int y, int nPhase)
	{
		areaX = x;
		areaY = y;
		onPressed = nPhase;
	}
}
