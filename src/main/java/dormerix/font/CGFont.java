package dormerix.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;

/**
 * A bitmap font: its glyphs are rendered from a font file into one texture atlas.
 *
 * The description (font.txt, UTF-8) has one entry a line, '#' starts a comment line:
 * <pre>
 * file DejaVuSans.ttf     font file in the assets
 * glyph 32                line height of a glyph in the atlas, in pixels
 * textsize 27.48          text size the glyphs are rendered with, in pixels
 * baseline 25.5           baseline below the top of the line, in pixels
 * fallback 63             code of the char that stands for chars the font lacks
 * g 65 19.22              a char the font has (code) and its advance at the glyph height, in pixels
 * </pre>
 * Encoded text is plain text of chars the font has; char 0xFF is the line break.
 */
public class CGFont
{
	/**
	 * Not a glyph. Width and drawing skip it, and encoding keeps it.
	 */
	public static final char		LINE_BREAK =		(char)0xFF;
	/**
	 * Atlas width in pixels. A row wraps when the next cell does not fit.
	 */
	private static final int		ATLAS_WIDTH =		512;

	private static class Glyph
	{
		/**
		 * The advance is at the glyph height. The cell adds one pixel on each side, and u/v locate
		 * the cell in the atlas, 0..1.
		 */
		float	fAdvance;
		int		nCellWidth;
		float	u1, v1, u2, v2;
	}

	private final HashMap<Character, Glyph>	m_Glyphs =		new HashMap<Character, Glyph>();
	private char							m_cFallback =	'?';
	private float							m_fGlyphSize =	32;
	/**
	 * The current draw height. Widths and quads are scaled by m_fSize / m_fGlyphSize.
	 */
	private float							m_fSize =		32;
	private CGTexture						m_Texture =		null;

	public CGFont()
	{
	}

	/**
	 * Needs the GL context current on this thread, because the atlas is uploaded at the end.
	 * Returns false if the description is missing or unreadable, or names no file or no glyph.
	 */
	public boolean Load( String szPath )
	{
		InputStream is = FileManager.OpenFile( szPath );
		if ( is == null )
			return false;

		String szFile = null;
		float fTextSize = 27, fBaseline = 25;
		StringBuilder chars = new StringBuilder();
		HashMap<Character, Float> advances = new HashMap<Character, Float>();

		try
		{
			BufferedReader br = new BufferedReader( new InputStreamReader( is, StandardCharsets.UTF_8 ) );
			String szLine;
			while ( ( szLine = br.readLine() ) != null )
			{
				String[] w = szLine.trim().split( "\\s+" );
				// Blank lines, lines of one word, comments and unknown keywords are skipped.
				if ( w.length < 2 || w[0].startsWith( "#" ) )
					continue;

				switch ( w[0] )
				{
					case "file":		szFile = w[1]; break;
					case "glyph":		m_fGlyphSize = Float.parseFloat( w[1] ); break;
					case "textsize":	fTextSize = Float.parseFloat( w[1] ); break;
					case "baseline":	fBaseline = Float.parseFloat( w[1] ); break;
					case "fallback":	m_cFallback = (char)Integer.parseInt( w[1] ); break;
					case "g":
						char c = (char)Integer.parseInt( w[1] );
						chars.append( c );
						advances.put( c, Float.parseFloat( w[2] ) );
						break;
				}
			}
			br.close();
		}
		catch ( Exception e )
		{
			// Any parse error, such as a "g" line without an advance, fails the whole load.
			return false;
		}

		if ( szFile == null || chars.length() == 0 )
			return false;

		// Until SetSize is called, text is drawn at the atlas's own height.
		m_fSize = m_fGlyphSize;
		// Every atlas row is the glyph height rounded up.
		int nLine = (int)Math.ceil( m_fGlyphSize );

		// place the glyph cells in rows, one pixel free on each side of the advance
		int x = 0, y = 0;
		int[] cellX = new int[ chars.length() ], cellY = new int[ chars.length() ];
		for ( int i = 0; i < chars.length(); i++ )
		{
			Glyph g = new Glyph();
			g.fAdvance = advances.get( chars.charAt( i ) );
			// Example: an advance of 19.22 gives ceil 20 + 2, a 22-pixel cell.
			g.nCellWidth = (int)Math.ceil( g.fAdvance ) + 2;
			if ( x + g.nCellWidth > ATLAS_WIDTH )
			{
				x = 0;
				y += nLine;
			}
			cellX[i] = x;
			cellY[i] = y;
			x += g.nCellWidth;
			m_Glyphs.put( chars.charAt( i ), g );
		}

		// The smallest power of two, at least 2, that holds all rows, since ES 1.x expects
		// power-of-two sizes. Rows ending at 96 give 128.
		int nHeight = 2;
		while ( nHeight < y + nLine )
			nHeight *= 2;

		Bitmap bm = Bitmap.createBitmap( ATLAS_WIDTH, nHeight, Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas( bm );
		Paint paint = new Paint();
		paint.setAntiAlias( true );
		paint.setColor( 0xFFFFFFFF );
		// The font file is read from the assets through the app context.
		paint.setTypeface( Typeface.createFromAsset( FileManager.m_Context.getAssets(), szFile ) );
		paint.setTextSize( fTextSize );

		for ( int i = 0; i < chars.length(); i++ )
		{
			Glyph g = m_Glyphs.get( chars.charAt( i ) );
			// drawText takes the baseline, so the line's top is cellY. The glyph sits one pixel in
			// from the cell's left edge.
			canvas.drawText( String.valueOf( chars.charAt( i ) ), cellX[i] + 1, cellY[i] + fBaseline, paint );
			g.u1 = (float)cellX[i] / ATLAS_WIDTH;
			g.v1 = (float)cellY[i] / nHeight;
			g.u2 = (float)( cellX[i] + g.nCellWidth ) / ATLAS_WIDTH;
			// v2 uses the unrounded glyph height, so the quad maps exactly one line.
			g.v2 = ( cellY[i] + m_fGlyphSize ) / nHeight;
		}

		// Creating the texture uploads it now, on the calling thread's GL context.
		m_Texture = new FontTexture( bm );
		return true;
	}

	public float GetSize()
	{
		return m_fSize;
	}

	/** @param fSize line height in screen pixels */
	public void SetSize( float fSize )
	{
		m_fSize = fSize;
	}

	private Glyph GetGlyph( char c )
	{
		Glyph g = m_Glyphs.get( c );
		return g != null ? g : m_Glyphs.get( m_cFallback );
	}

	/** Width of one line of encoded text at the current size, in screen pixels. */
	public float GetStringWidth( String szEncoded )
	{
		float fWidth = 0;
		for ( int i = 0; i < szEncoded.length(); i++ )
		{
			Glyph g = GetGlyph( szEncoded.charAt( i ) );
			// A char with neither its own glyph nor a fallback glyph adds nothing.
			if ( g != null && szEncoded.charAt( i ) != LINE_BREAK )
				fWidth += g.fAdvance;
		}
		// Example: advances of 40 at glyph height 32, drawn at size 48, give 40 * 48 / 32 = 60.
		return fWidth * m_fSize / m_fGlyphSize;
	}

	/** Draws one line of encoded text at the current size; (x,y) is its top-left corner. */
	public void DrawString( String szEncoded, float x, float y, int argb )
	{
		float fScale = m_fSize / m_fGlyphSize;
		for ( int i = 0; i < szEncoded.length(); i++ )
		{
			Glyph g = GetGlyph( szEncoded.charAt( i ) );
			if ( g == null || szEncoded.charAt( i ) == LINE_BREAK )
				continue;

			// The quad starts one scaled pixel left, at the cell's edge, and ends at its right
			// edge, so the padded cell maps onto u1..u2. The pen moves by the advance only, so
			// neighbouring cells may overlap.
			Graphic2D.DrawRegion( m_Texture, x - fScale, y, g.u1, g.v1, x + ( g.nCellWidth - 1 ) * fScale, y + m_fSize, g.u2, g.v2, argb );
			x += g.fAdvance * fScale;
		}
	}

	/** A char the font has stays itself, one it lacks becomes the fallback; 0xFF stays the line break. */
	public String encodeDynamicString( String szPlain )
	{
		StringBuilder sb = new StringBuilder( szPlain.length() );
		for ( int i = 0; i < szPlain.length(); i++ )
		{
			char c = szPlain.charAt( i );
			// The fallback is used even if the font lacks it; drawing then skips that char.
			sb.append( c == LINE_BREAK || m_Glyphs.containsKey( c ) ? c : m_cFallback );
		}
		return sb.toString();
	}

	/** Plain text back, with '\n' for the line breaks. */
	public String decodeString( String szEncoded )
	{
		// Only line breaks change, because other chars are already plain.
		return szEncoded.replace( LINE_BREAK, '\n' );
	}

	/** The glyph atlas as a texture; it keeps its bitmap, so Activate never reloads it by name. */
	private static class FontTexture extends CGTexture
	{
		FontTexture( Bitmap bm )
		{
			m_bm = bm;
			m_nWidth = m_nFullWidth = bm.getWidth();
			m_nHeight = m_nFullHeight = bm.getHeight();
			m_TextureID = new int[1];
			SetName( "font" );

			GL10 gl = OpenGLRenderer.GL;
			// Needs the GL context current on this thread.
			gl.glGenTextures( 1, m_TextureID, 0 );
			gl.glBindTexture( GL10.GL_TEXTURE_2D, m_TextureID[0] );
			gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
			gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
			// Edges clamp, so glyphs at the atlas border never sample the opposite side.
			gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE );
			gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE );
			GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bm, 0 );
		}
	}
}
