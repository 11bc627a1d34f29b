/*
 * Popup with the details of one achievement, chosen by its index. The translation keys for the
 * header and the long description are built by adding the index to fixed prefixes. The icon shows
 * the normal or the "_n" texture depending on whether the achievement is complete, and the
 * completion label is either the translated text or empty. It is drawn over its parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AchieveWindowScreen extends UIScreen
{
	protected static final int	ID_BUTTON_ICON		= 10;
	protected static final int	ID_STATIC_TITLE		= 11;
	protected static final int	ID_STATIC_DESC		= 12;
	protected static final int	ID_STATIC_COMPLETE	= 13;
	protected static final int	ID_BUTTON_BACK		= 35;
	/**
	 * Both tables have seven entries and are indexed by achievement number, so an nIndex outside 0
	 * to 6 throws; their order must match CGAchievements and the tables in the achievements list.
	 */
	protected static String[]	normalTextures		=
													{ "/menu/thekicker.png", "/menu/thepowerkicker.png", "/menu/pointfreak.png", "/menu/pointgeek.png", "/menu/timemachine.png", "/menu/worldrecord.png",
			"/menu/theachiever.png"							};
	protected static String[]	inactiveTextures	=
													{ "/menu/thekicker_n.png", "/menu/thepowerkicker_n.png", "/menu/pointfreak_n.png", "/menu/pointgeek_n.png",
			"/menu/timemachine_n.png", "/menu/worldrecord_n.png", "/menu/theachiever_n.png"	};

	public AchieveWindowScreen(int nIndex)
	{
		loadFromFile("/achieve_window.lrs");
		bDrawParent = true;
		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(50);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_HEADER_" + nIndex));
		((UIStaticText)findByID(ID_STATIC_DESC)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_LONG_DESCRIPTION_" + nIndex));
		// Passing the same texture to all three arguments keeps the icon looking the same in every
		// button state.
		if (CGAchievements.isAchievementCompleted(nIndex))
		{
			((UIButton)findByID(ID_BUTTON_ICON)).setTextures(normalTextures[nIndex], normalTextures[nIndex], normalTextures[nIndex]);
			((UIStaticText)findByID(ID_STATIC_COMPLETE)).setFontSize(40);
			((UIStaticText)findByID(ID_STATIC_COMPLETE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_COMPLETED"));
		}
		else
		{
			((UIButton)findByID(ID_BUTTON_ICON)).setTextures(inactiveTextures[nIndex], inactiveTextures[nIndex], inactiveTextures[nIndex]);
			((UIStaticText)findByID(ID_STATIC_COMPLETE)).setFontSize(40);
			((UIStaticText)findByID(ID_STATIC_COMPLETE)).setText("");
		}
	}

	@Override
	public void onBack()
	{
		// A popup opened without a parent returns to a new achievements list.
		if (getParent() == null)
		{
			setParent(new AchievementsScreen());
		}
		UIScreen.SetNextScreen(null);
		readyForClose = true;
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		// Only the back button is handled; any other ID returns false.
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
}
