/*
 * Shows six language buttons whose labels are translated in the language active when the screen is
 * built. A tap on a button stores the chosen language index, reloads the language data, records
 * that a choice was made, queues the sound screen and flags this screen for closing. The branches
 * differ only in the stored index, from 0 for the first button to 5 for the sixth.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

public class LanguageScreen extends UIScreen
{
	// Buttons IDs.
	protected static final int ID_BUTTON_LANGUAGE1 = 116;
	protected static final int ID_BUTTON_LANGUAGE2 = 117;
	protected static final int ID_BUTTON_LANGUAGE3 = 118;
	protected static final int ID_BUTTON_LANGUAGE4 = 119;
	protected static final int ID_BUTTON_LANGUAGE5 = 120;
	protected static final int ID_BUTTON_LANGUAGE6 = 121;

	// Text IDs.
	protected static final int ID_STATIC_LANGUAGE1 = 216;
	protected static final int ID_STATIC_LANGUAGE2 = 217;
	protected static final int ID_STATIC_LANGUAGE3 = 218;
	protected static final int ID_STATIC_LANGUAGE4 = 219;
	protected static final int ID_STATIC_LANGUAGE5 = 220;
	protected static final int ID_STATIC_LANGUAGE6 = 221;

	/**
	 * The six buttons are cast and configured without null checks, so the layout must contain all
	 * of them; label widgets are optional.
	 */
	public LanguageScreen()
	{
		// The layout must load first, since every lookup below searches the widgets it creates.
		loadFromFile("/language_view.lrs");

		((UIButton) findByID(ID_BUTTON_LANGUAGE1)).SetChangeSizeOnSelect(1.2f);
		((UIButton) findByID(ID_BUTTON_LANGUAGE2)).SetChangeSizeOnSelect(1.2f);
		((UIButton) findByID(ID_BUTTON_LANGUAGE3)).SetChangeSizeOnSelect(1.2f);
		((UIButton) findByID(ID_BUTTON_LANGUAGE4)).SetChangeSizeOnSelect(1.2f);
		((UIButton) findByID(ID_BUTTON_LANGUAGE5)).SetChangeSizeOnSelect(1.2f);
		((UIButton) findByID(ID_BUTTON_LANGUAGE6)).SetChangeSizeOnSelect(1.2f);

		// Each label is set only if its widget exists, and its text uses the language selected
		// when this screen was built, so a missing ID is simply skipped.
		if (findByID(ID_STATIC_LANGUAGE1) != null)
		{
			((UIStaticText) findByID(ID_STATIC_LANGUAGE1)).setFontSize(40.0f);
			((UIStaticText) findByID(ID_STATIC_LANGUAGE1)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ENG"));
		}

		if (findByID(ID_STATIC_LANGUAGE2) != null)
		{
			((UIStaticText) findByID(ID_STATIC_LANGUAGE2)).setFontSize(40.0f);
			((UIStaticText) findByID(ID_STATIC_LANGUAGE2)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_GER"));
		}

		if (findByID(ID_STATIC_LANGUAGE3) != null)
		{
			((UIStaticText) findByID(ID_STATIC_LANGUAGE3)).setFontSize(40.0f);
			((UIStaticText) findByID(ID_STATIC_LANGUAGE3)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_FRA"));
		}

		if (findByID(ID_STATIC_LANGUAGE4) != null)
		{
			((UIStaticText) findByID(ID_STATIC_LANGUAGE4)).setFontSize(40.0f);
			((UIStaticText) findByID(ID_STATIC_LANGUAGE4)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ITA"));
		}

		if (findByID(ID_STATIC_LANGUAGE5) != null)
		{
			((UIStaticText) findByID(ID_STATIC_LANGUAGE5)).setFontSize(40.0f);
			((UIStaticText) findByID(ID_STATIC_LANGUAGE5)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SPA"));
		}

		if (findByID(ID_STATIC_LANGUAGE6) != null)
		{
			((UIStaticText) findByID(ID_STATIC_LANGUAGE6)).setFontSize(40.0f);
			((UIStaticText) findByID(ID_STATIC_LANGUAGE6)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_PORT"));
		}
	}

	/**
	 * Returns true for any of the six language buttons and false for every other ID.
	 */
	public boolean onTouchUpAction(int buttonId)
	{
		boolean isTouchedUp = true;

		if (buttonId == ID_BUTTON_LANGUAGE1)
		{
			// English.
			Options.languageID = 0;

			// The index is assigned before the reload, so any read of Options.languageID during
			// loadLanguages sees the new choice.
			ApplicationData.loadLanguages();
			Options.isLanguageSelected = true;
			// The sound screen is queued and this screen flagged for closing; every branch ends
			// with this same pair of steps.
			UIScreen.SetNextScreen(new SoundScreen());
			readyForClose = true;
		}
		else if (buttonId == ID_BUTTON_LANGUAGE2)
		{
			// German.
			Options.languageID = 1;

			// Identical to the first branch apart from the stored index, 1 here.
			ApplicationData.loadLanguages();
			Options.isLanguageSelected = true;
			UIScreen.SetNextScreen(new SoundScreen());
			readyForClose = true;
		}
		else if (buttonId == ID_BUTTON_LANGUAGE3)
		{
			// French.
			Options.languageID = 2;

			ApplicationData.loadLanguages();
			Options.isLanguageSelected = true;
			UIScreen.SetNextScreen(new SoundScreen());
			readyForClose = true;
		}
		else if (buttonId == ID_BUTTON_LANGUAGE4)
		{
			// Italian.
			Options.languageID = 3;

			ApplicationData.loadLanguages();
			Options.isLanguageSelected = true;
			UIScreen.SetNextScreen(new SoundScreen());
			readyForClose = true;
		}
		else if (buttonId == ID_BUTTON_LANGUAGE5)
		{
			// Spanish.
			Options.languageID = 4;

			ApplicationData.loadLanguages();
			Options.isLanguageSelected = true;
			UIScreen.SetNextScreen(new SoundScreen());
			readyForClose = true;
		}
		else if (buttonId == ID_BUTTON_LANGUAGE6)
		{
			// Portuguese.
			Options.languageID = 5;

			ApplicationData.loadLanguages();
			Options.isLanguageSelected = true;
			UIScreen.SetNextScreen(new SoundScreen());
			readyForClose = true;
		}
		else
		{
			// No button was pushed.
			isTouchedUp = false;
		}

		// False tells the caller the ID matched none of the language buttons.
		return isTouchedUp;
	}
}
