package dormerix.particles;

/**
 * The dynamic objects system. This game creates no dynamic object, so there is nothing to step:
 * only the state its callers set is kept.
 */
public class CGDynamicObj
{
	private static boolean	m_bInitialized = false;
	private static float	m_fGlobalScale = 1.0f;
	
	public static void Initialize()
	{
		m_bInitialized = true;
		m_fGlobalScale = 1.0f;
	}
	
	public static void SetGlobalScale(float fScale)
	{
		m_fGlobalScale = fScale;
	}
	
	public static void Uninitialize()
	{
		m_bInitialized = false;
	}
	
	/**
	 * Advances the current dynamic objects by nDeltaTimeInMs; there are none.
	 */
	public static void StepCurrentDynamics(int nDeltaTimeInMs)
	{
		if (!m_bInitialized)
			return;
	}
}
