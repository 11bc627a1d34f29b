package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * Base of the layout controls: id, rectangle in the 480x800 layout space, visible/active/pressed
 * state, an optional texture and text. findByID returns this type.
 */
public class UIControl
{
	/**
	 * Opaque white, ARGB.
	 */
	static final int TEXT_COLOR = 0xFFFFFFFF;

	protected UIScreen m_Screen;
	protected int m_nID;
	protected float m_fX, m_fY, m_fW, m_fH;
	protected boolean m_bVisible = true;
	protected boolean m_bActive = true;
	protected boolean m_bPressed = false;
	protected CGTexture m_Texture;
	protected final UIText m_Text = new UIText();

	public int getID()					{ return m_nID; }
	public boolean isVisible()			{ return m_bVisible; }
	public void setVisible( boolean b )	{ m_bVisible = b; }
	public void setActive( boolean b )	{ m_bActive = b; }
	public float getHeight()			{ return m_fH; }
	/** The shown text, in the font's encoding ("" when none). */
	public String getText()				{ return m_Text.m_szText; }

	/**
	 * Half-open, so a point on the right or bottom edge is outside and two touching controls never
	 * both hit.
	 */
	boolean contains( float x, float y )
	{
		return x >= m_fX && x < m_fX + m_fW && y >= m_fY && y < m_fY + m_fH;
	}

	/** Draws the texture over the rectangle grown by fGrow around its centre, then the text. */
	protected void draw( CGTexture tex, float fGrow )
	{
		// Example: scale 2, grow 1.1, offset 0, x 100, w 50. The centre lands at 250, the width is
		// 110, and the left edge is at 195.
		float s = m_Screen.m_fScreenScale * fGrow;
		float x = m_Screen.m_fScreenOffsetX + ( m_fX + m_fW / 2.0f ) * m_Screen.m_fScreenScale - m_fW * s / 2.0f;
		float y = m_Screen.m_fScreenOffsetY + ( m_fY + m_fH / 2.0f ) * m_Screen.m_fScreenScale - m_fH * s / 2.0f;
		// Uses the whole texture, 0..1 both ways.
		Graphic2D.DrawRegion( tex, x, y, 0.0f, 0.0f, x + m_fW * s, y + m_fH * s, 1.0f, 1.0f );
		drawText( x, y, m_fW * s, m_fH * s, s );
	}

	protected void drawText( float x, float y, float w, float h, float fScale )
	{
		m_Text.draw( x, y, w, h, fScale, 0.0f, false, TEXT_COLOR );
	}

	protected void draw()
	{
		draw( m_Texture, 1.0f );
	}
}
