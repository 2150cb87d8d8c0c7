package dormerix.graphic3d;

/**
 * Shadows flattened onto the ground plane y = 0; Init builds the projection matrix for a light
 * straight above.
 */
public class CGShadowPlanar
{
	static float[] m_Matrix = new float[16];

	/**
	 * Element 5, the y scale, stays 0, so every point lands on y = 0.
	 */
	public static void Init()
	{
		// column-major: x and z pass through, y is flattened to 0
		for (int i = 0; i < 16; i++)
			m_Matrix[i] = 0;
		m_Matrix[0] = 1;
		m_Matrix[10] = 1;
		m_Matrix[15] = 1;
	}
}
