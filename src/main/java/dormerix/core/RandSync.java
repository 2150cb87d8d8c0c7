package dormerix.core;

/**
 * One shared pseudo-random sequence, so a run can be repeated from its start value.
 */
public class RandSync
{
	private static long m_nSeed = 1;

	public static void Init()
	{
		m_nSeed = 1;
	}

	public static void SetStartValue(int nSeed)
	{
		m_nSeed = nSeed & 0xFFFFFFFFL;
	}

	/**
	 * Linear congruential step; the result keeps 31 bits, so it is never negative.
	 */
	public static int nextInt()
	{
		m_nSeed = (m_nSeed * 1103515245L + 12345L) & 0xFFFFFFFFL;
		return (int)(m_nSeed >>> 1);
	}

	public static int nextInt(int n)
	{
		return nextInt() % n;
	}
}
