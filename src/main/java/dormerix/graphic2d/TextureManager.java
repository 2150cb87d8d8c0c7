/*
 * Manages the GL textures the game draws with. Textures loaded from image files are cached by
 * path, so each path is decoded and uploaded once. Textures made from bitmaps the program draws
 * are tracked only while something still refers to them. Create decodes the file through
 * FileManager, converts its pixels and uploads them. Once Init or ClearTextures has zeroed a
 * texture's id, Upload(CGTexture) rebuilds it from the kept bitmap or by decoding its path again.
 * All GL calls go through the shared OpenGLRenderer.GL.
 */
package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dormerix.core.Log;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Platform;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.WeakHashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads textures from the tier folder (Platform.mainFolder), one per path.
 */
public class TextureManager
{
	/**
	 * Keyed by the path string exactly as passed in. CreateTexture and CreateFilteredTexture share
	 * this cache, so the first call for a path decides its filtering.
	 */
	private static Hashtable<String, CGTexture> m_Textures = new Hashtable<String, CGTexture>();
	/** Textures made from drawn bitmaps, such as text, for as long as someone holds them. */
	private static Set<CGTexture> m_Drawn = Collections.newSetFromMap(new WeakHashMap<CGTexture, Boolean>());

	/**
	 * A new GL context has lost every texture, text included: each one in use uploads again when
	 * next drawn.
	 */
	public static void Init()
	{
		// Only zeroes the ids and never calls glDeleteTextures: the old names belonged to the lost
		// context and could clash with names the new context hands out.
		for (Enumeration<CGTexture> e = m_Textures.elements(); e.hasMoreElements();)
			e.nextElement().m_nID = 0;
		// The weak set holds only drawn textures that are still referenced, so the ones already
		// dropped need no reset.
		for (CGTexture t : m_Drawn)
			t.m_nID = 0;
	}

	/**
	 * Frees every texture; a texture still held by someone uploads again when next drawn.
	 */
	public static void ClearTextures()
	{
		// Only cached textures are released here, not drawn ones. A texture someone still holds is
		// put back in the cache by Upload(CGTexture) when it is rebuilt.
		for (Enumeration<CGTexture> e = m_Textures.elements(); e.hasMoreElements();)
			Release(e.nextElement());
		m_Textures.clear();
	}

	public static CGTexture CreateTexture(String szPath)
	{
		return Create(szPath, false);
	}

	public static CGTexture CreateFilteredTexture(String szPath)
	{
		return Create(szPath, true);
	}

	public static CGTexture FindTexture(String szPath)
	{
		return m_Textures.get(szPath);
	}

	public static void DeleteTexture(CGTexture t)
	{
		Release(t);
		// Drawn textures have no path, so they leave nothing in the cache to remove.
		if (t.m_szPath != null)
			m_Textures.remove(t.m_szPath);
	}

	private static CGTexture Create(String szPath, boolean bFiltered)
	{
		// A cache hit is returned as it is, even if bFiltered differs from the filtering it was
		// made with.
		CGTexture t = m_Textures.get(szPath);
		if (t != null)
			return t;
		t = new CGTexture();
		t.m_szPath = szPath;
		t.m_bFiltered = bFiltered;
		Bitmap b = Decode(szPath);
		// Nothing is cached on failure, so a later call for the same path tries the file again.
		if (b == null)
			return null;
		t.m_nWidth = b.getWidth();
		t.m_nHeight = b.getHeight();
		Upload(t, b);
		m_Textures.put(szPath, t);
		return t;
	}

	/** A texture made from a bitmap the program drew; it is not kept by path. */
	static CGTexture CreateFromBitmap(Bitmap b)
	{
		// Nothing is uploaded here; the first upload goes through Upload(CGTexture), which uses
		// m_Bitmap. Drawn textures are always linearly filtered.
		CGTexture t = new CGTexture();
		t.m_Bitmap = b;
		t.m_bFiltered = true;
		t.m_nWidth = b.getWidth();
		t.m_nHeight = b.getHeight();
		m_Drawn.add(t);
		return t;
	}

	private static Bitmap Decode(String szPath)
	{
		// The path is appended straight after mainFolder, with no separator added.
		String szFile = Platform.mainFolder + szPath;
		InputStream is = FileManager.OpenFile(szFile);
		if (is == null)
		{
			Log.DEBUG_LOG(4, "Texture file not found: " + szFile);
			return null;
		}
		Bitmap b = BitmapFactory.decodeStream(is);
		if (b == null)
			Log.DEBUG_LOG(4, "Texture file not readable: " + szFile);
		return b;
	}

	static void Upload(CGTexture t)
	{
		// A drawn texture rebuilds from its kept bitmap and a path texture decodes its file again.
		// If decoding fails, the id is left as it was.
		Bitmap b = t.m_Bitmap != null ? t.m_Bitmap : Decode(t.m_szPath);
		if (b != null)
			Upload(t, b);
		// Puts the texture back under its path, so a texture dropped by ClearTextures becomes
		// findable again.
		if (t.m_szPath != null)
			m_Textures.put(t.m_szPath, t);
	}

	private static void Upload(CGTexture t, Bitmap b)
	{
		int w = b.getWidth(), h = b.getHeight();
		int[] argb = new int[w * h];
		b.getPixels(argb, 0, w, 0, 0, w, h);
		ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
		for (int c : argb)
		{
			// Reorders each ARGB int into R, G, B, A bytes for GL_RGBA. For example, 0x80FF4020
			// becomes FF 40 20 80.
			pixels.put((byte)(c >> 16));
			pixels.put((byte)(c >> 8));
			pixels.put((byte)c);
			pixels.put((byte)(c >>> 24));
		}
		// Rewinds after the puts so glTexImage2D reads from the first pixel.
		pixels.position(0);

		int[] ids = new int[1];
		OpenGLRenderer.GL.glGenTextures(1, ids, 0);
		t.m_nID = ids[0];
		OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, t.m_nID);
		// NEAREST keeps pixel edges sharp; LINEAR blends neighbouring texels when the texture is
		// scaled.
		int nFilter = t.m_bFiltered ? GL10.GL_LINEAR : GL10.GL_NEAREST;
		OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, nFilter);
		OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, nFilter);
		// Uploads level 0 only, with no mipmaps, which matches the non-mipmap filters set above.
		OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, w, h, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
	}

	static void Release(CGTexture t)
	{
		// An id of 0 means there is no GL texture, so releasing twice makes a single delete.
		if (t.m_nID != 0)
			OpenGLRenderer.GL.glDeleteTextures(1, new int[] { t.m_nID }, 0);
		t.m_nID = 0;
	}
}
