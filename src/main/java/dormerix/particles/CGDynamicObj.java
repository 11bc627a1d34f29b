package dormerix.particles;

/**
 * The dynamic objects system. This game creates no dynamic object, so there is nothing to step:
 * its members have no work.
 */
public class CGDynamicObj
{
	public static void Initialize()
	{
	}
	
	/**
	 * The scale is ignored, since no dynamic object exists.
	 */
	public static void SetGlobalScale(float fScale)
	{
	}
	
	public static void Uninitialize()
	{
	}
	
	public static void StepCurrentDynamics(int nDeltaTimeInMs)
	{
	}
}
