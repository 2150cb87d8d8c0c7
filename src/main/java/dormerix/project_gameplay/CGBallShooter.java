/*
 * Moves one fired ball each frame until it lands. Update advances the ball by speed times elapsed
 * time along the unit direction set by SetTarget, and asks QuickCheckCollisionWithBoard for a hit
 * on an existing ball. Without a hit the ball bounces off the side walls or stops at the top edge.
 * On landing it hands the ball to CGEngine.m_Board and turns m_bDestroyed into a counter that
 * CGBallCannon uses to remove it.
 */
package dormerix.project_gameplay;

import dormerix.core.VectorF2;

public class CGBallShooter {
	public float m_fBallX;
	public float m_fBallY;
	
	/**
	 * Grid cell of the board ball that was hit; -1 until QuickCheckCollisionWithBoard records one.
	 */
	public int m_nBallGridX;
	public int m_nBallGridY;

	/**
	 * Unit direction of travel after SetTarget, not the target point; X is negated on each wall
	 * bounce.
	 */
	public float m_fTargetX;
	public float m_fTargetY;
	
	public int m_nMode;
	
	public static int eDefaultSpeed = (2000);
	public char m_nColor;
	/**
	 * 0 while flying; set to 100 on landing, then incremented on every later Update.
	 */
	public char m_bDestroyed;
	public float m_fSpeed;

	/**
	 * Scratch vectors shared by all instances; their contents hold only right after the call that
	 * fills them.
	 */
	static VectorF2 vCell = new VectorF2();
	static VectorF2 vContact = new VectorF2();
	
	public CGBallShooter()
	{
		m_nColor = 1;
		m_bDestroyed = 0;
		
		m_nBallGridX = -1;
		m_nBallGridY = -1;
	}
	public void Destroy()
	{
	}
	public char IsDestroyed()
	{
		return m_bDestroyed;
	}
	public void Update( int nDeltaTimeInMs )
	{
		if( m_bDestroyed > 0 )
		{
			m_bDestroyed++;				
		}
		else
		{
			CGSoundSystem.Play( CGSoundSystemEnums.eShoot, false );

			float fAdd;
			// Distance for this frame: 2000 px/s over 16 ms gives 32.
			fAdd = m_fSpeed*nDeltaTimeInMs/1000.0f;
			
			float fRet;
			fRet = QuickCheckCollisionWithBoard( m_fBallX,m_fBallY,fAdd*m_fTargetX,fAdd*m_fTargetY, vContact);
			// 1e+6 is the no-hit value; anything below it is a hit.
			if( (fRet>=0) && (fRet<1e+6f) )
			{
				m_bDestroyed = 100;

				m_fBallX = vContact.x;
				m_fBallY = vContact.y;
				if (m_nBallGridX >= 0 && m_nBallGridY >=0)
				{
					CGEngine.m_Board.PutNewBallInRealPos( m_nColor, m_fBallX, m_fBallY, m_nBallGridX, m_nBallGridY );
				}
			}
			else
			{
				// check side colisions
				float fNewX;
				fNewX = m_fBallX + m_fTargetX*fAdd;
				// Left wall: the ball moves the fraction of the step that reaches the wall, cut to
				// 95% so it stays inside, then reflects. Example: wall at 30, ball at 40, step
				// ending at 20 gives 10/20 = 0.5, then 0.475.
				if( (m_fTargetX < 0) && (fNewX < CGBoard.eBallRadius + CGBoard.eBoardMargin) )
				{
					float fWsp;
					fWsp = (m_fBallX - (CGBoard.eBallRadius + CGBoard.eBoardMargin))/(m_fBallX-fNewX);
					fWsp = 0.95f*fWsp;
					m_fBallX += m_fTargetX*fAdd*fWsp;
					m_fBallY += m_fTargetY*fAdd*fWsp;
					m_fTargetX = -m_fTargetX;
				}
				else
				{
					// Right wall, mirrored against 480 minus radius and margin.
					if( (m_fTargetX > 0) && (fNewX > 480 - (CGBoard.eBallRadius + CGBoard.eBoardMargin)) )
					{
						float fWsp;
						fWsp = ((480.0f - (CGBoard.eBallRadius + CGBoard.eBoardMargin)) - m_fBallX)/(fNewX-m_fBallX);
						fWsp = 0.95f*fWsp;
						m_fBallX += m_fTargetX*fAdd*fWsp;
						m_fBallY += m_fTargetY*fAdd*fWsp;
						m_fTargetX = -m_fTargetX;
					}
					else
					{
						float fNewY;
						fNewY = m_fBallY + m_fTargetY*fAdd;
						// Top edge: the ball stops exactly on the line, with no 95% cut, and is
						// placed in the first row.
						if( fNewY < CGBoard.eBoardMarginUp + CGBoard.eBallRadius )
						{
							float fWsp;
							fWsp = (m_fBallY - (CGBoard.eBoardMarginUp + CGBoard.eBallRadius))/(m_fBallY-fNewY);
							
							m_fBallX += m_fTargetX*fAdd*fWsp;
							m_fBallY += m_fTargetY*fAdd*fWsp;
							m_bDestroyed = 100;
							
							CGEngine.m_Board.PutNewBallInFirstRow(m_nColor, m_fBallX, m_fBallY);
						}
						else
						{
							m_fBallX += m_fTargetX*fAdd;
							m_fBallY += m_fTargetY*fAdd;
						}
					}
				}
			}
			
		}

	}
	/**
	 * Stores a unit direction from the current ball position toward (x, y), so the position must
	 * be set first; if the two coincide, the length is 0 and both components become NaN.
	 */
	public void SetTarget(float x, float y)
	{
		m_fTargetX = x - m_fBallX;
		m_fTargetY = y - m_fBallY;
		
		float fD;
		fD = m_fTargetX*m_fTargetX + m_fTargetY*m_fTargetY;
		fD = (float)Math.sqrt( fD );
		m_fTargetX /= fD;
		m_fTargetY /= fD;
		
		m_fSpeed = eDefaultSpeed;
	}
	
	void SetPosition(float x, float y)
	{
		m_fBallX = x;
		m_fBallY = y;
	}
	
	/**
	 * Finds the occupied cell nearest the step's end point within two radii, solves the contact
	 * equation and returns the squared distance from prev to contact at the smaller root, or 1e+6.
	 * Example: prev (0,0), d (0,-32), ball (0,-60), r 22 gives roots 0.5 and 3.25, contact
	 * (0,-16), return 256.
	 */
	float QuickCheckCollisionWithBoard( float fPrevX, float fPrevY, float fDX, float fDY, VectorF2 vOut)
	{		

		float fD2;
  		// Squared center distance at which two balls touch.
  		fD2 = 4.0f*CGBoard.eBallRadius*CGBoard.eBallRadius;
		
		float fDist;
  		fDist = 1e+6f;

  		
  		float fBallX, fBallY;
  		fBallX = 0;
  		fBallY = 0;
  		
  		int nBallGridX, nBallGridY;
  		nBallGridX = -1;
  		nBallGridY = -1;
  		
		float fCurrX;
		fCurrX = fPrevX + fDX;
		float fCurrY;
		fCurrY = fPrevY + fDY;
 
		// compute distances
		char color;
		float fD;
		for( int x = 0; x<CGEngine.m_Board.m_nGridSizeX; x++)
  		{
  			for( int y = 0; y<CGEngine.m_Board.m_nGridSizeY; y++)
  			{
				color = CGEngine.m_Board.GetColor( x,y );
				if( color != 0 )
				{
					CGEngine.m_Board.GetRealPosition( x, y, vCell);
					fD = (fCurrX-vCell.x)*(fCurrX-vCell.x) + (fCurrY-vCell.y)*(fCurrY-vCell.y);
					if( (fD < fD2) && (fD < fDist) )
					{
						fDist = fD;
						fBallX = vCell.x;
						fBallY = vCell.y;
						nBallGridX = x;
						nBallGridY = y;
					}
				}
			}			
		}
		// No occupied cell is within two radii of the step's end point.
		if( nBallGridX < 0 )return 1e+6f;
		
		// colision was found, so compute colision point
		float a, b, c, delta, dst;
		
		// solve |prev + t*d - ball|^2 = (2*radius)^2 for t
		a = fDX*fDX + fDY*fDY;
		b = 2*fPrevX*fDX + 2*fPrevY*fDY - 2*fBallX*fDX - 2*fBallY*fDY;
		c = fPrevX*fPrevX + fPrevY*fPrevY - 2*fBallX*fPrevX - 2*fBallY*fPrevY + fBallX*fBallX + fBallY*fBallY - 4*CGBoard.eBallRadius*CGBoard.eBallRadius;
		delta = b*b - 4*a*c;
		if( delta < 0 )return 1e+6f; // do not colide
		// The cell is recorded only when the path meets the circle, so Update can rely on it
		// whenever a hit is returned.
		m_nBallGridX = nBallGridX;
		m_nBallGridY = nBallGridY;
		
		if( delta == 0 )
		{
			dst = -b/(2*a);
			vOut.x = dst*fDX+fPrevX;
			vOut.y = dst*fDY+fPrevY;
			return (dst*fDX)*(dst*fDX) + (dst*fDY)*(dst*fDY);
		}
		delta = (float)Math.sqrt( delta );
		float dt1,dt2;
		dt1 = (-b-delta)/(2*a);
		dt2 = (-b+delta)/(2*a);
		// Keeps the smaller root, the first contact along the step.
		if( dt2 < dt1 )dt1 = dt2;
		vOut.x = dt1*fDX+fPrevX;
		vOut.y = dt1*fDY+fPrevY;
		return (dt1*fDX)*(dt1*fDX) + (dt1*fDY)*(dt1*fDY);
	}
}
