/*
 * Holds what every world object made from a template shares: its texture names, size, animation
 * grid and timing, and collision id.
 */
package dormerix.project_gameplay;

/** A template of world objects: what every object made from it shares. */
public class TmpWorldObject
{
	public String m_szTextureName, m_szTexture2Name;
	public int m_nW, m_nH;
	public int m_nMirrored;
	/**
	 * The frame count sits on a grid of GridX by GridY cells, for example 4 frames on a 2 x 2
	 * grid.
	 */
	public int m_nAnimSize = 1, m_nAnimGridX = 1, m_nAnimGridY = 1;
	public int m_nAnimFrameTime = 40, m_nAnimStopDelay = 0;
	public int m_nStartFrame = 0;
	public int m_nCollisionID = -1;
	public int m_nHideCollisionObject = 0;
	public int m_nStayOnLastFrame = 0;
	public float m_fMoveByX = 0;

	/**
	 * Sets only the passed fields. Mirroring, start frame, stop delay, last-frame stop, hiding and
	 * horizontal move keep their initial values.
	 */
	TmpWorldObject(String szTexture, String szTexture2, int w, int h, int nAnimSize, int nGridX, int nGridY, int nFrameTime, int nCollisionID)
	{
		m_szTextureName = szTexture;
		m_szTexture2Name = szTexture2;
		m_nW = w;
		m_nH = h;
		m_nAnimSize = nAnimSize;
		m_nAnimGridX = nGridX;
		m_nAnimGridY = nGridY;
		m_nAnimFrameTime = nFrameTime;
		m_nCollisionID = nCollisionID;
	}
}
