package dormerix.core_gui;

/** A text label (with an optional texture behind it); wraps to its width, may scroll up. */
public class UIStaticText extends UIControl
{
	protected boolean m_bClipping = false;
	protected float m_fScrollPos = 0.0f;	// layout pixels the text is moved up by

	public void setText( String szEncoded )		{ m_Text.m_szText = szEncoded == null ? "" : szEncoded; }
	public void setFontSize( float fSize )		{ m_Text.m_fSize = fSize; }
	public void setAlignment( int nAlign )		{ m_Text.m_nAlign = nAlign; }
	public void SetFontID( int nFontID )		{ m_Text.m_nFontID = nFontID; }
	public void SetClipping( boolean b )		{ m_bClipping = b; }
	/** Labels never take touches; kept for the callers. */
	public void SetInteractive( boolean b )		{ }
	public void setMultiLineScrollPos( float f )	{ m_fScrollPos = f; }

	/** Moves the text up by fStep; once it has gone past the top it starts again from below. */
	public void automateScroll( float fStep )
	{
		m_fScrollPos += fStep;
		float s = m_Screen.m_fScreenScale;
		// Uses the same screen size and width as drawing, so the wrapped lines come from the
		// cache. Example: 4 lines at size 30 reset past 120, and the text restarts m_fH below the
		// top.
		if ( m_fScrollPos > m_Text.getLines( m_Text.m_fSize * s, m_fW * s ).size() * m_Text.m_fSize )
			m_fScrollPos = -m_fH;
	}

	@Override
	protected void drawText( float x, float y, float w, float h, float fScale )
	{
		// The scroll is kept in layout pixels and scaled to screen pixels here.
		m_Text.draw( x, y, w, h, fScale, m_fScrollPos * fScale, m_bClipping, TEXT_COLOR );
	}
}
