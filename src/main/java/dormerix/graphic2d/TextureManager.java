package dormerix.graphic2d;

import java.util.HashMap;

/**
 * Textures loaded by path, one CGTexture per path, reused when the same path is asked again.
 */
public class TextureManager
{
	private static final HashMap<String, CGTexture>	m_Textures =	new HashMap<String, CGTexture>();

	/**
	 * The first request for a path loads it and later requests return that same object, even when
	 * the load failed.
	 */
	public static CGTexture CreateFilteredTexture( String szPath )
	{
		CGTexture tex = m_Textures.get( szPath );

		if ( tex == null )
		{
			tex = new CGTexture();
			tex.LoadFilteredTexture( szPath );
			m_Textures.put( szPath, tex );
		}

		return tex;
	}

	/**
	 * Frees every cached texture and empties the cache. A cleared texture keeps its name, so one
	 * still held elsewhere reloads on its next Activate.
	 */
	public static void ClearTextures()
	{
		for ( CGTexture tex : m_Textures.values() )
			tex.Clear();

		m_Textures.clear();
	}
}
