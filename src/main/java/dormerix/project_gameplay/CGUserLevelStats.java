package dormerix.project_gameplay;

/** What the career keeps of one story level. */
public class CGUserLevelStats
{
	public int m_nScore = 0;
	public int m_nTime = 0;
	public int m_nStars = 0;
	public int m_nDefaultScore = 0;
	public int m_nDefaultTime = 0;
}
