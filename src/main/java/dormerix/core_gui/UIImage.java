/*
 * An image whose texture is set in code; taps go through it to the controls below.
 */
package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/** An image; it takes no touches. */
public class UIImage extends UIControl
{
	public UIImage(int nID, float x, float y, float w, float h)
	{
		super(nID, x, y, w, h);
	}

	public void setTexture(CGTexture t)
	{
		m_Texture = t;
	}

	@Override
	protected boolean takesTouch()
	{
		return false;
	}
}
