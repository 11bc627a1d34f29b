package dormerix.graphic3d;

/**
 * The view size in pixels; set by OpenGLRenderer.onSurfaceChanged.
 */
public class CGCamera
{
	/**
	 * Both stay 0 until the first surface size arrives.
	 */
	public static int	m_nViewDX = 0;
	public static int	m_nViewDY = 0;
}
