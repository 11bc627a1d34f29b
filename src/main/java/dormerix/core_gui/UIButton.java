package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

/** A touch target: normal, pressed and inactive textures, caption drawn centred on it. */
public class UIButton extends UIControl
{
	protected CGTexture m_TextureSelected;
	protected CGTexture m_TextureThird;
	protected float m_fSizeOnSelect = 1.0f;

	/**
	 * "-" in a layout field means no texture. A null texture is drawn as nothing by
	 * Graphic2D.DrawRegion.
	 */
	static CGTexture load( String szPath )
	{
		return szPath == null || szPath.equals( "-" ) ? null : TextureManager.CreateFilteredTexture( szPath );
	}

	public void setTextures( String szNormal, String szSelected, String szThird )
	{
		m_Texture = load( szNormal );
		m_TextureSelected = load( szSelected );
		m_TextureThird = load( szThird );
	}

	/** While pressed the button is drawn at this scale. */
	public void SetChangeSizeOnSelect( float fScale )	{ m_fSizeOnSelect = fScale; }

	protected CGTexture currentTexture()
	{
		// Inactive wins over pressed. Without a third texture, an inactive button looks normal.
		if ( !m_bActive && m_TextureThird != null )
			return m_TextureThird;
		return m_bPressed && m_TextureSelected != null ? m_TextureSelected : m_Texture;
	}

	@Override
	protected void draw()
	{
		// Only the pressed state is scaled, and it grows around the centre.
		draw( currentTexture(), m_bPressed ? m_fSizeOnSelect : 1.0f );
	}
}
