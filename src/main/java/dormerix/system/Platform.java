package dormerix.system;

/**
 * Platform settings.
 */
public class Platform
{
	// Files are packaged in the assets root: texture paths are mainFolder + "/menu/...".
	public static String	mainFolder = "";
	/**
	 * Same as mainFolder: 3D file paths also start at the assets root.
	 */
	public static String	mainFolder3D = "";
	
	public static boolean	m_bFilteredTexture = true;
	public static boolean	m_bHiMusic = false;
	
	// 0: each frame uses the real time (capped at 100 ms); any other value is a fixed frame step.
	public static int		STEP_DELTA_TIME_IN_MS = 0;
}
