/*
 * Builds the help page for one topic number from sub_help_view.lrs and fills its title and text
 * from the language pack, with keys formed by appending the number. The back button and the back
 * key both end in onBack. onBack gives the page a new HelpScreen as parent when it has none,
 * clears the next screen and marks the page ready to close.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Help page of topic n (1..4): title TID_TITLE_HELPn, text TID_HELP_TEXTn, back to HelpScreen.
 */
public class SubHelpScreen extends UIScreen
{
	protected static final int ID_BUTTON_BACK = 100;
	protected static final int ID_STATIC_TITLE = 200;
	protected static final int ID_STATIC_TEXT = 201;

	public SubHelpScreen(int nTopic)
	{
		loadFromFile("/sub_help_view.lrs");
		// Same modal level that TextInfoScreen sets.
		m_nModalScreen = 1;
		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(45);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TITLE_HELP" + nTopic));
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(30);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(17);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_TEXT" + nTopic));
	}

	@Override
	public void drawBackground()
	{
		// Partly transparent black (alpha 0x88), where SplashScreen clears with opaque 0xFF000000.
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	@Override
	public void onBack()
	{
		// A page opened without a parent gets a fresh HelpScreen, so it closes onto a help screen
		// either way.
		if (getParent() == null)
			setParent(new HelpScreen());
		SetNextScreen(null);
		readyForClose = true;
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		// Any other control is reported as not handled.
		if (nID != ID_BUTTON_BACK)
			return false;
		// The click plays once, without looping, before the page closes.
		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		onBack();
		return true;
	}
}
