package dormerix.core;

import java.util.Random;

/**
 * The game's seedable random generator.
 */
public class RandSync
{
	private static Random	m_Random = new Random();
	
	public static void Init()
	{
		m_Random = new Random();
	}
	
	/**
	 * The same seed gives the same sequence afterwards.
	 */
	public static void SetStartValue(int nSeed)
	{
		m_Random.setSeed(nSeed);
	}
	
	/**
	 * @return a value in [0, n)
	 */
	public static int nextInt(int n)
	{
		// n must be positive, or Random throws.
		return m_Random.nextInt(n);
	}
	
	public static int nextInt()
	{
		return m_Random.nextInt();
	}
}
