package dormerix.core_gui;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.FileManager;
import dormerix.system.Options;

/**
 * A screen built from a .lrs layout (480x800 layout space placed on the canvas by SetAlignment).
 * ApplicationData.Step drives the screen stack: current, next, parent, readyForClose.
 */
public class UIScreen
{
	public static final int eTransitionType_None = 0;
	public static final int eTransitionType_Black = 1;

	public static boolean m_bOnBackFlag = false;
	private static UIScreen s_CurrentScreen = null;
	private static UIScreen s_NextScreen = null;

	public static UIScreen GetCurrentScreen()				{ return s_CurrentScreen; }
	public static void SetCurrentScreen( UIScreen screen )	{ s_CurrentScreen = screen; }
	public static UIScreen GetNextScreen()					{ return s_NextScreen; }
	/** null = close back to the parent. */
	public static void SetNextScreen( UIScreen screen )		{ s_NextScreen = screen; }

	/**
	 * Set by onBack. ApplicationData.Step closes the screen when it sees this.
	 */
	public boolean readyForClose = false;
	/** Milliseconds since the screen was made. */
	protected float lifeTime = 0.0f;
	/** 0: the game runs and gets unserved touches; 1: the game runs without input; 2: the game is stopped. */
	protected int m_nModalScreen = 2;
	/**
	 * When true, paint draws the parent first, so this screen lies over it.
	 */
	protected boolean bDrawParent = false;

	public float m_fScreenOffsetX = 0.0f;
	public float m_fScreenOffsetY = 0.0f;
	public float m_fScreenScale = 1.0f;

	private final List<UIControl> m_Controls = new ArrayList<UIControl>();
	private UIScreen m_Parent = null;

	private int m_nTransitionIn = eTransitionType_None;
	private int m_nTransitionOut = eTransitionType_None;
	private int m_nTransitionTime = 0;
	private float m_fTransitionInTime = -1.0f;		// < 0: not running
	private float m_fTransitionOutTime = -1.0f;		// < 0: not started

	/**
	 * The button the last press went down on, until its release or a new press. m_bPressServed
	 * holds the answer of its down action.
	 */
	private UIControl m_Pressed = null;
	private boolean m_bPressServed = false;

	public UIScreen()
	{
		// ApplicationData.screenWidth and screenHeight must be set before any screen is made.
		SetAlignment( 3 );
	}

	/** Places the 480x800 layout on the canvas: the largest scale that fits, slack by the anchor bits (3 = centred). */
	protected void SetAlignment( int nAlign )
	{
		float w = ApplicationData.screenWidth, h = ApplicationData.screenHeight;
		// Example: for a 720x1280 canvas, scale = min(1.5, 1.6) = 1.5. The slack is 0 in x and 80
		// in y, so centred gives a y offset of 40.
		m_fScreenScale = Math.min( w / 480.0f, h / 800.0f );
		float fSlackX = w - 480.0f * m_fScreenScale, fSlackY = h - 800.0f * m_fScreenScale;
		// LEFT wins over RIGHT and TOP over BOTTOM. With neither bit set, the slack is split in
		// half.
		m_fScreenOffsetX = ( nAlign & UIText.LEFT ) != 0 ? 0 : ( nAlign & UIText.RIGHT ) != 0 ? fSlackX : fSlackX / 2.0f;
		m_fScreenOffsetY = ( nAlign & UIText.TOP ) != 0 ? 0 : ( nAlign & UIText.BOTTOM ) != 0 ? fSlackY : fSlackY / 2.0f;
	}

	/** Reads the layout: one control a line, "kind id x y w h texture pressed third captionKey fontSize align". */
	protected void loadFromFile( String szPath )
	{
		try
		{
			InputStream is = FileManager.OpenFile( szPath );
			if ( is == null )
			{
				Log.DEBUG_LOG( 16, "UIScreen: no layout " + szPath );
				return;
			}
			BufferedReader br = new BufferedReader( new InputStreamReader( is, StandardCharsets.UTF_8 ) );
			String line;
			while ( ( line = br.readLine() ) != null )
			{
				line = line.trim();
				if ( line.isEmpty() || line.startsWith( "#" ) )
					continue;
				// Fields are split on any whitespace, so a caption key cannot hold spaces. All
				// twelve fields are needed for every kind.
				String[] t = line.split( "\\s+" );
				UIControl c;
				if ( t[0].equals( "button" ) )
					c = new UIButton();
				else if ( t[0].equals( "check" ) )
					c = new UICheckButton();
				else if ( t[0].equals( "image" ) )
					c = new UIImage();
				else
					c = new UIStaticText();
				c.m_Screen = this;
				c.m_nID = Integer.parseInt( t[1] );
				c.m_fX = Float.parseFloat( t[2] );
				c.m_fY = Float.parseFloat( t[3] );
				c.m_fW = Float.parseFloat( t[4] );
				c.m_fH = Float.parseFloat( t[5] );
				// Only buttons use the pressed and third texture fields.
				if ( c instanceof UIButton )
					( (UIButton)c ).setTextures( t[6], t[7], t[8] );
				else
					c.m_Texture = UIButton.load( t[6] );
				// "-" leaves the caption empty. A key is looked up in the language set in Options.
				if ( !t[9].equals( "-" ) )
					c.m_Text.m_szText = ApplicationData.lp.getTranslatedString( Options.languageID, t[9] );
				c.m_Text.m_fSize = Float.parseFloat( t[10] );
				c.m_Text.m_nAlign = Integer.parseInt( t[11] );
				// Add order is drawing order. Hit tests run from the end, so later lines lie on
				// top.
				m_Controls.add( c );
			}
			br.close();
		}
		catch ( Exception e )
		{
			// A parse error ends reading at that line. Controls read before it stay on the screen.
			Log.DEBUG_LOG( 16, "UIScreen: bad layout " + szPath + ": " + e );
		}
	}

	/** The control with this id, or null. */
	public UIControl findByID( int nID )
	{
		// If ids repeat, the first control with the id wins.
		for ( UIControl c : m_Controls )
			if ( c.m_nID == nID )
				return c;
		return null;
	}

	/** The layout's controls in drawing order. */
	public List<UIControl> getControls()
	{
		// The live list, not a copy.
		return m_Controls;
	}

	public UIScreen getParent()					{ return m_Parent; }
	public void setParent( UIScreen parent )	{ m_Parent = parent; }
	public int GetModalScreen()					{ return m_nModalScreen; }
	public boolean isReadyForClose()			{ return readyForClose; }

	// ---------------------------------------------------------------- transitions

	protected void SetTransition( int nIn, int nOut, int nTimeInMs )
	{
		m_nTransitionIn = nIn;
		m_nTransitionOut = nOut;
		m_nTransitionTime = nTimeInMs;
		// Setting a transition also starts its in-part at once.
		StartTransitionIn();
	}

	public void StartTransitionIn()
	{
		// Only the black type runs. Any other type leaves the in-timer stopped.
		m_fTransitionInTime = m_nTransitionIn == eTransitionType_Black ? 0.0f : -1.0f;
	}

	protected void StartTransitionOut()
	{
		m_fTransitionOutTime = 0.0f;
	}

	protected void StartAnimationOut()
	{
	}

	/** True unless a black out-transition was started and has not yet run its time. */
	public boolean IsTransitionOver()
	{
		// Example: a black out-transition of 300 ms is false from StartTransitionOut until
		// onUpdate has added 300 ms.
		return m_fTransitionOutTime < 0 || m_nTransitionOut != eTransitionType_Black || m_fTransitionOutTime >= m_nTransitionTime;
	}

	// ---------------------------------------------------------------- frame

	public void onUpdate( int deltaTimeInMs )
	{
		lifeTime += deltaTimeInMs;
		// Timers only count while they are >= 0, so a stopped timer stays at -1.
		if ( m_fTransitionInTime >= 0 )
			m_fTransitionInTime += deltaTimeInMs;
		if ( m_fTransitionOutTime >= 0 )
			m_fTransitionOutTime += deltaTimeInMs;
	}

	public void paint()
	{
		// The parent is painted in full, its transition included, before this screen's own layers.
		if ( bDrawParent && m_Parent != null )
			m_Parent.paint();
		drawBackground();
		drawControlls();
		drawTransition();
	}

	/** Nothing: the HUD is painted over the game. */
	public void drawBackground()
	{
	}

	protected void drawControlls()
	{
		for ( UIControl c : m_Controls )
			if ( c.m_bVisible )
				c.draw();
	}

	/** Black fade: darkening while the out-transition runs, lightening while the in-transition runs. */
	protected void drawTransition()
	{
		// At least 1 ms, so a zero transition time never divides by zero.
		float fTime = Math.max( 1, m_nTransitionTime ), fAlpha = 0.0f;
		// Out wins over in. The out-fade holds full black after its time, while the in-fade ends
		// clear.
		if ( m_fTransitionOutTime >= 0 && m_nTransitionOut == eTransitionType_Black )
			fAlpha = Math.min( 1.0f, m_fTransitionOutTime / fTime );
		else if ( m_fTransitionInTime >= 0 && m_fTransitionInTime < fTime )
			fAlpha = 1.0f - m_fTransitionInTime / fTime;
		if ( fAlpha > 0 )
			Graphic2D.ClearScreen( 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, ( (long)(int)( fAlpha * 255.0f ) ) << 24 );
	}

	// ---------------------------------------------------------------- input

	private UIControl hit( float x, float y )
	{
		// Searches from the end, so the control drawn last, on top, takes the touch. Only visible,
		// active buttons count.
		for ( int i = m_Controls.size() - 1; i >= 0; i-- )
		{
			UIControl c = m_Controls.get( i );
			if ( c instanceof UIButton && c.m_bVisible && c.m_bActive && c.contains( x, y ) )
				return c;
		}
		return null;
	}

	/**
	 * A press on a visible, active button calls onTouchDownAction (a check button toggles first),
	 * the release on it onTouchUpAction. The answer says whether the touch is served; unserved
	 * touches go on to the game. A press the game got (down answered false) keeps its moves and
	 * release unserved too, so the game sees the release.
	 */
	public boolean keyTouchEvent( TouchCommand cmd )
	{
		// Converts screen pixels back to layout space, the inverse of SetAlignment's placement.
		float x = ( cmd.areaX - m_fScreenOffsetX ) / m_fScreenScale;
		float y = ( cmd.areaY - m_fScreenOffsetY ) / m_fScreenScale;
		if ( cmd.onPressed == TouchCommand.PRESSED )
		{
			// A new press without a release drops the old button's pressed look. That button gets
			// no up action.
			if ( m_Pressed != null )
				m_Pressed.m_bPressed = false;
			m_Pressed = hit( x, y );
			if ( m_Pressed == null )
				return false;
			m_Pressed.m_bPressed = true;
			// The check flips before onTouchDownAction, so the action sees the new state.
			if ( m_Pressed instanceof UICheckButton )
				( (UICheckButton)m_Pressed ).setCheck( !( (UICheckButton)m_Pressed ).getCheck() );
			m_bPressServed = onTouchDownAction( m_Pressed.m_nID );
			return m_bPressServed;
		}
		// Moves and releases after a press on no button, or after onFocusBack, are unserved.
		if ( m_Pressed == null )
			return false;
		UIControl c = m_Pressed;
		// The finger must still be over the same button. Dragging off and back on turns its
		// pressed look on again.
		boolean bOver = hit( x, y ) == c;
		if ( cmd.onPressed == TouchCommand.HELD )
		{
			c.m_bPressed = bOver;
			return m_bPressServed;
		}
		c.m_bPressed = false;
		m_Pressed = null;
		// Releasing off the button skips the up action but keeps the press's answer, so the game
		// gets the release only if it got the press.
		if ( !bOver )
			return m_bPressServed;
		// The up action always runs here. The touch is served only when both the down and up
		// actions answered true.
		return onTouchUpAction( c.m_nID ) && m_bPressServed;
	}

	public boolean keyEvent( KeyCommand cmd )
	{
		return false;
	}

	/**
	 * Subclasses answer true to keep the touch from the game.
	 */
	public boolean onTouchDownAction( int nID )
	{
		return false;
	}

	public boolean onTouchUpAction( int nID )
	{
		return false;
	}

	public void onExternalMethod( int nCommand )
	{
	}

	// ---------------------------------------------------------------- stack

	/** Closes back to the parent, if there is one. */
	public void onBack()
	{
		// A screen without a parent never closes this way.
		if ( m_Parent != null )
		{
			// A null next screen means going back to the parent.
			SetNextScreen( null );
			readyForClose = true;
		}
	}

	/** The child closed: this screen is current again. */
	public void onFocusBack()
	{
		readyForClose = false;
		// Stops an out-fade started before the child opened. Otherwise drawTransition would keep
		// it black and IsTransitionOver would stay false.
		m_fTransitionOutTime = -1.0f;
		// A press still held when the child opened gets no release here, so it is dropped.
		if ( m_Pressed != null )
			m_Pressed.m_bPressed = false;
		m_Pressed = null;
	}

	/** Frees nothing: a closing screen may be shown again as a parent. */
	public void onDestroy()
	{
	}
}
