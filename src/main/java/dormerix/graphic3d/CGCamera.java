/*
 * Holds the single 3D camera as static state: viewport size, eye and target points, and projection
 * settings. SetupCamera turns these into the projection and modelview matrices, so the fields must
 * be set before it runs.
 */
package dormerix.graphic3d;

import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

/**
 * The one 3D camera: a perspective view from the camera point towards the target point.
 */
public class CGCamera
{
	public static int m_nViewDX, m_nViewDY;
	public static int m_nViewRectMaxX, m_nViewRectMaxY;

	public static float m_fCameraX, m_fCameraY, m_fCameraZ;
	public static float m_fTargetX, m_fTargetY, m_fTargetZ;

	private static float m_fFOV = 60.0f;
	private static float m_fNearPlane = 1.0f;
	private static float m_fFarPlane = 500.0f;

	public static void SetFOV(float fDegrees)
	{
		m_fFOV = fDegrees;
	}

	public static void SetNearPlane(float f)
	{
		m_fNearPlane = f;
	}

	public static void SetFarPlane(float f)
	{
		m_fFarPlane = f;
	}

	public static void SetupCamera(GL10 gl)
	{
		gl.glViewport(0, 0, m_nViewDX, m_nViewDY);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Math.max keeps a zero height from dividing by zero. A 480 x 800 view gives an aspect of
		// 0.6.
		GLU.gluPerspective(gl, m_fFOV, (float)m_nViewDX / (float)Math.max(1, m_nViewDY), m_fNearPlane, m_fFarPlane);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// +Y is the up direction.
		GLU.gluLookAt(gl, m_fCameraX, m_fCameraY, m_fCameraZ, m_fTargetX, m_fTargetY, m_fTargetZ, 0, 1, 0);
	}
}
