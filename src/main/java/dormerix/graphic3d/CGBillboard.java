package dormerix.graphic3d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Camera-facing quads; Init builds the unit quad they share.
 */
public class CGBillboard
{
	static FloatBuffer m_Quad;

	public static void Init()
	{
		// Twelve floats of 4 bytes: a square of side 1 centred on the origin in the z = 0 plane.
		m_Quad = ByteBuffer.allocateDirect(12 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		m_Quad.put(new float[] { -0.5f, -0.5f, 0, 0.5f, -0.5f, 0, -0.5f, 0.5f, 0, 0.5f, 0.5f, 0 }).position(0);
	}
}
