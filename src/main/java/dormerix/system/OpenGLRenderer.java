package dormerix.system;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import dormerix.core.AppCanvas;
import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGCamera;

/**
 * The game's view and its GL ES 1.x renderer: starts the engine on the first surface size, runs
 * one ApplicationData.Step per frame and queues touches for it. The back key is left to the
 * activity.
 */
public class OpenGLRenderer extends GLSurfaceView implements GLSurfaceView.Renderer
{
	/**
	 * Replaced in each surface callback, because a new surface may come with a new context.
	 */
	public static GL11	GL = null;
	
	// The engine state is static, so it is started once per process, not once per view.
	private static boolean	m_bAppStarted = false;
	
	public OpenGLRenderer(Context context)
	{
		super(context);
		
		// Textures stay valid across a pause.
		setPreserveEGLContextOnPause(true);
		setRenderer(this);
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		GL = (GL11) gl;
		
		// A new context after the engine started (a new activity, or a lost context) has none of
		// the textures: they reload on their next use.
		if (m_bAppStarted)
			TextureManager.ClearTextures();
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int nWidth, int nHeight)
	{
		GL = (GL11) gl;
		
		CGCamera.m_nViewDX = nWidth;
		CGCamera.m_nViewDY = nHeight;
		// Passed on every size change and before the first start, so startApp sees the real size.
		AppCanvas.SetSurfaceSize(nWidth, nHeight);
		
		if (!m_bAppStarted)
		{
			m_bAppStarted = true;
			ApplicationData.startApp();
		}
	}
	
	@Override
	public void onDrawFrame(GL10 gl)
	{
		// Step draws over the whole frame but does not clear it.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// No Step runs before the first onSurfaceChanged has started the engine.
		if (m_bAppStarted)
			ApplicationData.Step();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int nState;
		
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				nState = TouchCommand.PRESSED;
				break;
			case MotionEvent.ACTION_MOVE:
				nState = TouchCommand.HELD;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				nState = TouchCommand.RELEASED;
				break;
			default:
				// Other actions, such as a second pointer going down, are consumed without a
				// command.
				return true;
		}
		
		// Only the first pointer's position is sent, in surface pixels.
		MsgManager.addTouchCommand(new TouchCommand(nState, (int) event.getX(), (int) event.getY()));
		return true;
	}
}
