/*
 * Tracks a survival value that Start sets to 100. It drains faster as time passes, AddValue
 * refills it up to 100, and IsOver reports the end at 0 or below. The static offset mirrors the
 * value as the fill width that MyGame draws. Start must run before Update, which reads the fill
 * texture width.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class SurvivalTimeBar
{
	protected int m_nRealTime;
	protected float m_fValue;

	public static float m_fDeltaValuePerSecForStartTime = 2.0f;
	public static float m_fDeltaValuePerSecForNextMinute = 1.0f;

	public static CGTexture[] survivalBarTex = new CGTexture[2];
	public static int offset = 0;

	public void Start()
	{
		m_fValue = 100;
		m_nRealTime = 0;
		
		
		// load the images for this bar
		survivalBarTex[0] = TextureManager.CreateFilteredTexture( "/menu/survival_bar_bg.png" );
		survivalBarTex[1] = TextureManager.CreateFilteredTexture( "/menu/survival_bar_fill.png" );
		
		offset = survivalBarTex[1].GetWidth();
	}
	

	public void Update( int nDeltaTimeInMs )
	{
		m_nRealTime += nDeltaTimeInMs;

		
		// The drain rate per second is 2 plus 1 per elapsed minute. After 90 s it is 3.5, so a 100
		// ms frame removes 0.35.
		float fDeltaValue = m_fDeltaValuePerSecForStartTime + (float)m_nRealTime / (60.0f * 1000.0f) * m_fDeltaValuePerSecForNextMinute;
		
		fDeltaValue = fDeltaValue * nDeltaTimeInMs / 1000.0f;
		
		m_fValue -= fDeltaValue;
		
		offset = (int)( m_fValue / 100.0f * (float)survivalBarTex[1].GetWidth() );
		
	}

	public void AddValue( float fDeltaValue )
	{
		m_fValue += fDeltaValue;
		
		if ( m_fValue > 100.0f )
		{
			m_fValue = 100.0f;
		}
	}
	
	public float GetValue()
	{
		return m_fValue;
	}
	
	public boolean IsOver()
	{
		if ( m_fValue <= 0 )
		{
			return true;
		}

		return false;
	}
}
