/*
 * Keeps a grid of colored balls (0 means empty) laid out in offset rows, where each cell has six
 * neighbours. A placed ball schedules a delayed check that `Update` runs later: a flood fill
 * removes a same-color group of three or more, then any ball no longer connected to row 0 is
 * dropped as a falling ball. `Update` also scrolls the board down and pulls new rows from the
 * current `LevelScenario`. Every change is reported through the `IBoardListener`. `m_arrTmpGrid`
 * is scratch space shared by both flood fills, and each caller clears it first.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.core.VectorF2;

public class CGBoard
{
	public static void Init() {}
	/**
	 * Depth-first fill that marks each cell connected to the start cell by the start cell's color
	 * and counts it in `m_OneColorCounter`; the caller must clear `m_arrTmpGrid` and the counter
	 * first. The mark is set before recursing so cycles in the grid end the search.
	 */
	private void CheckNeighbourInMyColorRecursive(int nGridX, int nGridY)
	{
		m_arrTmpGrid[nGridX][nGridY] = 1;
		m_OneColorCounter++;
			
		char c = m_arrGrid[nGridX][nGridY];
		// `m_nMaxColors` is 6, which also matches the six entries of each neighbour table, so the
		// loop visits all six neighbours.
		for(int i = 0; i < m_nMaxColors; i++)
		{
			int xx = GetNeighbourGridXFor(nGridX, nGridY, i);
			int yy = GetNeighbourGridYFor(nGridX, nGridY, i);
			if(xx >= 0 && yy >= 0 && xx < m_nGridSizeX && yy < m_nGridSizeY)
			{
				if(m_arrTmpGrid[xx][yy] == 0)
				{
					char cc = m_arrGrid[xx][yy];
					if(cc == c)
					{
						CheckNeighbourInMyColorRecursive(xx, yy);
					}
				}
			}
		}	
	}
	
	private void ClearTmpGridTable()
	{
		for(int x = 0; x < m_nGridSizeX; x++)
			for(int y = 0; y < m_nGridSizeY; y++)
				m_arrTmpGrid[x][y] = 0;
		
	}
	
	/**
	 * Runs on the cell where the last ball landed. Clearing comes first because `m_arrTmpGrid`
	 * still holds marks from earlier fills.
	 */
	private void CheckNeighbourInMyColor(int nGridX, int nGridY)
	{
		ClearTmpGridTable();
		m_OneColorCounter = 0;
		CheckNeighbourInMyColorRecursive(nGridX, nGridY);
		// A group of three or more, counting the new ball, is destroyed; a smaller group only
		// reports a shot without a match.
		if(m_OneColorCounter >= 3)
		{
			for(int x = 0; x < m_nGridSizeX; x++)
				for(int y = 0; y < m_nGridSizeY; y++)
				{
					if(m_arrTmpGrid[x][y] == 1)
					{
						boardEventListener.Event_BallDestroyed(this, x, y, m_arrGrid[x][y], true);
						
						m_arrGrid[x][y] = 0;
					}
				}
			
			boardEventListener.Event_CleaningDestroyedBallsFinished(this, m_OneColorCounter);
			
			// The hit type wraps every nine combo steps: combo 2 gives `eType_Combo` + 0, combo 10
			// gives + 8, and combo 11 wraps back to + 0. It is placed two rows below the checked
			// cell.
			if(CGLevelStats.m_nActualCombo > 1)
			{
				GetRealPosition(nGridX, nGridY + 2, VectorF2.g_Vector1);
				CGHit.NewHit(((CGLevelStats.m_nActualCombo - 2) % 9) + CGHit.eType_Combo, VectorF2.g_Vector1.x, VectorF2.g_Vector1.y, 600);
			}
			
		}
		else
			boardEventListener.Event_ShootWithoutMatch3Hit(this);
		
		
	}
	
	private void SetColorRecursive(int nGridX, int nGridY)
	{
		// marks every ball connected to the given cell with 1 in m_arrTmpGrid
		
		if((m_arrGrid[nGridX][nGridY] > 0) && (m_arrTmpGrid[nGridX][nGridY] == 0))
		{
			m_arrTmpGrid[nGridX][nGridY] = 1;
			for(int i = 0; i < m_nMaxColors; i++)
			{
				int xx = GetNeighbourGridXFor(nGridX, nGridY, i);
				int yy = GetNeighbourGridYFor(nGridX, nGridY, i);
				if(xx >= 0 && yy >= 0 && xx < m_nGridSizeX && yy < m_nGridSizeY)
				{
					if(m_arrGrid[xx][yy] > 0)
					{
						if(m_arrTmpGrid[xx][yy] == 0)
						{
							SetColorRecursive(xx, yy);
						}
					}
				}
			}
		}
	}
	
	/**
	 * When the scenario has no rows left, this wipes the board as soon as every non-wall ball
	 * shares one color. Wall balls are also removed in the second pass.
	 */
	public void ClearAllIfOneColor()
	{
		if(m_LevelScenario.m_nOffset >= 0) return;
		int nColor = -1;
		for(int x = 0; x < m_nGridSizeX; x++)
			for(int y = 0; y < m_nGridSizeY; y++)
				if(m_arrGrid[x][y] > 0 && m_arrGrid[x][y] != e_wallColorIndex)
				{
					// The first non-wall color found becomes the reference, and any different
					// color ends the method with nothing cleared.
					if(nColor < 0)
						nColor = m_arrGrid[x][y];
					else
					{
						if(m_arrGrid[x][y] != nColor)
							return;
					}
				}
		
		
		for(int x = 0; x < m_nGridSizeX; x++)
			for(int y = 0; y < m_nGridSizeY; y++)
			{
				if(m_arrGrid[x][y] > 0)
				{
					boardEventListener.Event_BallDestroyed(this, x, y, m_arrGrid[x][y], true);
					m_arrGrid[x][y] = 0;
				}
			}
	}
	
	/**
	 * Marks every ball reachable from row 0 through occupied cells. Each ball left unmarked has
	 * lost its support, so it becomes a `CGFallingBall` at its screen position and its cell is
	 * emptied.
	 */
	private void CheckSeparates()
	{
		ClearTmpGridTable();
		m_OneColorCounter = 0;
		int nCounter = 0;
		for(int x = 0; x < m_nGridSizeX; x++)
			SetColorRecursive(x, 0);
			
		for(int x = 0; x < m_nGridSizeX; x++)
		{
			for(int y = 0; y < m_nGridSizeY; y++)
			{
				if(m_arrGrid[x][y] > 0)
					if(m_arrTmpGrid[x][y] == 0)
					{
						nCounter++;
						GetRealPosition(x, y, VectorF2.g_Vector1);
						CGFallingBall.NewBall(VectorF2.g_Vector1.x, VectorF2.g_Vector1.y, m_arrGrid[x][y]);
						boardEventListener.Event_BallSeparated(this, x, y, m_arrGrid[x][y]);
						m_arrGrid[x][y] = 0;						
					}
			}
		}
		
		if(nCounter > 0)
		{
			boardEventListener.Event_CleaningSeparatedBallsFinished(this, nCounter);
		}
		
	}
	
	/**
	 * Two jobs per frame: it counts down the delayed match check, and it advances the scroll
	 * offset that brings in new rows.
	 */
	public void Update(int nDeltatTimeinMs)
	{		
		// `m_nTimeToCheck` is -1 when idle. Once a placement sets it to `TIME_TO_CHECK`, the match
		// check runs on the first frame that takes it to 0 or below. The separation pass has to
		// follow the match, because removing a group can leave balls hanging.
		if(m_nTimeToCheck > 0)
		{
			m_nTimeToCheck -= nDeltatTimeinMs; 
			
			if(m_nTimeToCheck <= 0)
			{
				CGEngine.m_Board.CheckNeighbourInMyColor(m_nGridXToCheck, m_nGridYToCheck);
				CGEngine.m_Board.CheckSeparates();
				m_nTimeToCheck = -1;
				m_nGridXToCheck = -1;
				m_nGridYToCheck = -1;
				
				if(CGEngine.m_nGameMode == CGEngine.eGameMode_Story)
					ClearAllIfOneColor();
			}
		}
		
		if(CGEngine.m_nSurvivalLevel < 0)
		{
			if(m_fOffset == 0.0f)
			{
				// Scrolling starts when fewer than 20 non-wall balls remain and the first empty
				// row is above row 6. The counter of 2 allows two scroll passes.
				if(BallsSize() < 20 && getNumRows() < 6)
				{
					m_fOffset = 0.01f;
					m_nChangeOffsetCounter = 2;
				}
			}
		}
		else
		{
			if(m_fOffset == 0.0f)
			{
				if(BallsSize() < 20 && getNumRows() < 6)
				{
					m_fOffset = 0.01f;
					m_nChangeOffsetCounter = 2;
				}
			}
		}
				
		if(CGEngine.m_nSurvivalLevel < 0)
		{
			if(m_fOffset > 0 && m_LevelScenario != null)
			{
				
				if(m_LevelScenario.m_nOffset > 0)
				{
					// The multiply and divide by 1000 cancel out, so the offset grows by the frame
					// time in ms. At 16 ms per frame it passes `2 * eBallRadiusV` (about 79.7)
					// after five frames.
					m_fOffset += ((float)nDeltatTimeinMs * 1000.0f) / 1000.0f;	
					if(m_fOffset >= eBallRadiusV * 2.0f)
					{
						// The offset equals two row heights, so adding two rows and resetting it
						// to 0 leaves every ball on screen where it was. Even rows also stay even,
						// so their horizontal shift is kept.
						GenerateNewRow();
						GenerateNewRow();
						m_fOffset = 0.0f;
						m_nChangeOffsetCounter--;
						if(m_nChangeOffsetCounter > 0)
							m_fOffset = 0.01f;
						
					}
				}
			}
		}
		else
		{
			if(m_fOffset > 0)
			{
				m_fOffset += ((float)nDeltatTimeinMs * 1000.0f) / 1000.0f;	
				if(m_fOffset >= eBallRadiusV * 2.0f)
				{
					GenerateNewRow();
					GenerateNewRow();
					m_fOffset = 0.0f;
					m_nChangeOffsetCounter--;
					if(m_nChangeOffsetCounter > 0)
						m_fOffset = 0.01f;
					
				}
			}
		}
	}
	
	/**
	 * Counts occupied cells, leaving out walls.
	 */
	public int BallsSize()
	{		
		int nC = 0;
		for(int x = 0; x < m_nGridSizeX; x++)
			for(int y = 0; y < m_nGridSizeY; y++)
			{
				if(m_arrGrid[x][y] > 0 && m_arrGrid[x][y] != e_wallColorIndex)
				{
					nC++;
				}
			}
		
		return nC;
	}
	
	/**
	 * Returns the index of the first row with no balls, or `m_nGridSizeY` if every row holds one.
	 * Color values are never negative, so a row sum of 0 means the row is empty.
	 */
	public int getNumRows()
	{		
		int nC = 0;
		int y;
				
		for(y = 0; y < m_nGridSizeY; y++)
		{	
			nC = 0;
			for(int x = 0; x < m_nGridSizeX; x++)
			{
				nC += m_arrGrid[x][y];
			}
			if(nC == 0) return y;
		}
		
		return y;
	}
	
	public CGBoard(int nGridX, int nGridY, IBoardListener listener, LevelScenario ls)
	{		
		m_LevelScenario = ls;
		
		boardEventListener = listener;
		
		
		m_nGridSizeX = nGridX;
		m_nGridSizeY = nGridY;
		m_arrGrid = new char[m_nGridSizeX][m_nGridSizeY];
		m_arrTmpGrid = new int[m_nGridSizeX][m_nGridSizeY];
		
		VectorF2 vOut = new VectorF2();
		// Row 10's y is read while `m_fOffset` is still 0: 70 + 23 + 10 × 39.836 gives 491. The
		// field is static, so the newest board sets it for all.
		GetRealPosition(0, 10, vOut);
		cuttOffLineOffsetY = (int)vOut.y;
		
		for(int i = 0; i < eNumInitialRows; i++)
		{
			GenerateNewRow();
		}		
		
		boardEventListener.Event_NewBoardGenerated(this);
		
	}
	
	/**
	 * Shifts the grid down one row, dropping the bottom row, and fills row 0 from the scenario
	 * column at `m_nOffset`. The scenario is read from its last row toward its first.
	 */
	private void GenerateNewRow()
	{
		if(CGEngine.m_nSurvivalLevel >= 0)
		{
			if(m_LevelScenario == null || m_LevelScenario.m_nOffset < 0)
			{
				// In survival mode an exhausted or missing scenario is replaced by a random one,
				// restarting at its last row.
				LevelScenario ls = (LevelScenario)(CGEngine.m_LevelScenarioSurvivalManager.m_Vector.elementAt( RandSync.nextInt() % LevelScenarioSurvivalManager.eSize));
				ls.m_nOffset = ls.m_nRowSize-1;
				m_LevelScenario = ls;
			}
			
			for(int y = m_nGridSizeY-2; y >= 0; --y)
				for(int x = 0; x < m_nGridSizeX; x++)
					m_arrGrid[x][y + 1] = m_arrGrid[x][y];
			
			for(int x = 0; x < m_nGridSizeX; ++x )
			{
				char c = m_LevelScenario.m_Data[x][m_LevelScenario.m_nOffset];
				m_arrGrid[x][0] = c;
			}
			
			
			
			
			m_LevelScenario.m_nOffset--;
			System.out.println("GenerateNewRow: Scenario m_nOffset = "+m_LevelScenario.m_nOffset);
			
			boardEventListener.Event_NewLineOfBallsGenerated(this);
			
		}
		else
		{
			// In story mode an exhausted scenario leaves the grid unchanged.
			if(m_LevelScenario == null || m_LevelScenario.m_nOffset < 0)
			{
				System.out.println("GenerateNewRow: Scenario m_nOffset < 0");
			}
			else
			{
				for(int y = m_nGridSizeY-2; y >= 0; --y)
					for(int x = 0; x < m_nGridSizeX; x++)
						m_arrGrid[x][y + 1] = m_arrGrid[x][y];
				
				for(int x = 0; x < m_nGridSizeX; ++x )
				{
					char c = m_LevelScenario.m_Data[x][m_LevelScenario.m_nOffset];
					m_arrGrid[x][0] = c;
				}
				
				m_LevelScenario.m_nOffset--;
				
				System.out.println("GenerateNewRow: Scenario m_nOffset = "+m_LevelScenario.m_nOffset);
				boardEventListener.Event_NewLineOfBallsGenerated(this);
			}
		}
		
	}
	
	public static int eNumInitialRows = 6;
	
	/**
	 * Screen position of a cell's center. Odd rows shift right by one radius. For example, cell
	 * (2,1) gives x = -1.5 + 92 + 23 + 23 = 136.5 and y = 70 + m_fOffset + 23 + 39.836.
	 */
	public void GetRealPosition(int nGridX, int nGridY, VectorF2 vOut)
	{
		if((nGridY % 2) == 0)
		{
			vOut.x = eBoardMargin + ((float)nGridX * eBallDiameter) + eBallRadius;
			vOut.y = eBoardMarginUp + m_fOffset + eBallRadius + ((float)nGridY * eBallRadiusV);
		}
		else
		{
			vOut.x = eBoardMargin + ((float)nGridX * eBallDiameter) + eBallRadius + eBallRadius;
			vOut.y = eBoardMarginUp + m_fOffset + eBallRadius + ((float)nGridY * eBallRadiusV);
		}
	}
	
	public char GetColor(int nGridX,int nGridY)
	{
		return m_arrGrid[nGridX][nGridY];
	}
	
	public void SetColor(int nGridX,int nGridY, char color)
	{
		m_arrGrid[nGridX][nGridY] = color;
	}
	
	/**
	 * Adds the neighbour table entry for the row's parity, so the result can fall outside the
	 * grid. Callers check the bounds.
	 */
	public int GetNeighbourGridXFor(int nGridX, int nGridY, int nNeighbourIndex)
	{
		return (nGridY % 2) == 0 ? m_arrNeighboursGridXEven[nNeighbourIndex] + nGridX : m_arrNeighboursGridXOdd[nNeighbourIndex] + nGridX; 		
	}

	public int GetNeighbourGridYFor(int nGridX, int nGridY, int nNeighbourIndex)
	{
		return m_arrNeighboursGridY[nNeighbourIndex] + nGridY;		
	}
	
	/**
	 * Places the shot ball in whichever empty neighbour of the hit cell `nGridX`,`nGridY` lies
	 * closest to the ball's screen point, comparing squared distances. Squared distances of 100000
	 * or more are never chosen.
	 */
	public void PutNewBallInRealPos(char color, float xx, float yy, int nGridX, int nGridY)
	{
		int nCurrentindex = -1;
		float fMinDist = 100000.0f, fD;
		int x, y;
		for(int i = 0; i < m_nMaxColors; i++)
		{
			x = GetNeighbourGridXFor(nGridX, nGridY, i);
			y = GetNeighbourGridYFor(nGridX, nGridY, i);
			if(x >= 0 && y >= 0 && x < m_nGridSizeX && y < m_nGridSizeY)
			if(m_arrGrid[x][y] == 0)
			{
				// `VectorF2.g_Vector1` is a shared scratch vector that each `GetRealPosition` call
				// overwrites, so it is read at once.
				GetRealPosition(x, y, VectorF2.g_Vector1);
				fD = (VectorF2.g_Vector1.x - xx) * (VectorF2.g_Vector1.x - xx) + (VectorF2.g_Vector1.y - yy) * (VectorF2.g_Vector1.y - yy);
				if(fD < fMinDist)
				{
					fMinDist = fD;
					nCurrentindex = i;				
				}
					
			}
				
		}		
		
		if(nCurrentindex >= 0)
		{
			x = GetNeighbourGridXFor(nGridX, nGridY, nCurrentindex);
			y = GetNeighbourGridYFor(nGridX, nGridY, nCurrentindex);		
			SetColor(x, y, color);
			// When the hit cell holds a time, bomb or color ball, the delayed match check is not
			// armed. The cell is still recorded, and the hit event still fires.
			if(GetColor(nGridX, nGridY) ==  e_timeColorIndex  	|| 
			   GetColor(nGridX, nGridY) ==  e_bombColorIndex  	|| 
			   GetColor(nGridX, nGridY) ==  e_colorColorIndex	)
			{
				
			}
			else
			{
				m_nTimeToCheck = TIME_TO_CHECK;
			}
			
			m_nGridXToCheck = x;
			m_nGridYToCheck = y;
			
			boardEventListener.Event_NewBallOnBoard(this, x, y, color);
		}
		
		// This fires even when no empty neighbour was found and nothing was placed.
		boardEventListener.Event_HitBall(this, nGridX, nGridY, GetColor(nGridX, nGridY));
		
		CheckSeparates();
	}
	
	/**
	 * Attaches a ball that reaches the top to the nearest empty cell in row 0. If row 0 is full
	 * the ball is dropped, and only the separation pass runs.
	 */
	public void PutNewBallInFirstRow(char nColor, float fBallX, float fBallY)
	{
		int nCurrentindex = -1;
		float fMinDist = 100000.0f, fD;
		for(int x = 0; x < m_nGridSizeX; x++)
		{
			GetRealPosition(x, 0, VectorF2.g_Vector1);
			fD = (VectorF2.g_Vector1.x - fBallX) * (VectorF2.g_Vector1.x - fBallX) + (VectorF2.g_Vector1.y - fBallY) * (VectorF2.g_Vector1.y - fBallY);
			if(fD < fMinDist && m_arrGrid[x][0] == 0)
			{
				fMinDist = fD;
				nCurrentindex = x;				
			}				
		}		
		
		if(nCurrentindex >= 0)
		{			
			SetColor(nCurrentindex, 0, nColor);			
			m_nTimeToCheck = TIME_TO_CHECK;
			
			m_nGridXToCheck = nCurrentindex;
			m_nGridYToCheck = 0;
			
			boardEventListener.Event_NewBallOnBoard(this, nCurrentindex, 0, nColor);
		}
		
		CheckSeparates();
	}
	
	/**
	 * Offsets for the six neighbours of a cell, by index 0 to 5: upper two, right, lower two,
	 * left. The x offsets depend on row parity because odd rows sit half a ball to the right.
	 */
	public static final int[] m_arrNeighboursGridXEven = { -1, 0, +1, 0, -1, -1};
	public static final int[] m_arrNeighboursGridXOdd = { 0, +1, +1, +1, 0, -1};
	public static final int[] m_arrNeighboursGridY = { -1, -1, 0, +1, +1, 0 };
	
	public static final int m_nMaxColors = 6;
	
	public static final int e_timeColorIndex	= 8;
	public static final int e_bombColorIndex	= 7;
	public static final int e_colorColorIndex 	= 9;
	public static final int e_fireColorIndex 	= 10;
	public static final int e_wallColorIndex 	= 11;
	public static final int e_itemColorIndex 	= 12;
	
	public static float eBallRadius = 23;
	public static float eBallDiameter = eBallRadius * 2;
	/**
	 * Vertical row spacing for packed circles, diameter × √3/2, which is about 39.836 for a radius
	 * of 23.
	 */
	public static float eBallRadiusV = eBallDiameter * 1.732f / 2.0f;
	/**
	 * Centers ten and a half ball widths in 480 units: (480 − 460 − 23) / 2 = -1.5.
	 */
	public static float eBoardMargin = (480.0f - (10 * eBallDiameter) - eBallRadius) / 2.0f;
	public static float eBoardMarginUp = 70.0f;

	public static int TIME_TO_CHECK = 50;
	public static int cuttOffLineOffsetY = 0;
	
	public int m_OneColorCounter = 0;
	/**
	 * Countdown in ms before the match check, with -1 meaning nothing is pending. The two fields
	 * below hold the cell it checks.
	 */
	public int m_nTimeToCheck = -1;
	public int m_nGridXToCheck = -1, m_nGridYToCheck = -1;
	/**
	 * Pixels the whole grid is drawn lower while a scroll is in progress. A value of 0 means no
	 * scroll is running.
	 */
	public float m_fOffset = 0.0f;
	public int m_nChangeOffsetCounter = 2;
		
	public LevelScenario m_LevelScenario = null;
	
	IBoardListener boardEventListener;

	public  int m_nGridSizeX;
	public  int m_nGridSizeY;
	public char[][] m_arrGrid;
	public int[][] m_arrTmpGrid;
	
	public void AddScenario(LevelScenario ls)
	{
		m_LevelScenario = ls;
	}
	
	/**
	 * Special colors always return false. Otherwise the result is true if the color is on the
	 * board, or if the board holds special balls but no ordinary colors 1 to 6. For example, a
	 * board with only a bomb and a wall returns true for any ordinary color.
	 */
	public boolean checkColorExists(int color)
	{
		if(color == e_bombColorIndex || color == e_timeColorIndex || color == e_colorColorIndex || color == e_fireColorIndex)
			return false;
		
		boolean anyColor = false;
		int nColors = 0;
		for(int x = 0; x < m_nGridSizeX; x++)
			for(int y = 0; y < m_nGridSizeY; y++)
			{
				if(m_arrGrid[x][y] == color) return true;
				if(m_arrGrid[x][y] == e_bombColorIndex || m_arrGrid[x][y] == e_colorColorIndex || m_arrGrid[x][y] == e_fireColorIndex || m_arrGrid[x][y] == e_timeColorIndex)
				{
					anyColor = true;
				}
				else if(m_arrGrid[x][y] > 0 && m_arrGrid[x][y] <= CGBoard.m_nMaxColors)
				{
					nColors++;
				}
			}
		
		if(anyColor && nColors == 0)
			return true;
		
		return false;
	}
	
	private void RenderBall(int nGridX, int nGridY)
	{
		if(m_arrGrid[nGridX][nGridY] > 0)
		{
			GetRealPosition(nGridX, nGridY, VectorF2.g_Vector1);
			CGEngineRenderer.RenderBall(m_arrGrid[nGridX][nGridY], VectorF2.g_Vector1.x, VectorF2.g_Vector1.y);
		}
	}
	
	public void Render()
	{
		for(int x = 0; x < m_nGridSizeX; x++)
			for(int y = 0; y < m_nGridSizeY; y++)
			{
				RenderBall(x, y);				
			}	
		
		// The dead line is drawn at the cut-off y scaled by the engine scale, plus the renderer's
		// screen offset.
		int y = (int)CGEngineRenderer.m_fScreenOffsetY + (int)(((float)cuttOffLineOffsetY) * CGEngine.m_fEngineScale);
		CGEngine.m_DeadLine.Draw(y);
	}
	
	public int checkGameIsOver()
	{
		return boardEventListener.checkGameIsOver(this);
	}

}
