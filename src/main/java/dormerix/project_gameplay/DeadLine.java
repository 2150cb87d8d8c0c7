/*
 * Animates and draws a row of line sprites at a given y. Update turns the accumulated elapsed time
 * into one of five frames, SetLineType picks one of four line styles, and Draw tiles the current
 * frame across the screen. Textures load lazily on the first Draw. Frames 3 and 4 reuse the images
 * of frames 2 and 1, so each 1250 ms cycle shows images 1, 2, 3, 3, 2.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class DeadLine
{
	/**
	 * Starts at 0. A value of -1 hides the line, and any other value must be 0..3 to index the
	 * texture rows.
	 */
	private int m_nLineIndex;
	private int m_nLineFrame;
	private int m_nRealTime = 0;

	private CGTexture lineTextures [][] = null;

	public void Update (int nDeltaTimeMs)
	{
		m_nRealTime += nDeltaTimeMs;
		// For example, 1100 ms gives 1100/250 = 4, which is frame 4, the second image again.
		m_nLineFrame = m_nRealTime / 250; // a new frame every 250 ms
		m_nLineFrame %= 5; // animations always have 5 frames
	}

	public void SetLineType(int nType)
	{
		m_nLineIndex = nType;
	}

	private void InternalInit()
	{
		lineTextures = new CGTexture [4][5];

		lineTextures [0][0] = TextureManager.CreateFilteredTexture ("/gameplay/line1_1.png");
		lineTextures [0][1] = TextureManager.CreateFilteredTexture ("/gameplay/line1_2.png");
		lineTextures [0][2] = TextureManager.CreateFilteredTexture ("/gameplay/line1_3.png");
		lineTextures [0][3] = lineTextures [0][2];
		lineTextures [0][4] = lineTextures [0][1];
		lineTextures [1][0] = TextureManager.CreateFilteredTexture ("/gameplay/line2_1.png");
		lineTextures [1][1] = TextureManager.CreateFilteredTexture ("/gameplay/line2_2.png");
		lineTextures [1][2] = TextureManager.CreateFilteredTexture ("/gameplay/line2_3.png");
		lineTextures [1][3] = lineTextures [1][2];
		lineTextures [1][4] = lineTextures [1][1];
		lineTextures [2][0] = TextureManager.CreateFilteredTexture ("/gameplay/line3_1.png");
		lineTextures [2][1] = TextureManager.CreateFilteredTexture ("/gameplay/line3_2.png");
		lineTextures [2][2] = TextureManager.CreateFilteredTexture ("/gameplay/line3_3.png");
		lineTextures [2][3] = lineTextures [2][2];
		lineTextures [2][4] = lineTextures [2][1];
		lineTextures [3][0] = TextureManager.CreateFilteredTexture ("/gameplay/line4_1.png");
		lineTextures [3][1] = TextureManager.CreateFilteredTexture ("/gameplay/line4_2.png");
		lineTextures [3][2] = TextureManager.CreateFilteredTexture ("/gameplay/line4_3.png");
		lineTextures [3][3] = lineTextures [3][2];
		lineTextures [3][4] = lineTextures [3][1];
	}

	public void Draw (int nY)
	{
		if (lineTextures == null)
			InternalInit();

		if(m_nLineIndex != -1)
		{
			// The spacing is twice the first frame's width, leaving a gap one sprite wide. For
			// example, width 20 on a 480-wide screen gives spacing 40 and 12 copies at x = 0, 40,
			// …, 440. Any remainder narrower than the spacing stays empty.
			int spacing = lineTextures [m_nLineIndex][0].GetWidth () * 2;
			int nNrToDraw = ApplicationData.screenWidth / spacing;

			int nWidth = lineTextures [m_nLineIndex][m_nLineFrame].GetWidth ();
			int nHeight = lineTextures [m_nLineIndex][m_nLineFrame].GetHeight ();
			for(int i=0;i<nNrToDraw;i++)
			{
				Graphic2D.DrawImage (lineTextures [m_nLineIndex][m_nLineFrame], i*spacing, nY, 0);
			}
		}
	}

}
