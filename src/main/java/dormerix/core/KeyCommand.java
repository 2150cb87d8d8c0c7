/*
 * A key press queued for the frame loop, holding its key code.
 */
package dormerix.core;

public class KeyCommand
{
	/** android.view.KeyEvent key code */
	public int keyCode;

	public KeyCommand(int nKeyCode)
	{
		keyCode = nKeyCode;
	}
}
