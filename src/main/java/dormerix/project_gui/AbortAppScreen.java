/*
 * Shows a modal exit confirmation over its parent screen: the layout comes from a resource file,
 * and the static text gets the translated question. Yes quits the application and No closes the
 * screen through onBack.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AbortAppScreen extends UIScreen
{
	protected static final int	ID_BUTTON_NO	= 101;
	protected static final int	ID_BUTTON_YES	= 100;
	protected static final int	ID_STATIC_TEXT	= 200;

	public AbortAppScreen()
	{
		loadFromFile("/exit_game_view.lrs");
		bDrawParent = true;
		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
		st.setFontSize(40);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_EXIT"));
		st.setAlignment(17);
		m_nModalScreen = 1;
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF000000);
	}

	@Override
	public void onBack()
	{
		// If the screen was opened without a parent, a new main menu is attached so that closing
		// has somewhere to return.
		if (getParent() == null)
		{
			setParent(new MainMenuScreen());
		}
		UIScreen.SetNextScreen(null);
		readyForClose = true;
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		// Returns true for the two handled buttons and false for any other ID.
		if (nID == ID_BUTTON_YES)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			ApplicationData.quitApp();
		}
		else if (nID == ID_BUTTON_NO)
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
}
