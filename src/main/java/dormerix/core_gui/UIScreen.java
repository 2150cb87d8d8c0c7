package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;
import dormerix.system.Options;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A screen of the game, built from a layout file. One screen is current; a screen that is ready
 * to close gives way, once its out-transition and out-animation end, to the next screen or else
 * to its parent.
 */
public class UIScreen
{
	/**
	 * Black fades the whole screen from or to black.
	 */
	public static final int eTransitionType_None = 0;
	public static final int eTransitionType_Black = 1;

	/** Layout space (480 x 800) to screen pixels, and the offsets that centre it. */
	public static float m_fScreenScale = 1.0f;
	public static float m_fOffsetX = 0.0f;
	public static float m_fOffsetY = 0.0f;

	private static UIScreen m_CurrentScreen = null;
	private static UIScreen m_NextScreen = null;

	private static final int ANIMATION_TIME = 200;
	/**
	 * IN and OUT run their timers. OUT_DONE means the out phase has ended and the screen may be
	 * replaced.
	 */
	private static final int STATE_IDLE = 0, STATE_IN = 1, STATE_OUT = 2, STATE_OUT_DONE = 3;

	/** 0: the game under this screen gets touches too; 1 and 2: this screen takes them all. */
	public int m_nModalScreen = 0;
	/**
	 * Set by the screen to close itself. While it is set, ApplicationData.Step sends it no
	 * touches.
	 */
	public boolean readyForClose = false;
	/** Draw the parent under this screen. */
	public boolean bDrawParent = false;
	/** Milliseconds shown. */
	public float lifeTime = 0.0f;

	protected Vector<UIControl> m_Controls = new Vector<UIControl>();
	private UIScreen m_Parent = null;

	private int m_nTransitionIn = eTransitionType_None, m_nTransitionOut = eTransitionType_None;
	private int m_nTransitionTime = 0;
	private int m_nTransitionState = STATE_IDLE, m_nTransitionTimer = 0;
	private int m_nAnimationState = STATE_IDLE, m_nAnimationTimer = 0;

	private UIControl m_Selected = null;
	private float m_fLastTouchY;

	// ---------------------------------------------------------------------------------------------
	// the current and next screens
	// ---------------------------------------------------------------------------------------------
	public static void SetNextScreen(UIScreen s)
	{
		m_NextScreen = s;
	}

	public static UIScreen GetNextScreen()
	{
		return m_NextScreen;
	}

	/** Switches at once. */
	public static void SetCurrentScreen(UIScreen s)
	{
		m_CurrentScreen = s;
		if (s != null)
		{
			// The in-state is chosen from the transition set at this moment, so SetTransition must
			// come first. Neither readyForClose nor the parent is reset here.
			s.m_nTransitionState = s.m_nTransitionIn == eTransitionType_None ? STATE_IDLE : STATE_IN;
			s.m_nTransitionTimer = 0;
			s.StartAnimationIn();
		}
	}

	public static UIScreen GetCurrentScreen()
	{
		return m_CurrentScreen;
	}

	/** Advances the current screen and replaces it when it has closed. */
	public static void UpdateScreens(int nDeltaTimeInMs)
	{
		UIScreen s = m_CurrentScreen;
		if (s == null)
			return;

		s.advance(nDeltaTimeInMs);
		s.onUpdate(nDeltaTimeInMs);

		// onUpdate may have switched screens itself, and then this screen no longer decides.
		// Closing waits while either phase is OUT. IDLE counts as ended, so a close without any
		// out-phase switches on this frame.
		if (m_CurrentScreen == s && s.readyForClose && s.m_nTransitionState != STATE_OUT && s.m_nAnimationState != STATE_OUT)
		{
			// A next screen wins over the parent and is taken only once.
			UIScreen next = m_NextScreen;
			m_NextScreen = null;
			if (next != null)
				SetCurrentScreen(next);
			else if (s.m_Parent != null)
			{
				UIScreen p = s.m_Parent;
				// The parent comes back without its in-transition, but with the fade-in animation
				// and its old selection cleared. With neither a next screen nor a parent, the
				// closed screen stays current.
				m_CurrentScreen = p;
				p.readyForClose = false;
				p.m_Selected = null;
				p.m_nTransitionState = STATE_IDLE;
				p.StartAnimationIn();
				p.onFocusBack();
			}
		}
	}

	/** Draws the current screen, over its parents where it asks for them. */
	public static void DrawScreens()
	{
		if (m_CurrentScreen != null)
			m_CurrentScreen.drawWithParents();
	}

	private void drawWithParents()
	{
		// Parents are drawn first, as far down as each one asks.
		if (bDrawParent && m_Parent != null)
			m_Parent.drawWithParents();
		paint();
	}

	private void advance(int dt)
	{
		if (m_nTransitionState == STATE_IN || m_nTransitionState == STATE_OUT)
		{
			// A transition time of 0 ends on the first advance, even with dt 0.
			m_nTransitionTimer += dt;
			if (m_nTransitionTimer >= m_nTransitionTime)
				m_nTransitionState = m_nTransitionState == STATE_IN ? STATE_IDLE : STATE_OUT_DONE;
		}
		if (m_nAnimationState == STATE_IN || m_nAnimationState == STATE_OUT)
		{
			m_nAnimationTimer += dt;
			if (m_nAnimationTimer >= ANIMATION_TIME)
				m_nAnimationState = m_nAnimationState == STATE_IN ? STATE_IDLE : STATE_OUT_DONE;
		}
	}

	// ---------------------------------------------------------------------------------------------
	// building
	// ---------------------------------------------------------------------------------------------

	/**
	 * Builds the controls from a layout: one control a line, "kind id x y w h image word", where
	 * kind is button, image, text or check, image and word are "-" for none, a check button names
	 * its unchecked and checked images as "a.png,b.png", and the word is a string key.
	 */
	public void loadFromFile(String szFile)
	{
		InputStream is = FileManager.OpenFile(szFile);
		if (is == null)
		{
			Log.DEBUG_LOG(4, "Layout file not found: " + szFile);
			return;
		}
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String szLine;
			while ((szLine = in.readLine()) != null)
			{
				szLine = szLine.trim();
				if (szLine.length() == 0 || szLine.startsWith("#"))
					continue;
				String[] f = szLine.split("\\s+");
				// A line with fewer than eight fields throws. The catch logs it and drops this
				// line and all later ones, keeping the controls already built.
				int nID = Integer.parseInt(f[1]);
				float x = Float.parseFloat(f[2]), y = Float.parseFloat(f[3]);
				float w = Float.parseFloat(f[4]), h = Float.parseFloat(f[5]);
				String szImage = f[6].equals("-") ? null : f[6];
				// Words are translated once, here, in the language set at load time.
				String szWord = f[7].equals("-") ? null : ApplicationData.lp.getTranslatedString(Options.languageID, f[7]);

				UIControl c;
				if (f[0].equals("text"))
				{
					c = new UIStaticText(nID, x, y, w, h);
					((UIStaticText)c).setText(szWord);
					// For a text control the word becomes its text, so it is not drawn again as a
					// button word.
					szWord = null;
				}
				else if (f[0].equals("image"))
					c = new UIImage(nID, x, y, w, h);
				else if (f[0].equals("check"))
				{
					c = new UICheckButton(nID, x, y, w, h);
					// The image field must hold both names: unchecked first, checked second.
					String[] images = szImage.split(",");
					szImage = images[0];
					((UICheckButton)c).m_CheckedTexture = TextureManager.CreateFilteredTexture(images[1]);
				}
				else
					c = new UIControl(nID, x, y, w, h);

				if (szImage != null)
					c.m_Texture = TextureManager.CreateFilteredTexture(szImage);
				c.m_szWord = szWord;
				// List order is drawing order. Hit tests go in reverse, so controls on later lines
				// lie on top.
				m_Controls.addElement(c);
			}
			in.close();
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Layout file " + szFile + " is broken: " + e);
		}
	}

	public UIControl findByID(int nID)
	{
		// With duplicate IDs, the first one in file order is found.
		for (UIControl c : m_Controls)
			if (c.m_nID == nID)
				return c;
		return null;
	}

	public void SetTransition(int nIn, int nOut, int nTimeInMs)
	{
		m_nTransitionIn = nIn;
		m_nTransitionOut = nOut;
		m_nTransitionTime = nTimeInMs;
	}

	public void setParent(UIScreen parent)
	{
		m_Parent = parent;
	}

	public UIScreen getParent()
	{
		return m_Parent;
	}

	public void StartAnimationIn()
	{
		m_nAnimationState = STATE_IN;
		m_nAnimationTimer = 0;
	}

	public void StartAnimationOut()
	{
		m_nAnimationState = STATE_OUT;
		m_nAnimationTimer = 0;
	}

	public void StartTransitionOut()
	{
		// With no out-transition, the state goes straight to OUT_DONE.
		m_nTransitionState = m_nTransitionOut == eTransitionType_None ? STATE_OUT_DONE : STATE_OUT;
		m_nTransitionTimer = 0;
	}

	// ---------------------------------------------------------------------------------------------
	// drawing
	// ---------------------------------------------------------------------------------------------
	public void paint()
	{
		drawBackground();
		drawControlls();
		drawTransition();
	}

	public void drawBackground()
	{
	}

	/** Visible controls, faded while the screen animates in or out. */
	public void drawControlls()
	{
		// 50 ms into the 200 ms fade-in gives alpha 0.25.
		float t = Math.min(1.0f, (float)m_nAnimationTimer / ANIMATION_TIME);
		float fAlpha = m_nAnimationState == STATE_IN ? t : m_nAnimationState == STATE_OUT ? 1.0f - t : 1.0f;
		for (UIControl c : m_Controls)
			if (c.m_bVisible)
				c.draw(fAlpha);
	}

	public void drawTransition()
	{
		// A transition time of 0 counts as finished (t is 1).
		float t = m_nTransitionTime > 0 ? Math.min(1.0f, (float)m_nTransitionTimer / m_nTransitionTime) : 1.0f;
		float fBlack = 0.0f;
		if (m_nTransitionState == STATE_IN && m_nTransitionIn == eTransitionType_Black)
			fBlack = 1.0f - t;
		else if (m_nTransitionState == STATE_OUT && m_nTransitionOut == eTransitionType_Black)
			fBlack = t;
		else if (m_nTransitionState == STATE_OUT_DONE && m_nTransitionOut == eTransitionType_Black)
			fBlack = 1.0f;
		if (fBlack > 0.0f)
			Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0, 0, 0, fBlack);
	}

	// ---------------------------------------------------------------------------------------------
	// hooks
	// ---------------------------------------------------------------------------------------------
	public void onBack()
	{
	}

	public void onUpdate(int deltaTimeInMs)
	{
		// Overrides should call this so lifeTime keeps counting.
		lifeTime += deltaTimeInMs;
	}

	public void onFocusBack()
	{
	}

	public boolean onTouchUpAction(int nID)
	{
		return false;
	}

	public boolean onTouchDownAction(int nID)
	{
		return false;
	}

	public void onExternalMethod(int nCommand)
	{
	}

	/**
	 * Hit-tests the controls: down selects the control under the finger (a check button flips
	 * first), up on the same control is its tap, and a drag scrolls an interactive text.
	 */
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		// Screen pixels to layout: with scale 1.5 and offset 40, y 640 maps to 400.
		float x = (cmd.areaX - m_fOffsetX) / m_fScreenScale;
		float y = (cmd.areaY - m_fOffsetY) / m_fScreenScale;

		if (cmd.onPressed == 1)
		{
			UIControl c = hit(x, y);
			m_Selected = c;
			m_fLastTouchY = y;
			// A miss is recorded too, so a later move or up returns false.
			if (c == null)
				return false;
			c.m_bSelected = true;
			if (c instanceof UICheckButton)
				((UICheckButton)c).m_bCheck = !((UICheckButton)c).m_bCheck;
			return onTouchDownAction(c.m_nID);
		}
		// Any phase other than down and move counts as up.
		UIControl c = m_Selected;
		if (c == null)
			return false;
		if (cmd.onPressed == 2)
		{
			if (c instanceof UIStaticText)
				((UIStaticText)c).Scroll((int)(m_fLastTouchY - y));
			m_fLastTouchY = y;
			// A move is consumed for any selected control.
			return true;
		}
		// The selection is cleared on up, whether or not it counts as a tap.
		m_Selected = null;
		c.m_bSelected = false;
		// A tap needs the up on the same control; sliding off cancels it.
		if (hit(x, y) == c)
			return onTouchUpAction(c.m_nID);
		return false;
	}

	private UIControl hit(float x, float y)
	{
		// Topmost first; hidden, inactive and non-touch controls are skipped.
		for (int i = m_Controls.size() - 1; i >= 0; i--)
		{
			UIControl c = m_Controls.elementAt(i);
			if (c.m_bVisible && c.m_bActive && c.takesTouch() && c.contains(x, y))
				return c;
		}
		return null;
	}
}
