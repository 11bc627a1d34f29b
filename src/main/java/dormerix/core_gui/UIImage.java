package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/** A picture stretched over its rectangle. */
public class UIImage extends UIControl
{
	/**
	 * A null texture draws nothing, but the text is still drawn.
	 */
	public void setTexture( CGTexture tex )	{ m_Texture = tex; }
}
