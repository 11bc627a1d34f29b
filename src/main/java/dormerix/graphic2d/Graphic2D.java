package dormerix.graphic2d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import dormerix.system.OpenGLRenderer;

/**
 * 2D drawing through OpenGL ES 1.x fixed function: screen pixels, origin top-left, y down.
 */
public class Graphic2D
{
	/**
	 * Room for one quad: 6 vertices of 2 floats, 12 floats or 48 bytes. Shared by every draw, so
	 * calls must come from one thread.
	 */
	private static final FloatBuffer	m_Vertices =	NewBuffer();
	private static final FloatBuffer	m_TexCoords =	NewBuffer();
	private static int					m_nColor =		0xFFFFFFFF;

	private static FloatBuffer NewBuffer()
	{
		// Direct and in native order, as GL client arrays need.
		return ByteBuffer.allocateDirect( 12 * 4 ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
	}

	/** Pixel projection with y down, blending and texturing on. */
	public static void Prepare2DView( int nWidth, int nHeight )
	{
		GL10 gl = OpenGLRenderer.GL;
		gl.glViewport( 0, 0, nWidth, nHeight );
		gl.glMatrixMode( GL10.GL_PROJECTION );
		gl.glLoadIdentity();
		// Bottom nHeight and top 0 flip the axis, so y grows downward.
		gl.glOrthof( 0, nWidth, nHeight, 0, -1, 1 );
		gl.glMatrixMode( GL10.GL_MODELVIEW );
		gl.glLoadIdentity();
		gl.glDisable( GL10.GL_DEPTH_TEST );
		gl.glEnable( GL10.GL_BLEND );
		// Straight alpha blending, for translucent colours and textures.
		gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		gl.glEnable( GL10.GL_TEXTURE_2D );
		gl.glColor4f( 1, 1, 1, 1 );
	}

	public static void FlushGraphics()
	{
		OpenGLRenderer.GL.glFlush();
	}

	/**
	 * Draws the texture's region (u1,v1)-(u2,v2), 0..1 over the image, between the corners (x1,y1)
	 * and (x2,y2). The corners are not sorted: u1 > u2 or v1 > v2 mirrors.
	 */
	public static void DrawRegion( CGTexture tex, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2 )
	{
		if ( tex == null )
			return;

		tex.Activate();
		Quad( m_TexCoords, tex.GetU( u1 ), tex.GetV( v1 ), tex.GetU( u2 ), tex.GetV( v2 ) );
		DrawQuad( x1, y1, x2, y2, true );
	}

	/** Same as DrawRegion, tinted with the ARGB colour. */
	public static void DrawRegion( CGTexture tex, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, int argb )
	{
		if ( tex == null )
			return;

		SetGLColor( argb );
		DrawRegion( tex, x1, y1, u1, v1, x2, y2, u2, v2 );
		// Back to white, so later untinted draws are not tinted.
		OpenGLRenderer.GL.glColor4f( 1, 1, 1, 1 );
	}

	/** Fills the rectangle with a (translucent) ARGB colour; the low 32 bits of argb are used. */
	public static void ClearScreen( int x, int y, int w, int h, long argb )
	{
		// The long is cut to an int, keeping the low 32 bits.
		SetGLColor( (int)argb );
		DrawQuad( x, y, x + w, y + h, false );
		OpenGLRenderer.GL.glColor4f( 1, 1, 1, 1 );
	}

	public static void SetColor( int argb )
	{
		m_nColor = argb;
	}

	/** Fills the rectangle with the colour of SetColor. */
	public static void FillRect( int x, int y, int w, int h )
	{
		ClearScreen( x, y, w, h, m_nColor );
	}

	private static void SetGLColor( int argb )
	{
		// Example: 0x80FF0000 gives red 1, green 0, blue 0 and alpha 128/255.
		OpenGLRenderer.GL.glColor4f( ( ( argb >> 16 ) & 0xFF ) / 255f, ( ( argb >> 8 ) & 0xFF ) / 255f,
				( argb & 0xFF ) / 255f, ( ( argb >>> 24 ) & 0xFF ) / 255f );
	}

	/** Two triangles (x1,y1)(x2,y1)(x1,y2) and (x2,y1)(x2,y2)(x1,y2). */
	private static void Quad( FloatBuffer fb, float x1, float y1, float x2, float y2 )
	{
		// clear resets the position so the 12 floats overwrite the last quad. Position 0 lets GL
		// read from the start.
		fb.clear();
		fb.put( x1 ).put( y1 ).put( x2 ).put( y1 ).put( x1 ).put( y2 );
		fb.put( x2 ).put( y1 ).put( x2 ).put( y2 ).put( x1 ).put( y2 );
		fb.position( 0 );
	}

	private static void DrawQuad( float x1, float y1, float x2, float y2, boolean bTextured )
	{
		GL10 gl = OpenGLRenderer.GL;
		Quad( m_Vertices, x1, y1, x2, y2 );

		// Fills switch texturing off for this draw and back on afterwards, as Prepare2DView left
		// it.
		if ( !bTextured )
			gl.glDisable( GL10.GL_TEXTURE_2D );

		gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
		gl.glVertexPointer( 2, GL10.GL_FLOAT, 0, m_Vertices );

		if ( bTextured )
		{
			gl.glEnableClientState( GL10.GL_TEXTURE_COORD_ARRAY );
			gl.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, m_TexCoords );
		}

		gl.glDrawArrays( GL10.GL_TRIANGLES, 0, 6 );

		// Client states are turned off again, so every call starts from the same state.
		if ( bTextured )
			gl.glDisableClientState( GL10.GL_TEXTURE_COORD_ARRAY );
		else
			gl.glEnable( GL10.GL_TEXTURE_2D );

		gl.glDisableClientState( GL10.GL_VERTEX_ARRAY );
	}
}
