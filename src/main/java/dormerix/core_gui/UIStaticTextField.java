package dormerix.core_gui;

/** Text drawn outside any screen, in a colour given at each draw. */
public class UIStaticTextField extends UIStaticText
{
	public UIStaticTextField(float x, float y, float w, float h)
	{
		super(-1, x, y, w, h);
	}

	public void SetTextAlignment(int nAnchor)
	{
		setAlignment(nAnchor);
	}

	public void draw(int r, int g, int b, int a)
	{
		// Channels run 0 to 255. This colour replaces m_Color and stays for later draws.
		m_Color = new float[] { r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f };
		// Full alpha, so no screen fade applies.
		draw(1.0f);
	}
}
