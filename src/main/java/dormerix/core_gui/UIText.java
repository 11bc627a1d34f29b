package dormerix.core_gui;

import java.util.Vector;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.font.CGFont;

/**
 * The text drawing shared by UIStaticText, button captions and UIStaticTextField: wraps the
 * encoded text to a width and draws its lines aligned by the J2ME anchor bits inside a rectangle.
 */
class UIText
{
	/**
	 * The J2ME Graphics anchor values. They are combined with |.
	 */
	static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;

	String m_szText = "";
	float m_fSize = 30.0f;		// line height in layout pixels
	int m_nAlign = HCENTER | VCENTER;
	int m_nFontID = 0;

	private String m_szLinesText;
	private float m_fLinesSize, m_fLinesWidth;
	private Vector<String> m_Lines;

	/** The wrapped lines at a size and width in screen pixels; kept until one of them changes. */
	Vector<String> getLines( float fSize, float fWidth )
	{
		// Compared by text content and exact float values. Any change of scale, width or text
		// rewraps on the next call.
		if ( m_Lines == null || !m_szText.equals( m_szLinesText ) || fSize != m_fLinesSize || fWidth != m_fLinesWidth )
		{
			m_Lines = new Vector<String>();
			Utils.getEncodedTextLines( m_nFontID, m_szText, m_Lines, fSize, fWidth );
			m_szLinesText = m_szText;
			m_fLinesSize = fSize;
			m_fLinesWidth = fWidth;
		}
		return m_Lines;
	}

	/**
	 * Draws inside the rectangle (x,y,w,h) in screen pixels at m_fSize * fScale; fScroll (screen
	 * pixels) moves the lines up; with bClip only the lines wholly inside the rectangle are drawn.
	 */
	void draw( float x, float y, float w, float h, float fScale, float fScroll, boolean bClip, int argb )
	{
		// Empty text draws nothing and leaves the font size untouched.
		if ( m_szText.length() == 0 )
			return;
		float fSize = m_fSize * fScale;
		Vector<String> lines = getLines( fSize, w );
		CGFont font = ApplicationData.getFontByID( m_nFontID );
		// The font is shared, so its size is set for this draw and put back at the end.
		float fOldSize = font.GetSize();
		font.SetSize( fSize );

		float fBlock = lines.size() * fSize;
		// Example: 3 lines at 30 in a box 120 high, centred. The block is 90, so the first line
		// starts 15 below the top.
		float fY = ( m_nAlign & TOP ) != 0 ? y : ( m_nAlign & BOTTOM ) != 0 ? y + h - fBlock : y + ( h - fBlock ) / 2.0f;
		fY -= fScroll;
		for ( int i = 0; i < lines.size(); i++, fY += fSize )
		{
			// Clipping skips whole lines that are partly outside; it never cuts a line.
			if ( bClip && ( fY < y || fY + fSize > y + h ) )
				continue;
			String line = lines.elementAt( i );
			float fW = font.GetStringWidth( line );
			float fX = ( m_nAlign & LEFT ) != 0 ? x : ( m_nAlign & RIGHT ) != 0 ? x + w - fW : x + ( w - fW ) / 2.0f;
			font.DrawString( line, fX, fY, argb );
		}
		font.SetSize( fOldSize );
	}
}
