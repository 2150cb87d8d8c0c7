package dormerix.graphic2d;

import android.graphics.Bitmap;

/**
 * A GL texture made from an image file, or from a bitmap the program drew (text). It uploads
 * itself again when drawn after its GL name was lost.
 */
public class CGTexture
{
	/** GL name; 0 while not uploaded */
	int m_nID = 0;
	int m_nWidth, m_nHeight;
	String m_szPath;
	Bitmap m_Bitmap;
	boolean m_bFiltered;

	public int GetWidth()
	{
		return m_nWidth;
	}

	public int GetHeight()
	{
		return m_nHeight;
	}

	/** Binds the texture, uploading it first when needed. */
	void bind()
	{
		// Upload happens lazily on draw, so bind must run where the GL context is current.
		if (m_nID == 0)
			TextureManager.Upload(this);
		Graphic2D.GL().glBindTexture(Graphic2D.GL_TEXTURE_2D, m_nID);
	}
}
