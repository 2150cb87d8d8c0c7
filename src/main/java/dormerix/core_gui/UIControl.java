package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGFont;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * A control of a screen, placed in the 480 x 800 layout space. The plain control is a button: an
 * image with a word on it.
 */
public class UIControl
{
	protected int m_nID;
	/**
	 * Layout units (480 x 800), not pixels.
	 */
	protected float m_fX, m_fY, m_fW, m_fH;
	protected CGTexture m_Texture;
	protected String m_szWord;

	protected boolean m_bActive = true;
	protected boolean m_bVisible = true;
	protected boolean m_bSelected = false;
	protected float m_fChangeSizeOnSelect = 1.0f;

	public UIControl(int nID, float x, float y, float w, float h)
	{
		m_nID = nID;
		m_fX = x;
		m_fY = y;
		m_fW = w;
		m_fH = h;
	}

	public void SetChangeSizeOnSelect(float f)
	{
		m_fChangeSizeOnSelect = f;
	}

	public void setActive(boolean b)
	{
		m_bActive = b;
	}

	public boolean getActive()
	{
		return m_bActive;
	}

	public void setVisible(boolean b)
	{
		m_bVisible = b;
	}

	public boolean getVisible()
	{
		return m_bVisible;
	}

	public float getHeight()
	{
		return m_fH;
	}

	/** Whether a tap can select this control at all. */
	protected boolean takesTouch()
	{
		return true;
	}

	boolean contains(float x, float y)
	{
		// Half-open: the right and bottom edges lie outside.
		return x >= m_fX && y >= m_fY && x < m_fX + m_fW && y < m_fY + m_fH;
	}

	protected CGTexture currentTexture()
	{
		return m_Texture;
	}

	/** Draws the image over the control (larger while selected) and the word centred on it. */
	protected void draw(float fAlpha)
	{
		// Inactive controls are drawn at half alpha.
		float a = m_bActive ? fAlpha : fAlpha * 0.5f;
		float fGrow = m_bSelected ? m_fChangeSizeOnSelect : 1.0f;
		float w = m_fW * fGrow, h = m_fH * fGrow;
		// The control grows about its centre: w 100 with factor 1.2 gives 120, drawn 10 further
		// left.
		float x = m_fX - (w - m_fW) / 2, y = m_fY - (h - m_fH) / 2;
		float s = UIScreen.m_fScreenScale;
		Graphic2D.SetTint(1, 1, 1, a);
		Graphic2D.DrawRegion(currentTexture(), UIScreen.m_fOffsetX + x * s, UIScreen.m_fOffsetY + y * s, 0, 0,
				UIScreen.m_fOffsetX + (x + w) * s, UIScreen.m_fOffsetY + (y + h) * s, 1, 1);
		if (m_szWord != null)
		{
			CGFont f = ApplicationData.defaultFont;
			// The word is half the control's height, at most 36: h 50 gives 25.
			f.SetSize(Math.min(36.0f, m_fH * 0.5f) * fGrow);
			f.RenderString(m_szWord, m_fX + m_fW / 2, m_fY + m_fH / 2, 3);
		}
		// The tint stays set for later draws, so it goes back to white.
		Graphic2D.SetTint(1, 1, 1, 1);
	}
}
