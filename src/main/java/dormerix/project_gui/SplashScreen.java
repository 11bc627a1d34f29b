package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.Options;

/**
 * Title shown after the sound prompt. The main menu draws and updates the game behind it, so the
 * first level is loaded here with LoadingScreen's steps (one every 20 updates) and left inactive
 * before the menu opens. Keeps the default modal level: the game is stopped meanwhile.
 */
public class SplashScreen extends UIScreen
{
	protected static final int ID_STATIC_TITLE = 200;
	protected static final int ID_STATIC_TEXT = 201;
	/**
	 * Counts updates. Loading runs at 20, 40, 60, 80 and 100, and the menu opens at 120.
	 */
	int nTicker = 0;

	public SplashScreen()
	{
		loadFromFile("/splash_view.lrs");
		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(70.f);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SPLASH_TITLE"));
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(36.f);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING"));
		SetTransition(eTransitionType_Black, eTransitionType_Black, 300);
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF000000);
	}

	/**
	 * Back does nothing, so the loading sequence always runs to its end.
	 */
	@Override
	public void onBack() { }

	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		nTicker++;
		// File numbers start at 1, so m_nCurrentLevel 0 loads /map_1.lrs. The name is rebuilt on
		// every update from the current level value.
		String levelToLoad = "/map_" + (CGEngine.m_nCurrentLevel + 1) + ".lrs";

		// Same order as LoadingScreen: start, then four steps; no endLoading (that enters the game).
		if (nTicker == 20)
			ApplicationData.getGame().startLoading(levelToLoad);
		else if (nTicker == 40 || nTicker == 60 || nTicker == 80 || nTicker == 100)
			ApplicationData.getGame().stepLoading(levelToLoad);
		else if (nTicker == 120)
		{
			// Loaded but inactive, as QuitLevelScreen leaves the game for the menu.
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			SetNextScreen(new MainMenuScreen());
			readyForClose = true;
			StartTransitionOut();
		}
	}
}
