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
		// Only the low 48 bits are kept; a negative seed is masked the same way.
		m_nSeed = nSeed & MASK;
	}

	private static final long MASK = (1L << 48) - 1;

	/**
	 * 48-bit linear congruential step; the result is its top 31 bits, so it is never negative.
	 */
	public static int nextInt()
	{
		m_nSeed = (m_nSeed * 0x5DEECE66DL + 0xBL) & MASK;
		// After Init, the first value is 192374.
		return (int)(m_nSeed >>> 17);
	}

	public static int nextInt(int n)
	{
		// n must be positive; 0 throws ArithmeticException.
		return nextInt() % n;
	}
}
