package dormerix.core;

/**
 * The drawing surface: its size is the one OpenGLRenderer last set, read live.
 */
public class AppCanvas
{
	/**
	 * Static, so every AppCanvas instance reports the same latest size. Volatile, so a size set on
	 * another thread is seen at once.
	 */
	private static volatile int	m_nWidth = 0;
	private static volatile int	m_nHeight = 0;
	
	public AppCanvas()
	{
	}
	
	/**
	 * Called by the renderer on every surface size change.
	 */
	public static void SetSurfaceSize(int nWidth, int nHeight)
	{
		m_nWidth = nWidth;
		m_nHeight = nHeight;
	}
	
	public int getWidth()
	{
		return m_nWidth;
	}
	
	public int getHeight()
	{
		return m_nHeight;
	}
}
