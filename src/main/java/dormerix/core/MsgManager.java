package dormerix.core;

import java.util.Vector;

/**
 * Touches and keys come in on the UI thread and wait here until ApplicationData.Step hands them
 * out on the GL thread.
 */
public class MsgManager
{
	/**
	 * Unbounded: commands wait until Step runs, then all of them are handed out in that frame, in
	 * arrival order.
	 */
	private static final Vector m_Queue = new Vector();

	public static void onTouch(int x, int y, int nPhase)
	{
		m_Queue.addElement(new TouchCommand(x, y, nPhase));
	}

	public static void onKey(int nKeyCode)
	{
		m_Queue.addElement(new KeyCommand(nKeyCode));
	}

	/**
	 * Takes the oldest queued command, or null when none waits.
	 */
	public static synchronized Object poll()
	{
		if (m_Queue.isEmpty())
			return null;
		Object o = m_Queue.elementAt(0);
		m_Queue.removeElementAt(0);
		return o;
	}
}
