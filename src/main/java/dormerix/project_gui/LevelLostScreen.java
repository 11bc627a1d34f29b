/*
 * Builds the failed-level summary: during construction it pauses the game, fills three label and
 * value pairs (the score, the stored high score and the coin count), then marks the game inactive,
 * unpauses and stops the parent from drawing underneath. Exit switches to main-menu mode and
 * queues the main menu; Next detaches the parent and queues the loading screen. Both end play and
 * start the black fade-out set in the constructor, and the back key behaves like Exit.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class LevelLostScreen extends UIScreen
{
	// Buttons IDs.
	protected static final int ID_BUTTON_NEXT = 120;
	protected static final int ID_BUTTON_EXIT = 121;

	// Text IDs.
	protected static final int ID_STATIC_STATS1 = 200;
	protected static final int ID_STATIC_STATS2 = 201;
	protected static final int ID_STATIC_STATS3 = 202;
	protected static final int ID_STATIC_STATS4 = 203;
	protected static final int ID_STATIC_STATS5 = 204;
	protected static final int ID_STATIC_STATS6 = 205;

	protected boolean m_bEndOfCareer = false;

	public LevelLostScreen()
	{
		// The pause flag is raised while the summary is built and cleared again at the end of the
		// constructor.
		CGEngine.m_bPause = true;

		loadFromFile("/level_fail_view.lrs");

		// With which modal screen the modal screen will end.
		m_nModalScreen = 1;

		((UIStaticText) findByID(ID_STATIC_STATS1)).setFontSize(38.0f);
		((UIStaticText) findByID(ID_STATIC_STATS1)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_STATS1)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULTS_DIST"));

		((UIStaticText) findByID(ID_STATIC_STATS2)).setFontSize(42.0f);
		((UIStaticText) findByID(ID_STATIC_STATS2)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_STATS2)).setText(ApplicationData.defaultFont.encodeDynamicString( CGLevelStats.m_nScore + ""));

		((UIStaticText) findByID(ID_STATIC_STATS3)).setFontSize(38.0f);
		((UIStaticText) findByID(ID_STATIC_STATS3)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_STATS3)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HISCORE"));

		((UIStaticText) findByID(ID_STATIC_STATS4)).setFontSize(42.0f);
		((UIStaticText) findByID(ID_STATIC_STATS4)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_STATS4)).setText(ApplicationData.defaultFont.encodeDynamicString(" " + CGUserCareer.m_arrLevelScore[0]));

		((UIStaticText) findByID(ID_STATIC_STATS5)).setFontSize(38.0f);
		((UIStaticText) findByID(ID_STATIC_STATS5)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_STATS5)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULTS_GEMS"));

		((UIStaticText) findByID(ID_STATIC_STATS6)).setFontSize(42.0f);
		((UIStaticText) findByID(ID_STATIC_STATS6)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_STATS6)).setText(ApplicationData.defaultFont.encodeDynamicString( " " + CGLevelStats.m_nCoins));

		// With m_bGameActive false, the HUD's tap handler neither jumps nor unpauses, whatever the
		// pause flag holds.
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
		// The parent screen is not drawn under this one; drawBackground fills the whole screen
		// instead.
		bDrawParent = false;
		// Sets transition out to black for this screen.
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
	}

	public void onFocusBack()
	{
		super.onFocusBack();
		// Game mode is restored whenever this screen regains focus.
		ApplicationData.setGameMode();
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, -2013265920L);
	}

	/**
	 * The back key runs the Exit path, sound and main-menu switch included.
	 */
	public void onBack()
	{
		// Exit pressed.
		onTouchUpAction(ID_BUTTON_EXIT);
	}

	public boolean onTouchUpAction(int buttonId)
	{
		boolean isTouchedUp = true;

		// Main-menu mode is set before the menu screen is queued, and the fade-out starts last,
		// after the game flags are cleared.
		if (buttonId == ID_BUTTON_EXIT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			readyForClose = true;
			ApplicationData.setMainMenuMode();
			UIScreen.SetNextScreen(new MainMenuScreen());
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			StartTransitionOut();
		}
		else if (buttonId == ID_BUTTON_NEXT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// The parent link is removed before the loading screen is queued, which the Exit
			// branch does not do.
			setParent(null);
			UIScreen.SetNextScreen(new LoadingScreen());
			readyForClose = true;
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			StartTransitionOut();
		}
		else
		{
			// No button was pushed.
			isTouchedUp = false;
		}

		// False tells the caller that neither Exit nor Next was pressed.
		return isTouchedUp;
	}
}
