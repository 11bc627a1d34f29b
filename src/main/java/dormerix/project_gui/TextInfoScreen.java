package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;

/**
 * One-time hint over the HUD (its parent). Modal 1: the game and HUD stay drawn behind it, and
 * CGEngine.m_bPause holds the game still while it is current (the game code expects the HUD as the
 * current screen); the previous pause value comes back on close. A touch (press and release on
 * this screen) or the back key closes it, back to the run.
 */
public class TextInfoScreen extends UIScreen
{
	protected static final int ID_STATIC_TEXT = 200;
	/**
	 * onBack restores this value. The readyForClose check keeps a later release from closing the
	 * screen a second time.
	 */
	private boolean m_bOldPause = false;
	private boolean m_bTouched = false;

	public TextInfoScreen()
	{
		loadFromFile("/info_view.lrs");
		m_nModalScreen = 1;
		bDrawParent = true;
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(3);
	}

	public void SetStringSize(float fSize)
	{
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(fSize);
	}

	public void SetString(String encoded)
	{
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(encoded);
	}

	@Override
	public void StartTransitionIn()
	{
		// Called when this screen becomes current, before the next game update.
		super.StartTransitionIn();
		m_bOldPause = CGEngine.m_bPause;
		// Saved when the screen becomes current, not in the constructor, so it holds the pause
		// value of that moment.
		CGEngine.m_bPause = true;
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	@Override
	public void onBack()
	{
		CGEngine.m_bPause = m_bOldPause;
		// The release of a held steering touch never reached the game.
		CGEngine.m_nSterringValue = 0;
		SetNextScreen(null);
		readyForClose = true;
	}

	@Override
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		// Only a press made on this screen closes it, not the release of a touch held from the HUD.
		if (cmd.onPressed == TouchCommand.PRESSED)
			m_bTouched = true;
		else if (cmd.onPressed == TouchCommand.RELEASED && m_bTouched && !readyForClose)
			onBack();
		// Every touch is reported as handled, even the ones that do not close the screen.
		return true;
	}
}
