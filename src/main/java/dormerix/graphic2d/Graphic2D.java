package dormerix.graphic2d;

import dormerix.core.ApplicationData;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * 2D drawing in screen pixels, origin top-left, over OpenGLRenderer.GL. Anchors are the J2ME
 * Graphics values: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32.
 */
public class Graphic2D
{
	static final int GL_TEXTURE_2D = GL10.GL_TEXTURE_2D;

	/**
	 * Four 2D vertices at 4 bytes per float, direct and in native order as GL needs.
	 */
	private static final FloatBuffer m_Vertices = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	private static final FloatBuffer m_TexCoords = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

	/**
	 * Colour for a FillRect given none, set by SetColor; it is separate from the tint.
	 */
	private static float m_fR = 1, m_fG = 1, m_fB = 1;
	/** Colour images and text are drawn with; white draws them as they are. */
	static float[] m_Tint = { 1, 1, 1, 1 };

	static GL11 GL()
	{
		return OpenGLRenderer.GL;
	}

	/** Sets up 2D drawing over the whole screen for this frame. */
	public static void Begin()
	{
		GL11 gl = GL();
		gl.glViewport(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Bottom at screenHeight and top at 0, so y grows downwards as in pixel coordinates.
		gl.glOrthof(0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
		// Alpha blending for images, text and fades.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Drops any clip left over from the last frame.
		SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}

	public static void SetClip(int x, int y, int w, int h)
	{
		GL().glEnable(GL10.GL_SCISSOR_TEST);
		// GL scissor counts from the bottom: y 10 and h 100 on an 800 high screen give 690.
		GL().glScissor(x, ApplicationData.screenHeight - y - h, w, h);
	}

	/** Colour that images and text are multiplied with until set again. */
	public static void SetTint(float r, float g, float b, float a)
	{
		m_Tint[0] = r;
		m_Tint[1] = g;
		m_Tint[2] = b;
		m_Tint[3] = a;
	}

	public static void SetColor(int nRGB)
	{
		m_fR = ((nRGB >> 16) & 0xFF) / 255.0f;
		m_fG = ((nRGB >> 8) & 0xFF) / 255.0f;
		m_fB = (nRGB & 0xFF) / 255.0f;
	}

	public static void FillRect(int x, int y, int w, int h)
	{
		FillRect(x, y, w, h, m_fR, m_fG, m_fB, 1.0f);
	}

	public static void FillRect(int x, int y, int w, int h, float r, float g, float b, float a)
	{
		GL11 gl = GL();
		// Texturing is off for the plain fill and on again afterwards for image draws.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(r, g, b, a);
		Quad(x, y, x + w, y + h, 0, 0, 1, 1);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	/** Fills with an ARGB colour; its alpha is used, so 0x88000000 dims what is under it. */
	public static void ClearScreen(int x, int y, int w, int h, long nARGB)
	{
		// A long keeps an alpha of 0x80 or more positive; 0x88 gives about 0.53.
		FillRect(x, y, w, h, ((nARGB >> 16) & 0xFF) / 255.0f, ((nARGB >> 8) & 0xFF) / 255.0f,
				(nARGB & 0xFF) / 255.0f, ((nARGB >> 24) & 0xFF) / 255.0f);
	}

	public static void DrawImage(CGTexture t, int x, int y, int nAnchor)
	{
		if (t == null)
			return;
		x = AnchorX(x, t.GetWidth(), nAnchor);
		y = AnchorY(y, t.GetHeight(), nAnchor);
		DrawRegion(t, x, y, 0, 0, x + t.GetWidth(), y + t.GetHeight(), 1, 1);
	}

	/** Draws texture coordinates (u1,v1)-(u2,v2) into the screen rectangle (x1,y1)-(x2,y2). */
	public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2)
	{
		if (t == null)
			return;
		t.bind();
		// The current tint, including its alpha, colours the image.
		GL().glColor4f(m_Tint[0], m_Tint[1], m_Tint[2], m_Tint[3]);
		Quad(x1, y1, x2, y2, u1, v1, u2, v2);
	}

	/** The J2ME form: a w x h part of the texture at (xSrc, ySrc), unscaled; transform 0 only. */
	public static void DrawRegion(CGTexture t, int xSrc, int ySrc, int w, int h, int nTransform, int xDest, int yDest, int nAnchor)
	{
		if (t == null || w <= 0 || h <= 0)
			return;
		xDest = AnchorX(xDest, w, nAnchor);
		yDest = AnchorY(yDest, h, nAnchor);
		float fW = t.GetWidth(), fH = t.GetHeight();
		// A part 32 wide at x 64 of a texture 256 wide maps to u 0.25 to 0.375.
		DrawRegion(t, xDest, yDest, xSrc / fW, ySrc / fH, xDest + w, yDest + h, (xSrc + w) / fW, (ySrc + h) / fH);
	}

	static int AnchorX(int x, int w, int nAnchor)
	{
		// HCENTER wins over RIGHT. Halving is integer: w 5 at x 10 gives 8.
		if ((nAnchor & 1) != 0)
			return x - w / 2;
		if ((nAnchor & 8) != 0)
			return x - w;
		return x;
	}

	static int AnchorY(int y, int h, int nAnchor)
	{
		// VCENTER wins over BOTTOM.
		if ((nAnchor & 2) != 0)
			return y - h / 2;
		if ((nAnchor & 32) != 0)
			return y - h;
		return y;
	}

	private static void Quad(float x1, float y1, float x2, float y2, float u1, float v1, float u2, float v2)
	{
		m_Vertices.clear();
		// The strip order top-left, top-right, bottom-left, bottom-right makes the two triangles.
		m_Vertices.put(x1).put(y1).put(x2).put(y1).put(x1).put(y2).put(x2).put(y2).position(0);
		m_TexCoords.clear();
		m_TexCoords.put(u1).put(v1).put(u2).put(v1).put(u1).put(v2).put(u2).put(v2).position(0);
		GL11 gl = GL();
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_Vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TexCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
