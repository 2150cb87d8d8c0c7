/*
 * Passes the arc cosine to Math.acos; the result is in radians.
 */
package dormerix.core;

public class MathExt
{
	public static double acos(double x)
	{
		return Math.acos(x);
	}
}
