/*
 * Plays short frame-by-frame effects, each drawn at a point for a set time, with the frames chosen
 * by a type number. Initialize loads every frame texture into a table with one row per type, and
 * fills a free list with 32 objects. It has to run before anything else, because both lists stay
 * null until then. NewHit moves an object from the free list to the active list. StepAll advances
 * each active object and hands finished ones back to the free list, RenderAll draws the active
 * ones, and Reset returns all of them at once.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

public class CGHit
{
	/**
	 * Row of m_HitTextures that Step reads the frame count from.
	 */
	int m_nType = -1;
	public int m_nTime = -1;	//ujemna wartosc -> nieaktywny
	/**
	 * Length of the effect in ms; Active overwrites it with the caller's value, so 500 holds only
	 * until the first activation.
	 */
	public int m_nFullTime = 500;
	
	public float m_fRealX = 0.0f;
	public float m_fRealY = 0.0f;
	
	/**
	 * Kept in 0..frames-1 for the current row and recomputed on every Step.
	 */
	int m_nCurrentFrame = 0;
	
	public static final int eType_Normal = 0;
	public static final int eType_Bomb = 1;
	public static final int eType_Fire = 2;
	public static final int eType_Color = 3;
	/**
	 * Combo rows run from 4 to 12 for the multipliers x2 to x10, so multiplier n sits at row n +
	 * 2.
	 */
	public static final int eType_Combo = 4;
	public static final int eType_LevelCleared = 13;
	public static final int eType_LevelFailed = 14;
	
	private static final int NUM_HIT_FRAMES = 16;
	private static final int NUM_BOMB_FRAMES = 16;
	private static final int NUM_FIRE_FRAMES = 16;
	private static final int NUM_COLOR_FRAMES = 16;
	private static final int NUM_LVL_CLEARED = 1;
	private static final int NUM_LVL_FAILED = 1;
	
	/**
	 * Row length is the frame count: 16 for the animated rows and 1 for the combo and level banner
	 * rows.
	 */
	public static CGTexture[][] m_HitTextures = null;
	
	/**
	 * Idle objects wait here while m_Vector holds the active ones; objects only ever move between
	 * these two lists.
	 */
	static Vector m_TmpVector = null;
	static Vector m_Vector = null;
	
	public static final int NORMAL_HIT_LENGTH = 800;
	public static final int BOMB_LENGTH = 800;
	public static final int FIRE_LENGTH = 800;
	public static final int COLOR_LENGTH = 800;
	public static final int LVL_CLEARED_LENGTH = 1400;
	public static final int LVL_FAILED_LENGTH = 1400;
	
	public static void Initialize()
	{
		int i;

		// Size 15 covers rows 0 through eType_LevelFailed (14).
		m_HitTextures = new CGTexture[15][];
		m_HitTextures[eType_Normal] = new CGTexture[NUM_HIT_FRAMES];
		for(i=0;i<NUM_HIT_FRAMES;i++)
		{
			m_HitTextures[eType_Normal][i] = TextureManager
					.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/bug_hit_"
							+ (i + 1) + ".png");
		}
		m_HitTextures[eType_Bomb] = new CGTexture[NUM_BOMB_FRAMES]; 
		for(i=0;i<NUM_BOMB_FRAMES;i++)
		{
			m_HitTextures[eType_Bomb][i] = TextureManager
					.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/bomb_"
							+ (i + 1) + ".png");
		}
		//fire
		m_HitTextures[eType_Fire] = new CGTexture[NUM_FIRE_FRAMES]; 
		for(i=0;i<NUM_FIRE_FRAMES;i++)
		{
			m_HitTextures[eType_Fire][i] = TextureManager
					.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/fire_"
							+ (i + 1) + ".png");
		}
		//color
		m_HitTextures[eType_Color] = new CGTexture[NUM_COLOR_FRAMES]; 
		for(i=0;i<NUM_COLOR_FRAMES;i++)
		{
			m_HitTextures[eType_Color][i] = TextureManager
					.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/color_"
							+ (i + 1) + ".png");
		}
		
		m_HitTextures[4] = new CGTexture[1];
		m_HitTextures[4][0] = TextureManager.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x2.png");
		m_HitTextures[5] = new CGTexture[1];
		m_HitTextures[5][0] = TextureManager.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x3.png");
		m_HitTextures[6] = new CGTexture[1];
		m_HitTextures[6][0] = TextureManager.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x4.png");
		m_HitTextures[7] = new CGTexture[1];
		m_HitTextures[7][0] = TextureManager.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x5.png");
		m_HitTextures[8] = new CGTexture[1];
		m_HitTextures[8][0] = TextureManager.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x6.png");
		m_HitTextures[9] = new CGTexture[1];
		m_HitTextures[9][0] = TextureManager.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x7.png");
		m_HitTextures[10] = new CGTexture[1];
		m_HitTextures[10][0] = TextureManager.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x8.png");
		m_HitTextures[11] = new CGTexture[1];
		m_HitTextures[11][0] = TextureManager.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x9.png");
		m_HitTextures[12] = new CGTexture[1];
		m_HitTextures[12][0] = TextureManager.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x10.png");
		
		m_HitTextures[eType_LevelCleared] = new CGTexture[NUM_LVL_CLEARED]; 
		for(i=0;i<NUM_LVL_CLEARED;i++)
		{
			m_HitTextures[eType_LevelCleared][i] = TextureManager
					.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/lvl_cleared.png");
		}
		
		m_HitTextures[eType_LevelFailed] = new CGTexture[NUM_LVL_FAILED]; 
		for(i=0;i<NUM_LVL_FAILED;i++)
		{
			m_HitTextures[eType_LevelFailed][i] = TextureManager
					.CreateFilteredTexture("/gameplay/NORMALOBJECTS/HIT/lvl_failed.png");
		}
		
		m_TmpVector = new Vector();
		m_Vector = new Vector();
		
		// Fixed pool size, so at most 32 hits are alive at the same time.
		for(i=0;i<32;i++)
		{
			CGHit pH = new CGHit();
			
			m_TmpVector.addElement(pH);
		}
	}
	
	public static void Reset()
	{
		int nS = m_Vector.size();
		
		if(nS>0)
		{
			// Every active object goes back unstepped; its m_nTime keeps whatever value it had
			// until Active sets it again.
			for(int i=nS-1;i>=0;i--)
			{
				m_TmpVector.addElement( m_Vector.elementAt(i) );
			}
			m_Vector.removeAllElements();
		}
	}
	
	public static void NewHit(int nType, float x, float y, long miliseconds)
	{
		int nS = m_TmpVector.size();
		CGHit pH;
		
		// With the free list empty the request is silently dropped; no extra object is created.
		if(nS>0)
		{
			// Taking the last element means Vector does not have to shift the others.
			pH = (CGHit)m_TmpVector.elementAt(nS-1);
			m_TmpVector.removeElementAt(nS-1);
			pH.Active(nType, x, y, miliseconds);
			
			m_Vector.addElement(pH);
		}
	}
	
	public static void StepAll(int nDeltaTimeInMs)
	{
		int nS = m_Vector.size(), i;
		CGHit pH;
		
		// Walking backwards lets removeElementAt(i) run inside the loop without skipping the next
		// element.
		for(i=nS-1;i>=0;i--)
		{
			pH = (CGHit)m_Vector.elementAt(i);
			pH.Step(nDeltaTimeInMs);
			// Step sets m_nTime to -1 once elapsed time passes m_nFullTime, which is the signal to
			// recycle.
			if(pH.m_nTime<0)
			{
				m_Vector.removeElementAt(i);
				m_TmpVector.addElement(pH);
			}
		}
	}
	
	public static void RenderAll()
	{
		int nS = m_Vector.size(), i;
		CGHit pH;
		
		for(i=nS-1;i>=0;i--)
		{
			pH = (CGHit)m_Vector.elementAt(i);
			pH.Render();
		}
	}
	
	public void Init()
	{
		m_nTime = -1;
	}
	
	public void Active(int nType, float x, float y, long miliseconds)
	{
		m_nType = nType;
		// Any non-negative time marks the hit as active, and StepAll and Render test only the
		// sign.
		m_nTime = 1;
		m_nFullTime = (int)miliseconds;
		m_nCurrentFrame = 0;
		
		m_fRealX = x;
		m_fRealY = y;
	}
	
	public void Disactive()
	{
		m_nTime = -1;
	}
	
	public void Step(int nDeltaTimeInMs)
	{
		m_nTime += nDeltaTimeInMs;
		if(m_nTime > m_nFullTime)
			Disactive();
		
		// Gives fT = 1 - (1 - t)^4, which moves fast early and slows at the end; with 800 ms,
		// after 100 ms time is 101, t≈0.126, (1-t)^4≈0.583, fT≈0.417, so 16 frames give frame 6.
		float fT = (float)m_nTime / (float)m_nFullTime;
		//easeOutQuart
		fT = 1.0f - fT;
		fT = fT * fT;//ease in
		fT = fT * fT;//one more time
		fT = 1.0f - fT;//ease out
		
		int numFrames = m_HitTextures[m_nType].length;
		m_nCurrentFrame = (int)(numFrames * fT);
		// At t ≥ 1 the product reaches numFrames, so it is clamped to the last frame.
		if(m_nCurrentFrame >= numFrames)
			m_nCurrentFrame = numFrames - 1;
	}
	
	public void Render()
	{
		// Hits whose timer has gone negative are not drawn.
		if(m_nTime >= 0)
			CGEngineRenderer.RenderHit(this, m_fRealX, m_fRealY );
	}


}
