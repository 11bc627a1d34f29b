/*
 * Draws a text box placed like the game rather than like a UIScreen: its layout-space rectangle is
 * scaled by CGEngine.m_fEngineScale and shifted by CGEngineRenderer's screen offset, and UIText
 * wraps and aligns the lines inside it.
 */
package dormerix.core_gui;

import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;

/** A text box given in the 480x800 layout space, placed on the screen as the game is. */
public class UIStaticTextField
{
	protected float m_fX, m_fY, m_fW, m_fH;
	protected final UIText m_Text = new UIText();

	public UIStaticTextField( float x, float y, float w, float h )
	{
		m_fX = x;
		m_fY = y;
		m_fW = w;
		m_fH = h;
	}

	public void SetTextAlignment( int nAlign )	{ m_Text.m_nAlign = nAlign; }
	public void setFontSize( float fSize )		{ m_Text.m_fSize = fSize; }
	public void setText( String szEncoded )		{ m_Text.m_szText = szEncoded == null ? "" : szEncoded; }

	/**
	 * The components are packed into ARGB without masking, so each must lie in 0..255; for example
	 * r=255, a=128 gives 0x80FF0000.
	 */
	public void draw( int r, int g, int b, int a )
	{
		float s = CGEngine.m_fEngineScale;
		m_Text.draw( CGEngineRenderer.m_fScreenOffsetX + m_fX * s, CGEngineRenderer.m_fScreenOffsetY + m_fY * s, m_fW * s, m_fH * s, s, 0.0f, false,
				( a << 24 ) | ( r << 16 ) | ( g << 8 ) | b );
	}
}
