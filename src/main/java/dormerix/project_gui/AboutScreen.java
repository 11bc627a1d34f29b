package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Credits screen: it fills a clipped, non-interactive text element with translated credits and
 * scrolls it a little in every update. It clears the screen with half-transparent black, and Back
 * returns to the parent, or to a new options screen when there is none.
 */
public class AboutScreen extends UIScreen
{
	protected static final int	ID_BUTTON_BACK	= 103;
	protected static final int	ID_STATIC_TEXT	= 10000;

	public AboutScreen()
	{
		loadFromFile("/credits_view.lrs");
		// The scroll starts at minus the element's height, which puts the text one full box height
		// away from its zero position before scrolling begins.
		m_nModalScreen = 1;
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(40);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS_TEXT_A"));
		((UIStaticText)findByID(ID_STATIC_TEXT)).SetClipping(true);
		((UIStaticText)findByID(ID_STATIC_TEXT)).SetInteractive(false);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(17);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setMultiLineScrollPos(-findByID(ID_STATIC_TEXT).getHeight());
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	@Override
	public void onBack()
	{
		// Without a parent, a new options screen is attached before closing.
		if (getParent() == null)
			setParent(new OptionsScreen());
		UIScreen.SetNextScreen(null);
		readyForClose = true;
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if (nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
		}
		else
		{
			return false;
		}
		return true;
	}

	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		// The text below scrolls at 30 units per second, so a 20 ms update moves it 0.6.
		super.onUpdate(deltaTimeInMs);
		int nFrame = ((int)lifeTime) / 100;
		nFrame = nFrame % 8;
		((UIStaticText)findByID(ID_STATIC_TEXT)).automateScroll(deltaTimeInMs * 30f / 1000f);
	}
}
