/*
 * Prints a message to standard output with its level in brackets.
 */
package dormerix.core;

public class Log
{
	public static void DEBUG_LOG(int nLevel, String szMsg)
	{
		System.out.println("[" + nLevel + "] " + szMsg);
	}
}
