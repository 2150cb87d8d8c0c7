/*
 * Draws the gameplay scene from the static state of CGEngine: the cannon sprite, its animated aim
 * line with one bounce off a side border, the loaded and next balls, balls in flight, hit effects
 * and generic world objects. Init must run first, because every render method indexes the texture
 * arrays it fills. World coordinates are multiplied by CGEngine.m_fEngineScale and then shifted by
 * the screen offsets; m_fBoardStartY is added in world units before scaling, but only on the
 * cannon, shooter and hit paths. Colours are 1-based, so colour n is drawn with m_Textures[n - 1].
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.VectorF2;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class CGEngineRenderer
{
	/**
	 * Loaded in Init like every texture below; remains null until Init has run.
	 */
	public static CGTexture  m_SpaceShipSpotTexture;
	static public CGTexture  markerForCanonLine; 
	public static CGTexture  m_SpaceShipTexture;
	/**
	 * Evaluated once when the class initialises, so a later change to ApplicationData.screenHeight
	 * does not change the aim-line length.
	 */
	static  private float LENGTH_OF_CANNON_LINE = ApplicationData.screenHeight/2;
	static  private int NUM_CANNON_LINE_SEGMENTS = 5;
	/**
	 * cannonLineTime advances one frame step per 200 units of ApplicationData.m_deltaTime.
	 */
	static  private float CANON_ANIM_SPEED_DIV = 200.0f;

	
    /**
     * Vertical board offset in world units, added before scaling on the cannon, shooter and hit
     * paths only.
     */
    static public float m_fBoardStartY = 0;
    static public float m_fScreenOffsetX = 0;
    static public float m_fScreenOffsetY = 0;
	
    /**
     * Slots 0 to 5 hold the plain ball colours and slots 6 to 11 the special balls, so a colour
     * value must lie in 1..12.
     */
    static public CGTexture m_Textures[] = new CGTexture[12];
	
    static public CGTexture  m_boundaries[] = new CGTexture[3];
	
	/**
	 * Four slots hold three images: Init makes slot 3 alias slot 1, so cycling the index modulo 4
	 * shows frames 1, 2, 3, 2 and then repeats.
	 */
	static public CGTexture  m_canonLine[] = new CGTexture[4];
	
	static public void Init()
	{
		markerForCanonLine = TextureManager.CreateFilteredTexture("/gameplay/marker.png");
		
		m_Textures[0] = TextureManager.CreateFilteredTexture("/gameplay/roll_ball1.png");
		m_Textures[1] = TextureManager.CreateFilteredTexture("/gameplay/roll_ball2.png");
		m_Textures[2] = TextureManager.CreateFilteredTexture("/gameplay/roll_ball3.png");
		m_Textures[3] = TextureManager.CreateFilteredTexture("/gameplay/roll_ball4.png");
		m_Textures[4] = TextureManager.CreateFilteredTexture("/gameplay/roll_ball5.png");
		m_Textures[5] = TextureManager.CreateFilteredTexture("/gameplay/roll_ball6.png");
		m_Textures[6] = TextureManager.CreateFilteredTexture("/gameplay/bomb_ball.png");
		m_Textures[7] = TextureManager.CreateFilteredTexture("/gameplay/time_ball.png");
		m_Textures[8] = TextureManager.CreateFilteredTexture("/gameplay/rainbow_ball.png");
		m_Textures[9] = TextureManager.CreateFilteredTexture("/gameplay/fire_ball.png");
		m_Textures[10] = TextureManager.CreateFilteredTexture("/gameplay/wall_ball.png");
		m_Textures[11] = TextureManager.CreateFilteredTexture("/gameplay/item_ball.png");
		
		m_SpaceShipTexture = TextureManager.CreateFilteredTexture("/gameplay/spaceship.png");		

		m_boundaries[0] = TextureManager.CreateFilteredTexture("/gameplay/border1_left.png");
		m_boundaries[1] = TextureManager.CreateFilteredTexture("/gameplay/border1_right.png");
		m_boundaries[2] = TextureManager.CreateFilteredTexture("/gameplay/border1_top.png");
		
		m_canonLine[0] = TextureManager.CreateFilteredTexture("/gameplay/hud_aim_1.png");
		m_canonLine[1] = TextureManager.CreateFilteredTexture("/gameplay/hud_aim_2.png");
		m_canonLine[2] = TextureManager.CreateFilteredTexture("/gameplay/hud_aim_3.png");
		m_canonLine[3] = m_canonLine[1];
	}
	
	
	/**
	 * Draws the ship, then the aim line, then the loaded ball (only once m_MenObject.m_nStartTime
	 * is negative), then every shooter ball in flight, and last the next-colour ball at the centre
	 * of m_BallObject.
	 */
	static public void RenderCannon()
	{
        if (CGEngine.m_BallCannon == null)
            return;

        Graphic2D.DrawImage(m_SpaceShipTexture, (int)(CGEngine.m_BallCannon.m_fPosX  * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetX, (int)((CGEngine.m_BallCannon.m_fPosY + m_fBoardStartY) * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetY, 3);
        
        // Writes into the shared vDir, which each call overwrites.
        VectorF2.VectorFromAngle(CGEngine.m_BallCannon.m_fCurrentAngle, vDir);
        int x1 = (int)(CGEngine.m_BallCannon.m_fPosX  * CGEngine.m_fEngineScale);
        int y1 = (int)((CGEngine.m_BallCannon.m_fPosY + m_fBoardStartY) * CGEngine.m_fEngineScale);
        // The line runs opposite to the angle vector, for LENGTH_OF_CANNON_LINE pixels. Unlike the
        // ship draw, the start point gets no screen offset.
        int x2 = (int)(x1 - LENGTH_OF_CANNON_LINE * vDir.x);
        int y2 = (int)(y1 - LENGTH_OF_CANNON_LINE * vDir.y);
        DrawCanonBallLine(x1, y1, x2, y2);
        
        if ((CGEngine.m_MenObject != null) && (CGEngine.m_MenObject.m_nStartTime < 0))
        {
        	 Graphic2D.DrawRegion(m_Textures[CGEngine.m_BallCannon.m_nColor - 1], (CGEngine.m_BallCannon.m_fPosX - CGBoard.eBallRadius)  * CGEngine.m_fEngineScale + m_fScreenOffsetX, (CGEngine.m_BallCannon.m_fPosY + m_fBoardStartY - CGBoard.eBallRadius) * CGEngine.m_fEngineScale + m_fScreenOffsetY, 0.0f, 0.0f, (CGEngine.m_BallCannon.m_fPosX + CGBoard.eBallRadius) * CGEngine.m_fEngineScale + m_fScreenOffsetX, (CGEngine.m_BallCannon.m_fPosY + m_fBoardStartY + CGBoard.eBallRadius) * CGEngine.m_fEngineScale + m_fScreenOffsetY, 1.0f, 1.0f);
        }
        
         for (int shooterIndex = 0; shooterIndex < CGEngine.m_BallCannon.m_arrShooters.size(); shooterIndex++)
         {
             CGBallShooter shooter = (CGBallShooter)CGEngine.m_BallCannon.m_arrShooters.elementAt(shooterIndex);
             Graphic2D.DrawRegion(m_Textures[shooter.m_nColor-1], (shooter.m_fBallX - CGBoard.eBallRadius)  * CGEngine.m_fEngineScale + m_fScreenOffsetX, (m_fBoardStartY + shooter.m_fBallY - CGBoard.eBallRadius) * CGEngine.m_fEngineScale + m_fScreenOffsetY, 0, 0, (shooter.m_fBallX + CGBoard.eBallRadius) * CGEngine.m_fEngineScale + m_fScreenOffsetX, (m_fBoardStartY + shooter.m_fBallY + CGBoard.eBallRadius)  * CGEngine.m_fEngineScale + m_fScreenOffsetY, 1, 1);
         }
         
         if (CGEngine.m_BallObject != null && CGEngine.m_MenObject != null && CGEngine.m_MenObject.m_nStartTime < 0)
         {
        	float xx = CGEngine.m_BallObject.m_nX + CGEngine.m_BallObject.m_nW / 2;
        	float yy = CGEngine.m_BallObject.m_nY + CGEngine.m_BallObject.m_nH / 2;
 			int nC = CGEngine.m_BallCannon.m_nNextColor;
 			// m_BallObject's centre is already in board units, so no m_fBoardStartY is added here.
 			Graphic2D.DrawRegion(m_Textures[nC - 1], (xx - CGBoard.eBallRadius)  * CGEngine.m_fEngineScale + m_fScreenOffsetX, (yy - CGBoard.eBallRadius)
    	            * CGEngine.m_fEngineScale + m_fScreenOffsetY, 0.0f, 0.0f, (CGBoard.eBallRadius + xx) * CGEngine.m_fEngineScale+ m_fScreenOffsetX, (CGBoard.eBallRadius + yy)
    	            * CGEngine.m_fEngineScale + m_fScreenOffsetY, 1.0f, 1.0f);
         }
	}
	
	static public float middleX = -1f;
    static VectorF2 vOut = new VectorF2();
    static protected VectorF2 vDir = new VectorF2();

    static public void RenderBoundaries()
	{
	}

	/**
	 * Draws a square of side 2 * eBallRadius centred on (x, y). nColor must be 1..12, or the index
	 * falls outside m_Textures. No m_fBoardStartY is added.
	 */
	public static void RenderBall(char nColor, float x, float y)
	{
		CGTexture t = m_Textures[nColor - 1];
		
		float ax = (x - CGBoard.eBallRadius)
				* CGEngine.m_fEngineScale + m_fScreenOffsetX;
		float ay = (y - CGBoard.eBallRadius)
				* CGEngine.m_fEngineScale + m_fScreenOffsetY;
		float bx = (x + CGBoard.eBallRadius) * CGEngine.m_fEngineScale
				+ m_fScreenOffsetX;
		float by = (y + CGBoard.eBallRadius) * CGEngine.m_fEngineScale
				+ m_fScreenOffsetY;

		Graphic2D.DrawRegion(t, ax, ay, 0.0f, 0.0f, bx, by, 1.0f, 1.0f);
	}

	static public void RenderHit(CGHit hit, float x, float y)
	{
		CGTexture t = CGHit.m_HitTextures[hit.m_nType][hit.m_nCurrentFrame];
		if (t != null)
		{
			// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values.
			int xx = (int)(x * CGEngine.m_fEngineScale + 0.5f)
					+ (int)m_fScreenOffsetX;
			int yy = (int)((m_fBoardStartY + y) * CGEngine.m_fEngineScale + 0.5f)
					+ (int)m_fScreenOffsetY;
			// Keep this hit type fully on screen horizontally
			if (hit.m_nType == CGHit.eType_Combo)
			{
				// Example: texture width 100 and screen width 480 clamp xx to the range 50..430.
				if (xx < t.GetWidth() / 2)
				{
					xx = t.GetWidth() / 2;
				}
				else if (xx > ApplicationData.screenWidth - t.GetWidth() / 2)
				{
					xx = ApplicationData.screenWidth - t.GetWidth() / 2;
				}
			}
			Graphic2D.DrawImage(t, xx, yy, 17);
		}
	}

	public static void RenderWorldObject(WorldObject w)
	{
		// With m_nAnimSize 1, the whole texture is drawn. With m_nAnimSize above 1, one
		// sprite-sheet cell is drawn. Any other value draws the full texture through the mirroring
		// path.
		if (w.m_bVisible)
		{
			if (w.m_nAnimSize == 1)
			{
				if (CGEngine.m_bEngineChangeAxis)
				{
					// The axis swap maps the object's centre (x, y) to (480 - y, x). Example: a
					// centre at (100, 40) is drawn at (440, 100).
					float xx = w.m_nX + w.m_nW / 2;
					float yy = w.m_nY + w.m_nH / 2;
					{
						float tmp = yy;
						yy = xx;
						xx = 480 - tmp;
					}
					Graphic2D.DrawImage(
							w.m_Texture[0],
							(int)(xx * CGEngine.m_fEngineScale)
									+ (int)m_fScreenOffsetX,
							(int)(yy * CGEngine.m_fEngineScale)
									+ (int)m_fScreenOffsetY,
							3);
				}
				else if (w.m_Texture[0] != null)
				{
					Graphic2D.DrawRegion(
							w.m_Texture[0],
							w.m_nX * CGEngine.m_fEngineScale + m_fScreenOffsetX,
							w.m_nY * CGEngine.m_fEngineScale + m_fScreenOffsetY,
							0.0f,
							0.0f,
							(w.m_nX + w.m_nW) * CGEngine.m_fEngineScale
									+ m_fScreenOffsetX,
							(w.m_nY + w.m_nH) * CGEngine.m_fEngineScale
									+ m_fScreenOffsetY, 1.0f, 1.0f);
				}
			}
			else
			{
				float fX = w.m_nX, fY = w.m_nY;
				float u1 = 0f, v1 = 0f;
				float u2 = 1f, v2 = 1f;
				if (w.m_nAnimSize > 1)
				{
					// Frames run row by row across the grid. Example: a 4x2 grid at frame 5 gives
					// cell (1, 1), so u runs 0.25..0.5 and v runs 0.5..1.
					int cf = w.m_nCurrentFrame;
					int nX = cf % w.m_nAnimGridX;
					int nY = cf / w.m_nAnimGridX;
					u1 = (float)nX / (float)w.m_nAnimGridX;
					v1 = (float)nY / (float)w.m_nAnimGridY;
					u2 = u1 + (1f / w.m_nAnimGridX);
					v2 = v1 + (1f / w.m_nAnimGridY);
				}
				// m_nMirrored selects the mirroring: 1 horizontal, 2 vertical, 3 both
				if (w.m_nMirrored == 1)
				{
					// Mirroring swaps the pair of texture coordinates on the flipped axis. The
					// destination rectangle stays the same.
					Graphic2D.DrawRegion(w.m_Texture[0], m_fScreenOffsetX
							+ CGEngine.m_fEngineScale * fX, m_fScreenOffsetY
							+ CGEngine.m_fEngineScale * fY, u2, v1,
							m_fScreenOffsetX + (w.m_nW + fX)
									* CGEngine.m_fEngineScale, m_fScreenOffsetY
									+ (w.m_nH + fY) * CGEngine.m_fEngineScale,
							u1, v2);
				}
				else if (w.m_nMirrored == 2)
				{
					Graphic2D.DrawRegion(w.m_Texture[0], m_fScreenOffsetX
							+ CGEngine.m_fEngineScale * fX, m_fScreenOffsetY
							+ CGEngine.m_fEngineScale * fY, u1, v2,
							m_fScreenOffsetX + (w.m_nW + fX)
									* CGEngine.m_fEngineScale, m_fScreenOffsetY
									+ (w.m_nH + fY) * CGEngine.m_fEngineScale,
							u2, v1);
				}
				else if (w.m_nMirrored == 3)
				{
					Graphic2D.DrawRegion(w.m_Texture[0], m_fScreenOffsetX
							+ CGEngine.m_fEngineScale * fX, m_fScreenOffsetY
							+ CGEngine.m_fEngineScale * fY, u2, v2,
							m_fScreenOffsetX + (w.m_nW + fX)
									* CGEngine.m_fEngineScale, m_fScreenOffsetY
									+ (w.m_nH + fY) * CGEngine.m_fEngineScale,
							u1, v1);
				}
				else
					Graphic2D.DrawRegion(w.m_Texture[0], m_fScreenOffsetX
						+ CGEngine.m_fEngineScale * fX, m_fScreenOffsetY
						+ CGEngine.m_fEngineScale * fY, u1, v1, m_fScreenOffsetX
						+ (w.m_nW + fX) * CGEngine.m_fEngineScale,
						m_fScreenOffsetY + (w.m_nH + fY)
								* CGEngine.m_fEngineScale, u2, v2);
			}
		}
	}
	
	private static float cannonLineTime = 0;
	private static void DrawCanonBallLine(int x1, int y1, int x2, int y2)
	{
        // x3, y3 and add stay 0 unless the aim end lies past a side border.
        int add = 0;
		int x3 = 0, y3 = 0;
		float deltaX = (float)(x2 - x1);
		float deltaY = (float)(y2 - y1);
		// Normalising and then multiplying by l gives back the original delta. Stamps sit at i/5
		// of the length (0, 0.2 and so on up to 0.8) and never at the end point itself.
		float l = deltaX*deltaX + deltaY*deltaY;
		l = (float)Math.sqrt(l);
		deltaX /= l;
		deltaY /= l;
		Graphic2D.SetColor(0xFFFFFF);
		// Accumulates without limit. Only its integer part, modulo 4, chooses the frame, so each
		// stamp shows a different phase and the phases move along over time.
		cannonLineTime += ApplicationData.m_deltaTime / CANON_ANIM_SPEED_DIV;
		int i;
		for (i = 0; i < NUM_CANNON_LINE_SEGMENTS; i++)
		{
			int x = (int)(x1 + deltaX * l * (float)i / (float)NUM_CANNON_LINE_SEGMENTS);
			int y = (int)(y1 + deltaY * l * (float)i / (float)NUM_CANNON_LINE_SEGMENTS);
			Graphic2D.DrawImage(m_canonLine[((int)cannonLineTime+i)%4], x, y, 3);
		}
		
		// Point where the aim line meets the left or right border
		if (x2 < m_boundaries[0].GetWidth())
		{
				// Similar triangles: h is the rise at the wall, and y3 simplifies to y1 - h.
				// Example: x1 240, y1 700, x2 -60 and y2 300 give H 400, A 300, h 320 and y3 380.
				float minA = x1;
				float H = y1 - y2;
				float A = Math.abs(x2) + Math.abs(x1);
				float h = H * minA / A;
				y3 = (int)(ApplicationData.screenHeight - (ApplicationData.screenHeight
						- y1 + h));
				x3 = m_boundaries[0].GetWidth();
                                add = (int)(y1 - y3);
		}
		else if (x2 > ApplicationData.screenWidth - m_boundaries[1].GetWidth())
		{
			float minA = x1;
			float H = y1 - y2;
			float A = (float)x2 - (float)x1;
			float h = H * minA / A;
                                y3 = (int)(ApplicationData.screenHeight - (ApplicationData.screenHeight
                                                - y1 + h));
			x3 = ApplicationData.screenWidth - m_boundaries[1].GetWidth();
			add = (int)(y1 - y3);
		}
		
		//Draw second line
		
		float a = x1 - x3;
        // This reduces to -add. The second line therefore heads from the wall point back toward x1
        // horizontally while still rising, which mirrors the first line off the border.
        float b = (y3-add) - y3;
        float k = (float)Math.sqrt(a * a + b * b);
		a /= k;
		b /= k;
		// Integer division: 5 / 4 * 3 gives 3 stamps. They are placed at i * 3 / 20 of length k,
		// that is 0, 0.15k and 0.3k.
		for (i = 0; i < NUM_CANNON_LINE_SEGMENTS/4*3; i++)
		{
			int x = (int)(x3 + a * k * (float)i / (float)NUM_CANNON_LINE_SEGMENTS/4.0f*3.0f);
			int y = (int)(y3 + b * k * (float)i / (float)NUM_CANNON_LINE_SEGMENTS/4.0f*3.0f);
			Graphic2D.DrawImage(m_canonLine[((int)cannonLineTime+i)%4], x, y, 17);
		}
	}
}
