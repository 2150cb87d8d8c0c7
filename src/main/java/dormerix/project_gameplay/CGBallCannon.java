/*
 * Runs the launcher that fires colored balls at the board. It keeps the cannon angle, the
 * positions of the loaded ball and the queued next ball, and the list of balls in flight. Colors
 * come from getNextBallColor, which prefers colors still on CGEngine.m_Board and draws through
 * RandSync. SetTarget aims, spawns a CGBallShooter, rotates the colors through PrepareNew and
 * starts a 500 ms cooldown. Update counts that cooldown down, advances the shooters and drops the
 * ones that have landed.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;

import java.util.Vector;

public class CGBallCannon {
	
	public float m_fPosX;
	public float m_fPosY;
	
	/**
	 * Balls in flight, held as CGBallShooter elements; SetTarget adds them and Update advances and
	 * removes them.
	 */
	public Vector m_arrShooters;
	
	/**
	 * Limit in degrees either side of straight up; ActualizeSpaceShip clamps to it and SetTarget
	 * ignores aims outside it.
	 */
	public static final float maxCannonAngle = 75.0f;
	
	public char m_nColor;
	public char m_nNextColor;
	/**
	 * Nonzero when a shot may be fired; SetTarget clears it and Update sets it again once
	 * m_nReadyTimer passes 500 ms.
	 */
	public char m_bReady;
	public int m_nReadyTimer;
	
	public float m_fCurrentBallPosX;
	public float m_fCurrentBallPosY;
	
	public float m_fNextBallPosX;
	public float m_fNextBallPosY;
	
	/**
	 * Offsets of the loaded and next balls along the cannon axis before rotation; the negative one
	 * puts the loaded ball in front of the pivot and the next ball behind it.
	 */
	public float m_fCurrentBallDY;
	public float m_fNextBallDY;
	public float m_fCurrentAngle;
	
	private int[] ballColors;
	private int currentBallColorIndex;

	
	/**
	 * Indexed directly by color value 0..6; getNextBallColor only marks values from 1 to
	 * CGBoard.m_nMaxColors, so index 0 stays 0.
	 */
	private int[] boardBallColors = new int[7];
	private int[] tmpBallColors = new int[7];
	private int tmpBallColorsSize = 0;
	
	/**
	 * The array built here holds each given color twice. One draw is made and dropped, then the
	 * loaded and next colors are drawn, each redrawn until the board contains it, with no check
	 * while there is no board.
	 */
	public void setBallColors(int[] colors) {
		this.currentBallColorIndex = 0;
		this.ballColors = new int[colors.length * 2];
		for (int i = 0; i < colors.length; i++) {
			ballColors[i * 2] = colors[i];
			ballColors[i * 2 + 1] = colors[i];
		}
		getNextBallColor();
		do {
			this.m_nNextColor = (char)getNextBallColor();
		} while (CGEngine.m_Board != null && !CGEngine.m_Board.checkColorExists(this.m_nNextColor));
		this.m_nColor = this.m_nNextColor;
		do {
			this.m_nNextColor = (char)getNextBallColor();
		} while (CGEngine.m_Board != null && !CGEngine.m_Board.checkColorExists(this.m_nNextColor));
		System.out.println("AAA: Color=" + (int)this.m_nColor+"  NextColor="+(int)this.m_nNextColor);
	}
	
	/**
	 * Picks uniformly among the colors now on the board: a board holding only 2 and 5 gives
	 * tmpBallColors [2, 5], and nextInt(2) selects one. With no board, or no colored cells, it
	 * falls back to 1..m_nMaxColors. Every branch consumes exactly two RandSync values.
	 */
	public int getNextBallColor() {
		int newBallColor;
		
		// advances the shared random sequence; the value itself is not used
		RandSync.nextInt(CGBoard.m_nMaxColors);
		
		if (CGEngine.m_Board != null) {
			for (int i = 0; i < 7; i++) {
				boardBallColors[i] = 0;
			}
			for (int x = 0; x < CGEngine.m_Board.m_nGridSizeX; x++) {
				for (int y = 0; y < CGEngine.m_Board.m_nGridSizeY; y++) {
					if ((CGEngine.m_Board.m_arrGrid[x][y] > 0) && (CGEngine.m_Board.m_arrGrid[x][y] <= CGBoard.m_nMaxColors)) {
						boardBallColors[CGEngine.m_Board.m_arrGrid[x][y]] = 1;
					}
				}
			}
			
			tmpBallColorsSize = 0;
			for (int i = 0; i < 7; i++) {
				if (boardBallColors[i] > 0) {
					tmpBallColors[tmpBallColorsSize] = i;
					tmpBallColorsSize++;
				}
			}
			
			if (tmpBallColorsSize > 0) {
				newBallColor = tmpBallColors[RandSync.nextInt(tmpBallColorsSize)];
			} else {
				newBallColor = RandSync.nextInt(CGBoard.m_nMaxColors) + 1;
			}
			
		} else {
			newBallColor = RandSync.nextInt(CGBoard.m_nMaxColors) + 1;
		}
		return newBallColor;
	}
	
	public CGBallCannon()
	{
		m_bReady = 1;
		m_nColor = 'd';
		m_nNextColor = 'd';
		m_arrShooters = new Vector();
		
		// Default offsets for a ball radius of 22; ActualizeSpaceShip rescales them to
		// CGBoard.eBallRadius.
		m_fCurrentBallDY = -26.0f;
		m_fNextBallDY = 34.0f;
		m_fCurrentAngle = 0;
	}

	public void Destroy() {
	}
	public void PrepareNew() {
		UpdateColor();
	}
	/**
	 * Clamps the angle and places both balls by rotating the point (0, DY) by the angle around the
	 * cannon position. Example: at angle 0 with radius 22, the loaded ball sits at (m_fPosX,
	 * m_fPosY - 26) and the next at (m_fPosX, m_fPosY + 34).
	 */
	public void ActualizeSpaceShip() {
		if (m_fCurrentAngle < -maxCannonAngle) {
			m_fCurrentAngle = -maxCannonAngle;
		}
		if (m_fCurrentAngle > maxCannonAngle) {
			m_fCurrentAngle = maxCannonAngle;
		}
		// Degrees to radians, using 3.1415 for pi.
		float fSin = (float)Math.sin(m_fCurrentAngle * 3.1415f / 180.0f);
		float fCos = (float)Math.cos(m_fCurrentAngle * 3.1415f / 180.0f);

		m_fCurrentBallDY = -26.0f * CGBoard.eBallRadius / 22.0f;
		m_fNextBallDY = 34.0f * CGBoard.eBallRadius / 22.0f;
		
		m_fCurrentBallPosX = 0.0f * fCos - m_fCurrentBallDY * fSin;
		m_fCurrentBallPosY = 0.0f * fSin + m_fCurrentBallDY * fCos;
		m_fCurrentBallPosX += m_fPosX;
		m_fCurrentBallPosY += m_fPosY;
		m_fNextBallPosX = 0.0f * fCos - m_fNextBallDY * fSin;
		m_fNextBallPosY = 0.0f * fSin + m_fNextBallDY * fCos;
		m_fNextBallPosX += m_fPosX;
		m_fNextBallPosY += m_fPosY;
	}
	public void Update(int nDeltaTimeInMs) {
		// Replaces queued and loaded colors that have left the board, but only while the board
		// still holds balls and its m_nTimeToCheck has run out.
		while (CGEngine.m_Board != null && !CGEngine.m_Board.checkColorExists(this.m_nNextColor) && CGEngine.m_Board.BallsSize() != 0 && CGEngine.m_Board.m_nTimeToCheck <= 0) {
			this.m_nNextColor = (char)getNextBallColor();
		}
		while (CGEngine.m_Board != null && !CGEngine.m_Board.checkColorExists(this.m_nColor) && CGEngine.m_Board.BallsSize() != 0 && CGEngine.m_Board.m_nTimeToCheck <= 0) {
			this.m_nColor = (char)getNextBallColor();
		}
		
		if (CGEngine.m_bGameOver)
		{
			// Game over discards every ball in flight and skips the cooldown and shooter updates.
			for (int i = (m_arrShooters.size() - 1); i >= 0; i--)
			{
				m_arrShooters.removeElementAt(i);
			}
			return;
		}
		if (m_bReady == 0)
		{
			m_nReadyTimer += nDeltaTimeInMs;
			// SetTarget starts the timer at 1, so the cannon is ready again on the first Update
			// where the summed deltas exceed 500 ms.
			if (m_nReadyTimer > 500)
			{
				m_bReady = 1;
				m_nReadyTimer = 0;
			}
		}
		// update shooter balls
		for (int i = (m_arrShooters.size() - 1); i >= 0; i--)
		{
			((CGBallShooter)m_arrShooters.elementAt(i)).Update(nDeltaTimeInMs);
			// Iterating backwards keeps the indexes valid after a removal. A shooter sets
			// IsDestroyed to 100 on landing and increments it on each later Update, so it is
			// removed one frame after it lands.
			if (((CGBallShooter)m_arrShooters.elementAt(i)).IsDestroyed() > 100)
			{
				m_arrShooters.removeElementAt(i);
			}
		}		
	}
	/**
	 * Fires toward (x, y) unless the game is over, paused or cooling down. An aim outside ±75
	 * degrees keeps the previous angle, yet the shot still flies straight from the loaded ball
	 * toward (x, y).
	 */
	public void SetTarget(float x, float y) {
		if (CGEngine.m_bGameOver || CGEngine.m_bPause || (m_bReady == 0))
		{
			return;
		}
		
		float fAngle = CGEngine.AngleFromVector(x - m_fPosX, y - m_fPosY);
		// Maps angles above 180 to their negative equivalent so they can be compared against
		// ±maxCannonAngle.
		if (fAngle > 180.0f) fAngle -= 360.0f;
		if ((fAngle > -maxCannonAngle) && (fAngle < maxCannonAngle)) {
			m_fCurrentAngle = fAngle;
		}
		float fSin = (float)Math.sin(m_fCurrentAngle * 3.1415f / 180.0f);
		float fCos = (float)Math.cos(m_fCurrentAngle * 3.1415f / 180.0f);
		m_fCurrentBallPosX = 0.0f * fCos - m_fCurrentBallDY * fSin;
		m_fCurrentBallPosY = 0.0f * fSin + m_fCurrentBallDY * fCos;
		m_fCurrentBallPosX += m_fPosX;
		m_fCurrentBallPosY += m_fPosY;
		m_fNextBallPosX = 0.0f * fCos - m_fNextBallDY * fSin;
		m_fNextBallPosY = 0.0f * fSin + m_fNextBallDY * fCos;
		m_fNextBallPosX += m_fPosX;
		m_fNextBallPosY += m_fPosY;
		
		CGBallShooter pBS = new CGBallShooter();
		pBS.m_fBallX = m_fCurrentBallPosX;
		pBS.m_fBallY = m_fCurrentBallPosY;
		
		pBS.SetTarget(x, y);
		pBS.m_nColor = m_nColor;
		pBS.m_fSpeed = CGBallShooter.eDefaultSpeed;
		
		m_arrShooters.addElement(pBS);
		// PrepareNew sets m_bReady to 1 through UpdateColor, so the cooldown must be started after
		// it.
		PrepareNew();
		
		m_bReady = 0;
		m_nReadyTimer = 1;
	}
	public void SetPosition(float x, float y) {
		m_fPosX = x;
		m_fPosY = y;
		ActualizeSpaceShip();
	}
	public void SetReady(char b) {
		m_bReady = b;
	}

	public char GetReady() {
		return m_bReady;
	}
	/**
	 * The loaded color becomes the queued next color, and a new next color is drawn until the
	 * board holds it. The draws in the first loop still consume RandSync values before m_nColor is
	 * overwritten.
	 */
	public void UpdateColor() {
		m_bReady = 1;
		m_nReadyTimer = 0;
	
		do {
			m_nColor = (char)getNextBallColor();
		} while (CGEngine.m_Board != null && !CGEngine.m_Board.checkColorExists(this.m_nColor));
		
		this.m_nColor = this.m_nNextColor;
		do {
			this.m_nNextColor = (char)getNextBallColor();
		} while (CGEngine.m_Board != null && !CGEngine.m_Board.checkColorExists(this.m_nNextColor));
		System.out.println("Color=" + (int)this.m_nColor+"  NextColor="+(int)this.m_nNextColor);
	}
	
}
