package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/** A button that toggles on touch down; checked is drawn with the third texture. */
public class UICheckButton extends UIButton
{
	protected boolean m_bCheck = false;

	public void setCheck( boolean b )	{ m_bCheck = b; }
	public boolean getCheck()			{ return m_bCheck; }

	@Override
	protected CGTexture currentTexture()
	{
		// Pressed wins over checked. Inactive has no look of its own here, since the third texture
		// means checked.
		if ( m_bPressed && m_TextureSelected != null )
			return m_TextureSelected;
		return m_bCheck ? m_TextureThird : m_Texture;
	}
}
