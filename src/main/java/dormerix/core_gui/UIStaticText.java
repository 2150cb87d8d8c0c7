/*
 * Lays out its text into lines on every measure and draw: it splits at (char)255, then packs
 * space-separated words greedily up to the control width. draw stacks the lines from the top,
 * middle or bottom by the alignment bits and moves them up by the scroll position. With clipping
 * on, the lines are also scissored to the control. Scroll clamps the position to the text, while
 * automateScroll wraps it around.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGFont;
import dormerix.graphic2d.Graphic2D;

import java.util.Vector;

/**
 * Text that wraps to the control's width and breaks at (char)255. It can scroll; when interactive,
 * dragging scrolls it.
 */
public class UIStaticText extends UIControl
{
	protected String m_szText = "";
	protected float m_fFontSize = 30.0f;
	protected int m_nAlignment = 0;
	protected int m_nFontID = 0;
	protected boolean m_bClipping = false;
	protected boolean m_bInteractive = false;
	protected float m_fScrollPos = 0.0f;
	protected float[] m_Color = { 1, 1, 1, 1 };

	public UIStaticText(int nID, float x, float y, float w, float h)
	{
		super(nID, x, y, w, h);
	}

	public void setText(String sz)
	{
		m_szText = sz == null ? "" : sz;
	}

	public void setFontSize(float f)
	{
		m_fFontSize = f;
	}

	public void setAlignment(int nAnchor)
	{
		m_nAlignment = nAnchor;
	}

	public void SetFontID(int nID)
	{
		m_nFontID = nID;
	}

	public void SetClipping(boolean b)
	{
		m_bClipping = b;
	}

	public void SetInteractive(boolean b)
	{
		m_bInteractive = b;
	}

	@Override
	protected boolean takesTouch()
	{
		return m_bInteractive;
	}

	/** Scrolls by d, kept between the first line and the last page. */
	public void Scroll(int d)
	{
		// With 10 lines at size 30 (36 high each, 360 in all) and a height of 200, the scroll runs
		// from 0 to 160.
		float fMax = Math.max(0.0f, textHeight() - m_fH);
		m_fScrollPos = Math.max(0.0f, Math.min(fMax, m_fScrollPos + d));
	}

	public void setMultiLineScrollPos(float f)
	{
		m_fScrollPos = f;
	}

	/** Moves the text up by px; once it has all gone past the top it comes in again from below. */
	public void automateScroll(float px)
	{
		m_fScrollPos += px;
		// Once past the text height, the position jumps to minus the control height, so the text
		// comes back in from the control's bottom edge.
		if (m_fScrollPos > textHeight())
			m_fScrollPos = -m_fH;
	}

	private CGFont font()
	{
		CGFont f = ApplicationData.getFontByID(m_nFontID);
		f.SetSize(m_fFontSize);
		return f;
	}

	private float textHeight()
	{
		return lines().size() * font().GetHeight();
	}

	/** The text cut into lines that fit the control's width. */
	public Vector<String> lines()
	{
		CGFont f = font();
		Vector<String> out = new Vector<String>();
		// Limit -1 keeps empty parts, so breaks in a row or at the end give empty lines.
		for (String szPart : m_szText.split(String.valueOf((char)255), -1))
		{
			String szLine = "";
			for (String szWord : szPart.split(" "))
			{
				String szTry = szLine.length() == 0 ? szWord : szLine + " " + szWord;
				// A word wider than the control still gets a line of its own, because a break only
				// happens after a non-empty line.
				if (szLine.length() > 0 && f.StringWidth(szTry) > m_fW)
				{
					out.addElement(szLine);
					szLine = szWord;
				}
				else
					szLine = szTry;
			}
			out.addElement(szLine);
		}
		return out;
	}

	@Override
	protected void draw(float fAlpha)
	{
		Vector<String> lines = lines();
		CGFont f = font();
		float fLineH = f.GetHeight();
		float fTotal = lines.size() * fLineH;

		float y = m_fY;
		// Bit 2 centres vertically and bit 32 aligns to the bottom; with neither, the text starts
		// at the top.
		if ((m_nAlignment & 2) != 0)
			y += (m_fH - fTotal) / 2;
		else if ((m_nAlignment & 32) != 0)
			y += m_fH - fTotal;
		y -= m_fScrollPos;

		float x = m_fX;
		// Anchor 16 (TOP) draws each line down from y.
		int nAnchor = 16;
		if ((m_nAlignment & 1) != 0)
		{
			x += m_fW / 2;
			nAnchor |= 1;
		}
		else if ((m_nAlignment & 8) != 0)
		{
			x += m_fW;
			nAnchor |= 8;
		}

		float s = UIScreen.m_fScreenScale;
		if (m_bClipping)
			Graphic2D.SetClip((int)(UIScreen.m_fOffsetX + m_fX * s), (int)(UIScreen.m_fOffsetY + m_fY * s), (int)(m_fW * s), (int)(m_fH * s));
		Graphic2D.SetTint(m_Color[0], m_Color[1], m_Color[2], m_Color[3] * fAlpha);
		for (int i = 0; i < lines.size(); i++, y += fLineH)
		{
			// Lines wholly outside the control are skipped; the scissor still cuts lines that are
			// partly outside.
			if (m_bClipping && (y + fLineH < m_fY || y > m_fY + m_fH))
				continue;
			f.RenderString(lines.elementAt(i), x, y, nAnchor);
		}
		Graphic2D.SetTint(1, 1, 1, 1);
		if (m_bClipping)
			Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}
}
