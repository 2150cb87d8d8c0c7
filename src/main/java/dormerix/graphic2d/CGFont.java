package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import dormerix.core_gui.UIScreen;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Text in a typeface the platform has. Sizes and positions are in the 480 x 800 layout space;
 * each string drawn becomes a texture, and the most recent ones are kept.
 */
public class CGFont
{
	private static final int MAX_CACHED = 96;

	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float m_fSize = 30.0f;

	/**
	 * Access order: iteration starts at the least recently used string.
	 */
	private final LinkedHashMap<String, CGTexture> m_Cache = new LinkedHashMap<String, CGTexture>(16, 0.75f, true);

	public CGFont(Typeface typeface)
	{
		m_Paint.setTypeface(typeface);
		m_Paint.setColor(Color.WHITE);
	}

	/** Run-time text (numbers and the like) needs no change to be drawn with this font. */
	public String encodeDynamicString(String sz)
	{
		return sz;
	}

	public void SetSize(float fSize)
	{
		m_fSize = fSize;
	}

	/** Line height in layout units. */
	public float GetHeight()
	{
		return m_fSize * 1.2f;
	}

	/** Width of a string in layout units. */
	public float StringWidth(String sz)
	{
		// Measured at the layout size, so the width is in layout units.
		m_Paint.setTextSize(m_fSize);
		return m_Paint.measureText(sz);
	}

	public void RenderString(String sz, float x, float y, int nAnchor)
	{
		if (sz == null || sz.length() == 0)
			return;
		CGTexture t = GetTexture(sz);
		float fScale = UIScreen.m_fScreenScale;
		float w = t.GetWidth(), h = t.GetHeight();
		float px = UIScreen.m_fOffsetX + x * fScale, py = UIScreen.m_fOffsetY + y * fScale;
		// The texture is already at pixel size and is not scaled again; anchoring happens in
		// screen pixels.
		px = Graphic2D.AnchorX((int)px, (int)w, nAnchor);
		py = Graphic2D.AnchorY((int)py, (int)h, nAnchor);
		Graphic2D.DrawRegion(t, px, py, 0, 0, px + w, py + h, 1, 1);
	}

	private CGTexture GetTexture(String sz)
	{
		// Size 30 at scale 1.5 gives 45 px. The key holds this size, so each size and scale gets
		// its own texture.
		int nPixelSize = Math.max(1, (int)(m_fSize * UIScreen.m_fScreenScale));
		String szKey = nPixelSize + ":" + sz;
		CGTexture t = m_Cache.get(szKey);
		if (t != null)
			return t;

		m_Paint.setTextSize(nPixelSize);
		Paint.FontMetrics fm = m_Paint.getFontMetrics();
		int w = Math.max(1, (int)Math.ceil(m_Paint.measureText(sz)));
		int h = Math.max(1, (int)Math.ceil(fm.descent - fm.ascent));
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Putting the baseline at -ascent places the tallest glyphs at the bitmap's top.
		new Canvas(b).drawText(sz, 0, -fm.ascent, m_Paint);
		t = TextureManager.CreateFromBitmap(b);
		m_Cache.put(szKey, t);

		// Past 96 entries, the least recently used texture is released and dropped.
		if (m_Cache.size() > MAX_CACHED)
		{
			Iterator<Map.Entry<String, CGTexture>> it = m_Cache.entrySet().iterator();
			TextureManager.Release(it.next().getValue());
			it.remove();
		}
		return t;
	}
}
