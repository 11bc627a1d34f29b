/*
 * Turns image files into OpenGL ES textures through the shared OpenGLRenderer.GL handle, and keeps
 * enough state to rebuild them later. Images whose sides are powers of two from 2 to 2048 go to GL
 * straight from the bitmap. Any other size is copied row by row into the top-left of a zero-filled
 * power-of-two buffer, and m_fScaleX and m_fScaleY record the fraction covered, which GetU and
 * GetV apply. Clear deletes the GL name and drops the bitmap but keeps the name and the 3D flag,
 * so Activate can call Restore, which reloads through LoadTexture or LoadTexture3D.
 * GetBoxFromTexture is a static helper that measures where the image's pixels have a non-zero
 * fourth byte, without creating any texture.
 */
package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

import dormerix.core.VectorF2;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Platform;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class CGTexture
{
	/**
	 * Path relative to the load folder as passed to a loader, or the caller's name for
	 * CreateEmptyTexture. Restore reloads from it and IsLightMap tests its first three characters.
	 */
	protected String 		m_szName;
	
	/**
	 * Decoded image, kept after upload. Activate reloads only when this and m_TextureID are both
	 * null. It is never set by CreateEmptyTexture.
	 */
	protected Bitmap		m_bm;
	
	/**
	 * Size in pixels of the decoded image, or of the CreateEmptyTexture request, as GetWidth and
	 * GetHeight report it.
	 */
	protected int			m_nWidth;
	protected int			m_nHeight;
	
	/**
	 * Size of the GL texture actually allocated. It equals the image size for power-of-two sides,
	 * and is otherwise the next power of two from FindGoodSizeFor. CreateEmptyTexture leaves these
	 * fields unchanged.
	 */
	protected int			m_nFullWidth;
	protected int			m_nFullHeight;
	
	/**
	 * One-element array in the shape glGenTextures and glDeleteTextures take, holding the GL
	 * texture name. Null means no texture is held, which is what IsCleared reports.
	 */
	protected int[]			m_TextureID = 	 			null;
	
	/**
	 * Fraction of the allocated texture that the image covers along each axis, 1 when no padding
	 * was added. GetU and GetV multiply by it.
	 */
	protected float 		m_fScaleX =					1;
	protected float 		m_fScaleY =					1;
	
	public 	boolean			m_bNotDelete =				false;
	/**
	 * Set by the 3D loaders so that Restore reloads from Platform.mainFolder3D instead of
	 * Platform.mainFolder.
	 */
	public 	boolean			m_b3D =						false;
	
	public CGTexture()
	{
	}
	
	/**
	 * True when the name starts with "lm_", with either letter in either case, e.g. "LM_wall.png"
	 * or "lM_x". m_szName must be set and at least three characters long, or charAt throws.
	 */
	public boolean IsLightMap()
	{
		if ( m_szName.charAt( 0 ) != 'l' && m_szName.charAt( 0 ) != 'L' )
			return false;
		
		if ( m_szName.charAt( 1 ) != 'm' && m_szName.charAt( 1 ) != 'M' )
			return false;
		
		if ( m_szName.charAt( 2 ) != '_' )
			return false;
			
		return true;
	}
	
	/**
	 * Accepts only powers of two from 2 to 2048. A side of 1 or 4096 fails, so the loaders send
	 * such images down the padded path.
	 */
	protected boolean IsGoodSize( int nWidth )
	{
		if ( 	nWidth == 2 ||
				nWidth == 4 ||
				nWidth == 8 ||
				nWidth == 16 ||
				nWidth == 32 ||
				nWidth == 64 ||
				nWidth == 128 ||
				nWidth == 256 ||
				nWidth == 512 || 
				nWidth == 1024 ||
				nWidth == 2048 )
			return true;

		return false;
	}
	
	/**
	 * Rounds up to a power of two by testing the bounds in ascending order, so the first bound not
	 * below the input wins. For example, 300 passes 256 and stops at 512. Inputs of 2 or less give
	 * 2, and anything above 2048 gives 4096.
	 */
	protected int FindGoodSizeFor( int nWidth )
	{
		if ( nWidth <= 2 )
			return 2;
		
		if ( nWidth <= 4 )
			return 4;
		
		if ( nWidth <= 8 )
			return 8;
		
		if ( nWidth <= 16 )
			return 16;

		if ( nWidth <= 32 )
			return 32;
		
		if ( nWidth <= 64 )
			return 64;

		if ( nWidth <= 128 )
			return 128;

		if ( nWidth <= 256 )
			return 256;

		if ( nWidth <= 512 )
			return 512;

		if ( nWidth <= 1024 )
			return 1024;

		if ( nWidth <= 2048 )
			return 2048;

		return 4096;
	}
	
	/**
	 * Maps a coordinate normalized to the image (0 to 1) into texture space. For a 300-pixel-wide
	 * image in a 512 texture, GetU(1) is 300/512 = 0.5859375, the image's right edge.
	 */
	float GetU( float fValNorm )	{ return m_fScaleX * fValNorm; }
	float GetV( float fValNorm )	{ return m_fScaleY * fValNorm; }
	
	/**
	 * Decodes the stream and closes it. A bitmap in another config (2-byte RGB_565, 1-byte ALPHA_8)
	 * comes back as 4-byte ARGB_8888, the layout the loaders copy. Null when the data is no image.
	 */
	protected static Bitmap Decode( InputStream ism )
	{
		Bitmap bm = BitmapFactory.decodeStream( ism );
		// The stream is closed whether or not decoding succeeded. A failure to close is ignored
		// because the bitmap is already in memory by then.
		try { ism.close(); } catch ( IOException e ) {}
		
		if ( bm != null && bm.getConfig() != Bitmap.Config.ARGB_8888 )
			bm = bm.copy( Bitmap.Config.ARGB_8888, false );
		return bm;
	}
	
	/**
	 * Loads from Platform.mainFolder, falling back to a URL when m_bReadFromNetwork is set.
	 * Returns 0 when neither source opens or its data is no image, and 1 otherwise. Each call
	 * generates a new texture name without deleting the previous one held in m_TextureID.
	 */
	public int LoadTexture( String szFileName )
	{
		InputStream ism;
		// A null from FileManager.OpenFile is what triggers the URL attempt below.
		ism = FileManager.OpenFile( Platform.mainFolder + szFileName );
		
		if ( m_bReadFromNetwork )
		{
			if ( ism == null )
				ism = FileManager.OpenURLFile( Platform.mainFolder + szFileName );	
		}

		if ( ism == null )
			return 0;

		m_bm = Decode( ism );
		
		if ( m_bm == null )
			return 0;
		
		// The bitmap stays in m_bm even on the padded path, where the GL copy comes from the
		// resized buffer instead.
		m_nWidth = m_bm.getWidth();
		m_nHeight = m_bm.getHeight();
		
		int 	nPitch = m_bm.getRowBytes();
		
		// Bytes per pixel are inferred from the row pitch; anything under 4 is treated as 3-byte
		// RGB. The source buffer is sized width*height*bpp, which assumes rows carry no padding
		// beyond width*bpp.
		int		nBytesPerPixel = nPitch / m_nWidth;
		if ( nBytesPerPixel < 4 )
			nBytesPerPixel = 3;
		ByteBuffer		ibb;	
		ibb = ByteBuffer.allocate( m_bm.getWidth() * m_bm.getHeight() * nBytesPerPixel );
		// copyPixelsToBuffer writes from position 0 and advances the position. The row loops below
		// set positions explicitly, so that advance does not affect them.
		m_bm.copyPixelsToBuffer( ibb );
		
		// Both sides must pass. A 256x300 image is padded to 256x512, with m_fScaleX 1 and
		// m_fScaleY 0.5859375.
		if ( IsGoodSize( m_nWidth ) && IsGoodSize( m_nHeight ) )
		{
		
			m_nFullWidth = m_nWidth;
			m_nFullHeight = m_nHeight;
			
			m_fScaleX = 1;
			m_fScaleY = 1;
						 
			m_TextureID = new int[1];
				
			// glGenTextures fills index 0, and the bind makes that texture the target of the
			// parameter and upload calls that follow. This order must hold, because those calls
			// act on whatever texture is currently bound.
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0 );
			OpenGLRenderer.GL.glBindTexture( GL10.GL_TEXTURE_2D, m_TextureID[0] );

			// Clamping keeps texture coordinates outside 0 to 1 from wrapping to the opposite
			// edge. The 3D loaders skip these two calls and keep the GL default, GL_REPEAT.
			OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE );
			OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE );

			// Platform.m_bFilteredTexture is read at load time, so changing it later affects only
			// textures loaded afterwards.
			if ( Platform.m_bFilteredTexture )
			{
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
			}
			else
			{	
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST );
			}				
		 
			// GLUtils.texImage2D takes format and size from the bitmap itself, so this path
			// uploads from m_bm rather than from ibb.
			GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, m_bm, 0 );
			
			// The name is stored only after a successful upload. A load that returns 0 keeps the
			// previous name for Restore.
			SetName( szFileName );
		}
		else
		{
			// Padded sizes and scales come from the image size. For example, 300x200 gives a
			// 512x256 texture with scales 0.5859375 and 0.78125.
			m_nFullWidth = FindGoodSizeFor( m_nWidth );
			m_nFullHeight = FindGoodSizeFor( m_nHeight );

			m_fScaleX = ((float)m_nWidth) / ((float)m_nFullWidth);
			m_fScaleY = ((float)m_nHeight) / ((float)m_nFullHeight);
			 
			// copy the image row by row into a power-of-two sized buffer
			ByteBuffer dibb;
			
			if ( nBytesPerPixel == 4 )
			{
			
			// ByteBuffer.allocate zero-fills the buffer. The columns right of the image and the
			// rows below it therefore stay zero, which is transparent black in the RGBA upload.
			dibb = ByteBuffer.allocate( m_nFullWidth * m_nFullHeight * 4 );
					
			byte[] sbbaLine = new byte[ m_nWidth * 4 ];
			
			int y =0, s = 0, d = 0;
			for ( y=0; y<m_nHeight; y++ )
			{
				// Source and destination offsets differ only in row stride. At y = 2 with width
				// 300 and full width 512, s = 300*2*4 = 2400 and d = 512*2*4 = 4096, so each row
				// lands at the start of its padded row.
				s = ( m_nWidth * y + 0) * 4;
				d = ( m_nFullWidth * y + 0) * 4;
				
				ibb.position( s );
				ibb.get( sbbaLine, 0, m_nWidth * 4 );

				dibb.position( d );
				dibb.put( sbbaLine, 0, m_nWidth * 4 );				
			}
			}
			else
			{
				// This three-byte branch mirrors the one above with a stride of 3, and its buffer
				// is later uploaded as GL_RGB.
				dibb = ByteBuffer.allocate( m_nFullWidth * m_nFullHeight * 3 );
				
				byte[] sbbaLine = new byte[ m_nWidth * 3 ];
				
				int y =0, s = 0, d = 0;
				for ( y=0; y<m_nHeight; y++ )
				{
					s = ( m_nWidth * y + 0) * 3;
					d = ( m_nFullWidth * y + 0) * 3;
					
					ibb.position( s );
					ibb.get( sbbaLine, 0, m_nWidth * 3 );

					dibb.position( d );
					dibb.put( sbbaLine, 0, m_nWidth * 3 );				
				}
			}
			
			m_TextureID = new int[1];
			
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0 );
			OpenGLRenderer.GL.glBindTexture( GL10.GL_TEXTURE_2D, m_TextureID[0] );

			OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE );
			OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE );

			if ( Platform.m_bFilteredTexture )
			{
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
			}
			else
			{
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST );			
			}
			
			// After the loop, dibb's position sits at the end of the last copied row. Resetting it
			// makes the upload begin at the top-left pixel.
			dibb.position( 0 );

			if ( nBytesPerPixel == 4 )
			{
				// The width and height passed are the padded sizes, matching dibb's allocation of
				// m_nFullWidth * m_nFullHeight pixels.
				OpenGLRenderer.GL.glTexImage2D(
					GL10.GL_TEXTURE_2D,
					0,
					GL10.GL_RGBA,
					m_nFullWidth, 
					m_nFullHeight,
					0,
					GL10.GL_RGBA,
					GL10.GL_UNSIGNED_BYTE,
					dibb );				
			}
			else
			{
				OpenGLRenderer.GL.glTexImage2D(
					GL10.GL_TEXTURE_2D,
					0,
					GL10.GL_RGB,
					m_nFullWidth, 
					m_nFullHeight,
					0,
					GL10.GL_RGB,
					GL10.GL_UNSIGNED_BYTE,
					dibb );

			}

			SetName( szFileName );
		}		
		
		return 1;
	}

	/**
	 * Finds the smallest box around the pixels whose fourth byte is non-zero, and writes its
	 * corners into vMin and vMax as pixel indices divided by the image size. A fully covered 64x64
	 * image gives (0,0) to (63/64, 63/64). It reads only from Platform.mainFolder, with no URL
	 * fallback, and returns 0 with the vectors untouched if the file is missing or cannot be
	 * decoded.
	 */
	public static int GetBoxFromTexture( String szFileName, VectorF2 vMin, VectorF2 vMax )
	{
		InputStream ism;
		ism = FileManager.OpenFile( Platform.mainFolder + szFileName );
				
		if ( ism == null )
			return 0;
		
		Bitmap bm = Decode( ism );
		
		if ( bm == null )
			return 0;
		
		int nWidth = 0;
		int nHeight = 0;
		
		nWidth = bm.getWidth();
		nHeight = bm.getHeight();
		
		ByteBuffer		ibb;
		// Four bytes per pixel are assumed because Decode returns ARGB_8888 bitmaps.
		ibb = ByteBuffer.allocate( bm.getWidth() * bm.getHeight() * 4 );
		bm.copyPixelsToBuffer( ibb );
		
		// The starting bounds are sentinels. If no pixel passes the test, they survive, so vMin
		// ends up greater than vMax (e.g. vMin.x = 2000/width) while 1 is still returned.
		float fMinX = 2000, fMinY = 2000;
		float fMaxX = -2000, fMaxY = -2000;
		
		byte[] sbbaLine = new byte[ 4 ];
		
		// bounding box of all pixels with non-zero alpha, normalized to texture size
		int y =0, s = 0;
		for ( y=0; y<nHeight; y++ )
		for ( int x=0; x<nWidth; x++ )
		{
			s = ( nWidth * y + x) * 4;
						
			ibb.position( s );
			ibb.get( sbbaLine, 0, 4 );
			
			// Masking with 0xFF turns the signed byte into 0..255, so values 128 to 255 count as
			// above zero rather than as negative.
			if ( ( sbbaLine[ 3 ] & 0xFF ) > 0 )
			{
				if ( x < fMinX )
					fMinX = x;
				if ( x > fMaxX )
					fMaxX = x;

				if ( y < fMinY )
					fMinY = y;
				if ( y > fMaxY )
					fMaxY = y;
			}
		}	
		
		ibb.clear();
		
		vMin.x = fMinX / nWidth;
		vMin.y = fMinY / nHeight;
		
		vMax.x = fMaxX / nWidth;
		vMax.y = fMaxY / nHeight;
		
		return 1;
	}
	
	/**
	 * Takes the same steps as LoadTexture, except that the URL fallback is tried whether or not
	 * m_bReadFromNetwork is set. The min and mag filters still follow Platform.m_bFilteredTexture
	 * and are not forced to linear.
	 */
	public int LoadFilteredTexture( String szFileName )
	{
		InputStream ism;
		ism = FileManager.OpenFile( Platform.mainFolder + szFileName );
		
		if ( ism == null )	
			ism = FileManager.OpenURLFile( Platform.mainFolder + szFileName );

		if ( ism == null )
			return 0;
		
		m_bm = Decode( ism );
		
		if ( m_bm == null )
			return 0;
		
		m_nWidth = m_bm.getWidth();
		m_nHeight = m_bm.getHeight();
		
		int 	nPitch = m_bm.getRowBytes();
		
		int		nBytesPerPixel = nPitch / m_nWidth;
		if ( nBytesPerPixel < 4 )
			nBytesPerPixel = 3;
		ByteBuffer		ibb;	
		ibb = ByteBuffer.allocate( m_bm.getWidth() * m_bm.getHeight() * nBytesPerPixel );
		m_bm.copyPixelsToBuffer( ibb );
		
		if ( IsGoodSize( m_nWidth ) && IsGoodSize( m_nHeight ) )
		{
		
			m_nFullWidth = m_nWidth;
			m_nFullHeight = m_nHeight;
			
			m_fScaleX = 1;
			m_fScaleY = 1;
						 
			m_TextureID = new int[1];
				
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0 );
			OpenGLRenderer.GL.glBindTexture( GL10.GL_TEXTURE_2D, m_TextureID[0] );

			OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE );
			OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE );

			if ( Platform.m_bFilteredTexture )
			{
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
			}
			else
			{	
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST );
			}
		 
			GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, m_bm, 0 );
			
			SetName( szFileName );
		}
		else
		{
			m_nFullWidth = FindGoodSizeFor( m_nWidth );
			m_nFullHeight = FindGoodSizeFor( m_nHeight );

			m_fScaleX = ((float)m_nWidth) / ((float)m_nFullWidth);
			m_fScaleY = ((float)m_nHeight) / ((float)m_nFullHeight);
			 
			ByteBuffer dibb;
			
			if ( nBytesPerPixel == 4 )
			{
			
			dibb = ByteBuffer.allocate( m_nFullWidth * m_nFullHeight * 4 );
					
			byte[] sbbaLine = new byte[ m_nWidth * 4 ];
			
			int y =0, s = 0, d = 0;
			for ( y=0; y<m_nHeight; y++ )
			{
				s = ( m_nWidth * y + 0) * 4;
				d = ( m_nFullWidth * y + 0) * 4;
				
				ibb.position( s );
				ibb.get( sbbaLine, 0, m_nWidth * 4 );

				dibb.position( d );
				dibb.put( sbbaLine, 0, m_nWidth * 4 );				
			}
			}
			else
			{
				dibb = ByteBuffer.allocate( m_nFullWidth * m_nFullHeight * 3 );
				
				byte[] sbbaLine = new byte[ m_nWidth * 3 ];
				
				int y =0, s = 0, d = 0;
				for ( y=0; y<m_nHeight; y++ )
				{
					s = ( m_nWidth * y + 0) * 3;
					d = ( m_nFullWidth * y + 0) * 3;
					
					ibb.position( s );
					ibb.get( sbbaLine, 0, m_nWidth * 3 );

					dibb.position( d );
					dibb.put( sbbaLine, 0, m_nWidth * 3 );				
				}
			}
			
			m_TextureID = new int[1];
			
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0 );
			OpenGLRenderer.GL.glBindTexture( GL10.GL_TEXTURE_2D, m_TextureID[0] );

			OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE );
			OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE );

			if ( Platform.m_bFilteredTexture )
			{
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
			}
			else
			{
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST );			
			}
			
			dibb.position( 0 );

			if ( nBytesPerPixel == 4 )
			{
				OpenGLRenderer.GL.glTexImage2D(
					GL10.GL_TEXTURE_2D,
					0,
					GL10.GL_RGBA,
					m_nFullWidth, 
					m_nFullHeight,
					0,
					GL10.GL_RGBA,
					GL10.GL_UNSIGNED_BYTE,
					dibb );				
			}
			else
			{
				OpenGLRenderer.GL.glTexImage2D(
					GL10.GL_TEXTURE_2D,
					0,
					GL10.GL_RGB,
					m_nFullWidth, 
					m_nFullHeight,
					0,
					GL10.GL_RGB,
					GL10.GL_UNSIGNED_BYTE,
					dibb );

			}

			SetName( szFileName );
		}
		
		return 1;
	}

	/**
	 * Same pipeline as LoadTexture, but it reads from Platform.mainFolder3D, always tries the URL
	 * fallback, and marks the texture 3D so Restore comes back here. It sets no wrap mode, so both
	 * axes keep GL_REPEAT.
	 */
	public int LoadTexture3D( String szFileName )
	{
		InputStream ism;
		ism = FileManager.OpenFile( Platform.mainFolder3D + szFileName );
		
		if ( ism == null )
			ism = FileManager.OpenURLFile( Platform.mainFolder3D + szFileName );	

		if ( ism == null )
			return 0;
		
		// m_b3D is set before decoding, so it stays set even if decoding fails.
		m_b3D = true;
		
		m_bm = Decode( ism );
		
		if ( m_bm == null )
			return 0;
		
		m_nWidth = m_bm.getWidth();
		m_nHeight = m_bm.getHeight();
		
		int 	nPitch = m_bm.getRowBytes();
		
		int		nBytesPerPixel = nPitch / m_nWidth;
		if ( nBytesPerPixel < 4 )
			nBytesPerPixel = 3;
		ByteBuffer		ibb;	
		ibb = ByteBuffer.allocate( m_bm.getWidth() * m_bm.getHeight() * nBytesPerPixel );
		m_bm.copyPixelsToBuffer( ibb );
		
		if ( IsGoodSize( m_nWidth ) && IsGoodSize( m_nHeight ) )
		{
		
			m_nFullWidth = m_nWidth;
			m_nFullHeight = m_nHeight;
			
			m_fScaleX = 1;
			m_fScaleY = 1;
						 
			m_TextureID = new int[1];
				
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0 );
			OpenGLRenderer.GL.glBindTexture( GL10.GL_TEXTURE_2D, m_TextureID[0] );

			if ( Platform.m_bFilteredTexture )
			{
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
			}
			else
			{	
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST );
			}
		 
			GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, m_bm, 0 );
			
			SetName( szFileName );
		}
		else
		{
			m_nFullWidth = FindGoodSizeFor( m_nWidth );
			m_nFullHeight = FindGoodSizeFor( m_nHeight );

			m_fScaleX = ((float)m_nWidth) / ((float)m_nFullWidth);
			m_fScaleY = ((float)m_nHeight) / ((float)m_nFullHeight);
			 
			ByteBuffer dibb;
			
			if ( nBytesPerPixel == 4 )
			{
			
			dibb = ByteBuffer.allocate( m_nFullWidth * m_nFullHeight * 4 );
					
			byte[] sbbaLine = new byte[ m_nWidth * 4 ];
			
			int y =0, s = 0, d = 0;
			for ( y=0; y<m_nHeight; y++ )
			{
				s = ( m_nWidth * y + 0) * 4;
				d = ( m_nFullWidth * y + 0) * 4;
				
				ibb.position( s );
				ibb.get( sbbaLine, 0, m_nWidth * 4 );

				dibb.position( d );
				dibb.put( sbbaLine, 0, m_nWidth * 4 );				
			}
			}
			else
			{
				dibb = ByteBuffer.allocate( m_nFullWidth * m_nFullHeight * 3 );
				
				byte[] sbbaLine = new byte[ m_nWidth * 3 ];
				
				int y =0, s = 0, d = 0;
				for ( y=0; y<m_nHeight; y++ )
				{
					s = ( m_nWidth * y + 0) * 3;
					d = ( m_nFullWidth * y + 0) * 3;
					
					ibb.position( s );
					ibb.get( sbbaLine, 0, m_nWidth * 3 );

					dibb.position( d );
					dibb.put( sbbaLine, 0, m_nWidth * 3 );				
				}
			}
			
			m_TextureID = new int[1];
			
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0 );
			OpenGLRenderer.GL.glBindTexture( GL10.GL_TEXTURE_2D, m_TextureID[0] );

			if ( Platform.m_bFilteredTexture )
			{
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
			}
			else
			{
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST );			
			}
			
			dibb.position( 0 );

			if ( nBytesPerPixel == 4 )
			{
				OpenGLRenderer.GL.glTexImage2D(
					GL10.GL_TEXTURE_2D,
					0,
					GL10.GL_RGBA,
					m_nFullWidth, 
					m_nFullHeight,
					0,
					GL10.GL_RGBA,
					GL10.GL_UNSIGNED_BYTE,
					dibb );				
			}
			else
			{
				OpenGLRenderer.GL.glTexImage2D(
					GL10.GL_TEXTURE_2D,
					0,
					GL10.GL_RGB,
					m_nFullWidth, 
					m_nFullHeight,
					0,
					GL10.GL_RGB,
					GL10.GL_UNSIGNED_BYTE,
					dibb );

			}			
			
			SetName( szFileName );
		}
		
		return 1;
	}
	
	/**
	 * Repeats LoadTexture3D step for step, filter choice included, and also sets m_b3D before
	 * decoding.
	 */
	public int LoadFilteredTexture3D( String szFileName )
	{
		InputStream ism;
		ism = FileManager.OpenFile( Platform.mainFolder3D + szFileName );
		
		if ( ism == null )
			ism = FileManager.OpenURLFile( Platform.mainFolder3D + szFileName );	

		if ( ism == null )
			return 0;
		
		m_b3D = true;
		
		m_bm = Decode( ism );
		
		if ( m_bm == null )
			return 0;
		
		m_nWidth = m_bm.getWidth();
		m_nHeight = m_bm.getHeight();
		
		int 	nPitch = m_bm.getRowBytes();
		
		int		nBytesPerPixel = nPitch / m_nWidth;
		if ( nBytesPerPixel < 4 )
			nBytesPerPixel = 3;
		ByteBuffer		ibb;	
		ibb = ByteBuffer.allocate( m_bm.getWidth() * m_bm.getHeight() * nBytesPerPixel );
		m_bm.copyPixelsToBuffer( ibb );
		
		if ( IsGoodSize( m_nWidth ) && IsGoodSize( m_nHeight ) )
		{
		
			m_nFullWidth = m_nWidth;
			m_nFullHeight = m_nHeight;
			
			m_fScaleX = 1;
			m_fScaleY = 1;
						 
			m_TextureID = new int[1];
				
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0 );
			OpenGLRenderer.GL.glBindTexture( GL10.GL_TEXTURE_2D, m_TextureID[0] );

			if ( Platform.m_bFilteredTexture )
			{
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
			}
			else
			{	
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST );
			}
		 
			GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, m_bm, 0 );
			
			SetName( szFileName );
		}
		else
		{
			m_nFullWidth = FindGoodSizeFor( m_nWidth );
			m_nFullHeight = FindGoodSizeFor( m_nHeight );

			m_fScaleX = ((float)m_nWidth) / ((float)m_nFullWidth);
			m_fScaleY = ((float)m_nHeight) / ((float)m_nFullHeight);
			 
			ByteBuffer dibb;
			
			if ( nBytesPerPixel == 4 )
			{
			
			dibb = ByteBuffer.allocate( m_nFullWidth * m_nFullHeight * 4 );
					
			byte[] sbbaLine = new byte[ m_nWidth * 4 ];
			
			int y =0, s = 0, d = 0;
			for ( y=0; y<m_nHeight; y++ )
			{
				s = ( m_nWidth * y + 0) * 4;
				d = ( m_nFullWidth * y + 0) * 4;
				
				ibb.position( s );
				ibb.get( sbbaLine, 0, m_nWidth * 4 );

				dibb.position( d );
				dibb.put( sbbaLine, 0, m_nWidth * 4 );				
			}
			}
			else
			{
				dibb = ByteBuffer.allocate( m_nFullWidth * m_nFullHeight * 3 );
				
				byte[] sbbaLine = new byte[ m_nWidth * 3 ];
				
				int y =0, s = 0, d = 0;
				for ( y=0; y<m_nHeight; y++ )
				{
					s = ( m_nWidth * y + 0) * 3;
					d = ( m_nFullWidth * y + 0) * 3;
					
					ibb.position( s );
					ibb.get( sbbaLine, 0, m_nWidth * 3 );

					dibb.position( d );
					dibb.put( sbbaLine, 0, m_nWidth * 3 );				
				}
			}
			
			m_TextureID = new int[1];
			
			OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0 );
			OpenGLRenderer.GL.glBindTexture( GL10.GL_TEXTURE_2D, m_TextureID[0] );

			if ( Platform.m_bFilteredTexture )
			{
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
				OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
			}
			else
			{
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
				OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST );			
			}
			
			dibb.position( 0 );

			if ( nBytesPerPixel == 4 )
			{
				OpenGLRenderer.GL.glTexImage2D(
					GL10.GL_TEXTURE_2D,
					0,
					GL10.GL_RGBA,
					m_nFullWidth, 
					m_nFullHeight,
					0,
					GL10.GL_RGBA,
					GL10.GL_UNSIGNED_BYTE,
					dibb );				
			}
			else
			{
				OpenGLRenderer.GL.glTexImage2D(
					GL10.GL_TEXTURE_2D,
					0,
					GL10.GL_RGB,
					m_nFullWidth, 
					m_nFullHeight,
					0,
					GL10.GL_RGB,
					GL10.GL_UNSIGNED_BYTE,
					dibb );

			}

			SetName( szFileName );
		}
		
		return 1;
	}
	
	/**
	 * Fills a texture of exactly nWidth x nHeight with one packed int value and uploads it as
	 * GL_RGBA bytes. No power-of-two rounding is done, so the full sizes and scales keep their
	 * earlier values, and m_bm is not set. It returns 1 in every case, and the stored name is what
	 * Restore later tries to open as a file.
	 */
	public int CreateEmptyTexture( int nWidth, int nHeight, int nARGB, String szName )
	{
		m_nWidth = nWidth;
		m_nHeight = nHeight;
		
		int[]	ibb;
		ibb = new int[ m_nWidth * m_nHeight ];
		
		int x,y;
		int n;
		// Every pixel gets the same int. n walks the array in row-major order, so (x=3, y=1) in a
		// 4-wide texture is index 7.
		for ( y = 0; y < m_nHeight; ++y )
		for ( x = 0; x < m_nWidth; ++x )
		{
			n = y * m_nWidth + x;
		
			ibb[ n ] = nARGB;
		}
		
		// glTexImage2D reads from the buffer's position, so it is rewound after the put.
		IntBuffer ibuf = IntBuffer.allocate( m_nWidth * m_nHeight );
		ibuf.put( ibb, 0, m_nWidth * m_nHeight );
		ibuf.position( 0 );
			  
		// No wrap parameters are set here either, so the GL default applies to this texture.
		m_TextureID = new int[1];
			
		OpenGLRenderer.GL.glGenTextures(1, m_TextureID, 0 );
		OpenGLRenderer.GL.glBindTexture( GL10.GL_TEXTURE_2D, m_TextureID[0] );
			
		if ( Platform.m_bFilteredTexture )
		{
			OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
			OpenGLRenderer.GL.glTexParameteri( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
		}
		else
		{	
			OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
			OpenGLRenderer.GL.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST );
		}
		
		
		OpenGLRenderer.GL.glTexImage2D(
		  		GL10.GL_TEXTURE_2D,
		  		0,
		  		GL10.GL_RGBA,
				m_nWidth, 
				m_nHeight,
				0,
				GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE,
				ibuf );

		SetName( szName );
		
		return 1;
	}
	
	/**
	 * True before any successful load or create, and after Clear, since only those set or reset
	 * m_TextureID. A later failed load leaves an earlier name in place.
	 */
	public boolean IsCleared()
	{
		if ( m_TextureID == null )
			return true;
		
		return false;
	}
	
	/**
	 * Deletes the GL texture and drops the bitmap, but keeps m_szName and m_b3D so that a later
	 * Activate can rebuild the texture through Restore.
	 */
	public void Clear()
	{
		if ( m_TextureID != null )
			OpenGLRenderer.GL.glDeleteTextures( 1, m_TextureID, 0 );

		m_bm = null;
		
		m_TextureID = null;
	}

	/**
	 * Reloads from m_szName with the loader that matches m_b3D and returns its 0 or 1. A texture
	 * first made with LoadFilteredTexture comes back through LoadTexture, and one from
	 * CreateEmptyTexture has its name looked up as a file path.
	 */
	public int Restore()
	{
		if ( m_b3D )
			return LoadTexture3D( m_szName );
		else
			return LoadTexture( m_szName );
	}

	/**
	 * Binds this texture to GL_TEXTURE_2D, first rebuilding it through Restore when Clear has run.
	 */
	public void Activate()
	{
		// Reloads only when both the bitmap and the texture name are gone, as after Clear. If
		// Restore fails, m_TextureID stays null and no texture (0) is bound.
		if ( m_bm == null && m_TextureID == null )
			Restore();
		
	    OpenGLRenderer.GL.glBindTexture( GL10.GL_TEXTURE_2D, m_TextureID != null ? m_TextureID[0] : 0 );
	}
	
	/**
	 * Returns the decoded bitmap, or null after Clear and for textures made by CreateEmptyTexture.
	 */
	public Bitmap GetBitmap()
	{
		return m_bm;
	}
	
	public void SetName( String s )
	{
		m_szName = s;
	}
	
	public String GetName()
	{
		return m_szName;
	}
	
	/**
	 * Image width in pixels, not the padded texture width held in m_nFullWidth.
	 */
	public int GetWidth()
	{
		return m_nWidth;
	}
	
	public int GetHeight()
	{
		return m_nHeight;
	}
	

	/**
	 * A compile-time true, so the URL fallback in LoadTexture always runs, just as it does in the
	 * other loaders.
	 */
	public static final boolean				m_bReadFromNetwork =				true;
}
