/*
 * Achievement list: each achievement has one button, and the button IDs start at
 * ID_BUTTON_FIRSTACHIEVE. UpdateInfo chooses each button's normal or inactive texture from its
 * completion state. Touching a button opens the detail popup for that index with this screen as
 * its parent, and Back returns to the parent or to a new main menu.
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

public class AchievementsScreen extends UIScreen
{
	protected static final int ID_STATIC_TITLE = 9;
	protected static final int	ID_BUTTON_FIRSTACHIEVE	= 10;
	protected static final int	ID_BUTTON_BACK			= 35;

	/**
	 * Three parallel tables of seven entries, indexed by achievement number.
	 */
	protected static String[] normalTextures =
	{
		"/menu/thekicker.png",
		"/menu/thepowerkicker.png",
		"/menu/pointfreak.png",
		"/menu/pointgeek.png",
		"/menu/timemachine.png",
		"/menu/worldrecord.png",
		"/menu/theachiever.png"
	};

	protected static String[] inactiveTextures =
	{
		"/menu/thekicker_n.png",
		"/menu/thepowerkicker_n.png",
		"/menu/pointfreak_n.png",
		"/menu/pointgeek_n.png",
		"/menu/timemachine_n.png",
		"/menu/worldrecord_n.png",
		"/menu/theachiever_n.png"
	};

	protected static String[] selectTextures =
	{
		"/menu/thekicker_s.png",
		"/menu/thepowerkicker_s.png",
		"/menu/pointfreak_s.png",
		"/menu/pointgeek_s.png",
		"/menu/timemachine_s.png",
		"/menu/worldrecord_s.png",
		"/menu/theachiever_s.png"
	};

	public AchievementsScreen()
	{
		loadFromFile("/achievements_view.lrs");
		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(50);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS"));
		UpdateInfo();
	}
	
	protected void UpdateInfo()
	{
		// The count must match the texture table lengths and the button IDs in the layout.
		for(int i = 0; i < CGAchievements.eMaxAchievements; i++)
		{
			// Completed achievements get the normal texture and the others get the "_n" one; the
			// second argument is the "_s" texture in both cases.
			if(CGAchievements.isAchievementCompleted(i))
			{
				((UIButton)findByID(ID_BUTTON_FIRSTACHIEVE + i)).setTextures(normalTextures[i], selectTextures[i], normalTextures[i]);
			}
			else
			{
				((UIButton)findByID(ID_BUTTON_FIRSTACHIEVE + i)).setTextures(inactiveTextures[i], selectTextures[i], inactiveTextures[i]);
			}
		}
	}

	@Override
	public void onBack()
	{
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
		// Buttons 10 up to 10 + eMaxAchievements - 1 map to indexes, so ID 13 opens achievement 3.
		if (nID >= ID_BUTTON_FIRSTACHIEVE && nID < ID_BUTTON_FIRSTACHIEVE + CGAchievements.eMaxAchievements)
		{
			UIScreen.SetNextScreen(new AchieveWindowScreen(nID - ID_BUTTON_FIRSTACHIEVE));
			// Setting this screen as parent makes the popup's onBack return here instead of
			// building a new list.
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
		}
		else if (nID == ID_BUTTON_BACK)
		{
			// The click sound plays only for the back button.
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
