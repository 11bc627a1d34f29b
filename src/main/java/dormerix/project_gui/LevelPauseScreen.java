package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * Pause overlay drawn over the HUD. Each choice opens its screen with this one as parent, or
 * resumes play.
 */
public class LevelPauseScreen extends UIScreen
{
	// Buttons IDs.
	protected static final int ID_BUTTON_RESUME = 125;
	protected static final int ID_BUTTON_OPTION = 127;
	protected static final int ID_BUTTON_QUIT = 128;
	protected static final int ID_BUTTON_RESTART = 126;

	// Text IDs.
	protected static final int ID_STATIC_1 = 225;
	protected static final int ID_STATIC_2 = 226;
	protected static final int ID_STATIC_3 = 227;
	protected static final int ID_STATIC_4 = 228;

	public LevelPauseScreen()
	{
		loadFromFile("/pause_view.lrs");

		// What should be rendered as a background for this screen.
		bDrawParent = true;

		// With which modal screen the modal screen will end.
		m_nModalScreen = 1;
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, -2013265920L);
	}

	public void onFocusBack()
	{
		super.onFocusBack();
		ApplicationData.setGameMode();
	}

	public void onBack()
	{
		// This screen will be removed from screen stack.
		readyForClose = true;
	}

	public boolean onTouchUpAction(int buttonId)
	{
		boolean isTouchedUp = true;

		if (buttonId == ID_BUTTON_QUIT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen(new QuitLevelScreen());
			UIScreen.GetNextScreen().setParent(this);
			// This screen will be removed from screen stack.
			readyForClose = true;
		}
		else if (buttonId == ID_BUTTON_OPTION)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen(new OptionsScreen());
			UIScreen.GetNextScreen().setParent(this);
			// This screen will be removed from screen stack.
			readyForClose = true;

		}
		else if (buttonId == ID_BUTTON_RESTART)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			UIScreen.SetNextScreen(new RestartLevelScreen());
			UIScreen.GetNextScreen().setParent(this);
			// This screen will be removed from screen stack.
			readyForClose = true;
		}
		else if (buttonId == ID_BUTTON_RESUME)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// No next screen is set, so closing returns to the parent HUD.
			UIScreen.SetNextScreen(null);
			// This screen will be removed from screen stack.
			readyForClose = true;

			// Resume fires the first jump if the run was still waiting to start; otherwise it just
			// clears the pause.
			if ((CGEngine.m_bGameActive == true) &&
				(CGEngine.m_bStartState == true) &&
				(CGEngine.m_bPause == false) &&
				(CGEngine.m_bEnableJump == true))
			{
				CGEngine.m_Cannon.Action();
				CGEngine.m_Hero.FirstJump(2.0f);
			}
			else if (CGEngine.m_bPause == true)
				CGEngine.m_bPause = false;
		}
		else
		{
			// No button was pushed.
			isTouchedUp = false;
		}

		return isTouchedUp;
	}
}
