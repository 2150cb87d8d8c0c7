package dormerix.project_gameplay;

import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Holds one level's limits, the starting balls and a grid of ten columns by row of digit values
 * read from a text scenario file.
 */
public class LevelScenario {
	public int m_nOffset;
	public int m_nRowSize;

	public int m_ballLimit;
	public int m_itemLimit;
	public int m_scoreLimit;
	public int m_timeLimit;

	public int m_threeStarsBallLimit;
	public int m_threeStarsItemLimit;
	public int m_threeStarsScoreLimit;
	public int m_threeStarsTimeLimit;

	public int m_numBallsFromFile;
	public int[] m_ballsFromFile;

	// !!!
	// we are probably wasting lots of memory here
	// use smaller sizes
	public char m_Data[][];

	/**
	 * Until Load or LoadSurvival succeeds, m_Data stays null and m_nRowSize stays 0.
	 */
	public LevelScenario() {
		m_nOffset = 0;
		m_nRowSize = 0;
		m_Data = null;

	}

	// load scenario file
	public int Load(String szFileNameTXT) {
		// Returns 1 on success and 0 on any detected failure; a malformed number line throws
		// NumberFormatException instead of returning 0.
		Vector vecStringList = new Vector();
		int i;

		try {
			// let's read the file's content
			InputStream is = FileManager.OpenFile(szFileNameTXT);
			if (is == null) {
				is = FileManager.OpenURLFile(szFileNameTXT);
			}

			if (is == null)
				return 0;

			// read the content first
			StringBuffer szTmp = new StringBuffer();
			// Each byte becomes one char, so a multi-byte text encoding is not decoded.
			while (true) {
				int ch = is.read();
				if (ch == -1)
					break;
				szTmp.append((char) ch);
			}
			is.close();

			StringBuffer buf = new StringBuffer();
			int nLength = szTmp.length();
			for (i = 0; i < nLength; i++) {
				char c = szTmp.charAt(i);
				// Every CR or LF closes a line, and the LF of a CRLF pair is skipped, so CRLF and
				// a lone LF each yield one break.
				if (c == '\r' || c == '\n') {
					String line = buf.toString();
					vecStringList.addElement(line);
					buf.delete(0, szTmp.length());

					// skip the LF of a CRLF pair
					if (c == '\r' && i + 1 < nLength && szTmp.charAt(i + 1) == '\n')
						i++;
				} else {
					// append to buffer
					buf.append(c);
				}
			}

			// add the last one to the end
			if (buf.length() > 0) {
				String line = buf.toString();
				vecStringList.addElement(line);
				buf.delete(0, szTmp.length());
			}

		}

		catch (IOException ioe) {
			System.out.println("Error1 scenario reading");
			ioe.printStackTrace();
			return 0;
		}

		// Counted before the nine header lines are removed, so the row count and m_Data's width
		// include those header lines.
		m_nRowSize = vecStringList.size();

		System.out.println("Scenario row size: " + m_nRowSize);

		// parse the content
		// malloc prostor koji ce primiti koordinate i koje su to loptice
		// (svah,stoljeca)
		m_Data = new char[10][m_nRowSize];

		// Only an empty file or an empty first line is caught here; fewer than nine header lines
		// make elementAt throw.
		if (vecStringList.size() == 0
				|| ((String) vecStringList.elementAt(0)).length() == 0) {
			System.out.println("Error2 scenario reading");
			return 0;
		}

		// base limits
		String szTimeLimit = (String) vecStringList.elementAt(0);
		String szBallLimit = (String) vecStringList.elementAt(1);
		String szItemLimit = (String) vecStringList.elementAt(2);
		String szScoreLimit = (String) vecStringList.elementAt(3);
		vecStringList.removeElementAt(0);
		vecStringList.removeElementAt(0);
		vecStringList.removeElementAt(0);
		vecStringList.removeElementAt(0);
		m_timeLimit = Integer.parseInt(szTimeLimit);
		m_ballLimit = Integer.parseInt(szBallLimit);
		m_itemLimit = Integer.parseInt(szItemLimit);
		m_scoreLimit = Integer.parseInt(szScoreLimit);

		// three stars limits
		szTimeLimit = (String) vecStringList.elementAt(0);
		szBallLimit = (String) vecStringList.elementAt(1);
		szItemLimit = (String) vecStringList.elementAt(2);
		szScoreLimit = (String) vecStringList.elementAt(3);
		vecStringList.removeElementAt(0);
		vecStringList.removeElementAt(0);
		vecStringList.removeElementAt(0);
		vecStringList.removeElementAt(0);
		m_threeStarsTimeLimit = Integer.parseInt(szTimeLimit);
		m_threeStarsBallLimit = Integer.parseInt(szBallLimit);
		m_threeStarsItemLimit = Integer.parseInt(szItemLimit);
		m_threeStarsScoreLimit = Integer.parseInt(szScoreLimit);

		// balls from file
		String szNumBallsFromFile = (String) vecStringList.elementAt(0);
		vecStringList.removeElementAt(0);
		m_numBallsFromFile = Integer.parseInt(szNumBallsFromFile);
		// The ball line holds one single-digit ball per char, e.g. "3142" with a count of 4 gives
		// 3,1,4,2; a count longer than the line throws.
		if (m_numBallsFromFile > 0) {
			m_ballsFromFile = new int[m_numBallsFromFile];
			String szBalls = (String) vecStringList.elementAt(0);
			vecStringList.removeElementAt(0);
			System.out.println("Reading balls from file: " + m_numBallsFromFile);
			for (i = 0; i < m_numBallsFromFile; i++) {
				String szBall = szBalls.substring(i, i + 1);
				int ballNum = Integer.parseInt(szBall);
				System.out.println(">:" + ballNum);
				m_ballsFromFile[i] = ballNum;
			}
		} else {
			vecStringList.removeElementAt(0);
		}

		// can't parse odd number of lines
		if ((vecStringList.size() % 2) > 0) {
			System.out.println("Error reading scenario ... odd number of lines");
			return 0;
		}

		for (i = 0; i < vecStringList.size(); i++) {

			String szLine = (String) vecStringList.elementAt(i);

			// check: even lines need at least 19 chars, odd lines at least 20

			int nL = szLine.length();

			// Even rows read chars 0,2,...,18 and so need 19 chars; odd rows read 1,3,...,19 and
			// need 20. A failed row resets m_nRowSize to 0 though m_Data keeps its partly filled
			// columns.
			if (i % 2 == 0) {
				if (nL < 19) {
					System.out.println("Error scenario reading (line " + (i + 1) + ")");
					m_nRowSize = 0;
					return 0;
				}
			}

			if ((i % 2) > 0) {
				if (nL < 20) {
					System.out.println("Error scenario reading (line " + (i + 1) + ")");
					m_nRowSize = 0;
					return 0;
				}
			}

			// FORMAT IS <space><char>

			// i - counts the all the lines read from the scenario

			// even lines start with a value, odd lines start with a space;
			// both hold 10 values
			if ((i % 2) == 0) {

				// Each cell stores the char minus '0', so '5' becomes 5; non-digit chars are
				// stored unchecked.
				m_Data[0][i] = (char) (szLine.charAt(0) - '0');
				m_Data[1][i] = (char) (szLine.charAt(2) - '0');
				m_Data[2][i] = (char) (szLine.charAt(4) - '0');
				m_Data[3][i] = (char) (szLine.charAt(6) - '0');
				m_Data[4][i] = (char) (szLine.charAt(8) - '0');
				m_Data[5][i] = (char) (szLine.charAt(10) - '0');
				m_Data[6][i] = (char) (szLine.charAt(12) - '0');
				m_Data[7][i] = (char) (szLine.charAt(14) - '0');
				m_Data[8][i] = (char) (szLine.charAt(16) - '0');
				m_Data[9][i] = (char) (szLine.charAt(18) - '0');
			} else {
				m_Data[0][i] = (char) (szLine.charAt(1) - '0');
				m_Data[1][i] = (char) (szLine.charAt(3) - '0');
				m_Data[2][i] = (char) (szLine.charAt(5) - '0');
				m_Data[3][i] = (char) (szLine.charAt(7) - '0');
				m_Data[4][i] = (char) (szLine.charAt(9) - '0');
				m_Data[5][i] = (char) (szLine.charAt(11) - '0');
				m_Data[6][i] = (char) (szLine.charAt(13) - '0');
				m_Data[7][i] = (char) (szLine.charAt(15) - '0');
				m_Data[8][i] = (char) (szLine.charAt(17) - '0');
				m_Data[9][i] = (char) (szLine.charAt(19) - '0');
			}
		}

		// nOffset je broj seriji koje ce se x put kretati
		// - broj ispisnih vrsta ( baza)
		// - broj ispisnih vrsta ( buster kopacka)

		// nase cijele zadane vrste minus vrsta na kojoj smo stali ispisivati
		// predvidjeni kraj ispisa + 2 novo napravljene vrste
		m_nOffset = (m_nRowSize - 1) - 2 - 4;

		System.out.println("Scenario m_nOffset: " + m_nOffset);

		return 1;
	}

	// special load for survival levels
	public int LoadSurvival(String szFileNameTXT) {
		Vector vecStringList = new Vector();
		int i;

		try {
			// let's read the file's content
			InputStream is = FileManager.OpenFile(szFileNameTXT);
			if (is == null) {
				is = FileManager.OpenURLFile(szFileNameTXT);
			}

			if (is == null)
				return 0;

			// read the content first
			StringBuffer szTmp = new StringBuffer();
			while (true) {
				int ch = is.read();
				if (ch == -1)
					break;
				szTmp.append((char) ch);
			}
			is.close();

			StringBuffer buf = new StringBuffer();
			int nLength = szTmp.length();
			for (i = 0; i < nLength; i++) {
				char c = szTmp.charAt(i);
				if (c == '\r' || c == '\n') {
					String line = buf.toString();
					vecStringList.addElement(line);
					buf.delete(0, szTmp.length());

					// skip the LF of a CRLF pair
					if (c == '\r' && i + 1 < nLength && szTmp.charAt(i + 1) == '\n')
						i++;
				} else {
					// append to buffer
					buf.append(c);
				}
			}

			// add the last one to the end
			if (buf.length() > 0) {
				String line = buf.toString();
				vecStringList.addElement(line);
				buf.delete(0, szTmp.length());
			}

		}

		catch (IOException ioe) {
			System.out.println("Error1 scenario reading");
			ioe.printStackTrace();
			return 0;
		}

		m_nRowSize = vecStringList.size();

		System.out.println("Scenario row size: " + m_nRowSize);

		// parse the content
		// malloc prostor koji ce primiti koordinate i koje su to loptice
		// (svah,stoljeca)
		m_Data = new char[10][m_nRowSize];

		if (vecStringList.size() == 0
				|| ((String) vecStringList.elementAt(0)).length() == 0) {
			System.out.println("Error2 scenario reading");
			return 0;
		}

		// can't parse odd number of lines
		if ((vecStringList.size() % 2) > 0) {
			System.out.println("Error reading scenario ... odd number of lines");
			return 0;
		}

		for (i = 0; i < vecStringList.size(); i++) {

			String szLine = (String) vecStringList.elementAt(i);

			// check: even lines need at least 19 chars, odd lines at least 20

			int nL = szLine.length();

			if (i % 2 == 0) {
				if (nL < 19) {
					System.out.println("Error scenario reading (line " + (i + 1) + ")");
					m_nRowSize = 0;
					return 0;
				}
			}

			if ((i % 2) > 0) {
				if (nL < 20) {
					System.out.println("Error scenario reading (line " + (i + 1) + ")");
					m_nRowSize = 0;
					return 0;
				}
			}

			// FORMAT IS <space><char>

			// i - counts the all the lines read from the scenario

			// even lines start with a value, odd lines start with a space;
			// both hold 10 values
			if ((i % 2) == 0) {

				m_Data[0][i] = (char) (szLine.charAt(0) - '0');
				m_Data[1][i] = (char) (szLine.charAt(2) - '0');
				m_Data[2][i] = (char) (szLine.charAt(4) - '0');
				m_Data[3][i] = (char) (szLine.charAt(6) - '0');
				m_Data[4][i] = (char) (szLine.charAt(8) - '0');
				m_Data[5][i] = (char) (szLine.charAt(10) - '0');
				m_Data[6][i] = (char) (szLine.charAt(12) - '0');
				m_Data[7][i] = (char) (szLine.charAt(14) - '0');
				m_Data[8][i] = (char) (szLine.charAt(16) - '0');
				m_Data[9][i] = (char) (szLine.charAt(18) - '0');
			} else {
				m_Data[0][i] = (char) (szLine.charAt(1) - '0');
				m_Data[1][i] = (char) (szLine.charAt(3) - '0');
				m_Data[2][i] = (char) (szLine.charAt(5) - '0');
				m_Data[3][i] = (char) (szLine.charAt(7) - '0');
				m_Data[4][i] = (char) (szLine.charAt(9) - '0');
				m_Data[5][i] = (char) (szLine.charAt(11) - '0');
				m_Data[6][i] = (char) (szLine.charAt(13) - '0');
				m_Data[7][i] = (char) (szLine.charAt(15) - '0');
				m_Data[8][i] = (char) (szLine.charAt(17) - '0');
				m_Data[9][i] = (char) (szLine.charAt(19) - '0');
			}
		}

		// nOffset je broj seriji koje ce se x put kretati
		// nase cijele zadane vrste minus vrsta na kojoj smo stali ispisivati
		m_nOffset = (m_nRowSize - 1);

		System.out.println("Scenario m_nOffset: " + m_nOffset);

		m_ballsFromFile = new int[5];
		for (i = 0; i < 5; i++)
			m_ballsFromFile[i] = i + 1;

		// just to be something =)
		m_ballLimit = 10000000;
		m_timeLimit = 10000000;
		m_itemLimit = 10000000;
		m_scoreLimit = 10000000;

		return 1;
	}

}
