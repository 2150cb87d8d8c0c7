package dormerix.core;

public class VectorF2
{
	public float x, y;

	/**
	 * Shared scratch vector; callers use it for one computation at a time.
	 */
	public static VectorF2 g_Vector1 = new VectorF2();

	/**
	 * Unit vector for an angle in degrees (0 up, growing clockwise) pointing back from the aim, as
	 * CGBallCannon rotates (0, DY): 0 gives (0, 1) and 90 gives (-1, 0).
	 */
	public static void VectorFromAngle(float fDegrees, VectorF2 vOut)
	{
		// 270 gives (1, 0), up to float rounding.
		double fRad = fDegrees * Math.PI / 180.0;
		vOut.x = -(float)Math.sin(fRad);
		vOut.y = (float)Math.cos(fRad);
	}
}
