package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/** A button that flips its check on every touch down; each state has its own image. */
public class UICheckButton extends UIControl
{
	protected boolean m_bCheck = false;
	/**
	 * Set by UIScreen.loadFromFile from the second image name, and drawn while checked.
	 */
	protected CGTexture m_CheckedTexture;

	public UICheckButton(int nID, float x, float y, float w, float h)
	{
		super(nID, x, y, w, h);
	}

	public void setCheck(boolean b)
	{
		m_bCheck = b;
	}

	public boolean getCheck()
	{
		return m_bCheck;
	}

	@Override
	protected CGTexture currentTexture()
	{
		return m_bCheck ? m_CheckedTexture : m_Texture;
	}
}
