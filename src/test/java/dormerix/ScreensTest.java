/*
 * Drives the screens outside a run as a player would, on the 480×800 surface Host sets up, with
 * touches at fixed coordinates, the back key and focus changes, then waits for screen changes with
 * host.until, which steps frames and returns false when the screen never shows. Each test begins
 * with Host.forTest, so statics such as Options and the career start as a fresh app has them.
 * Results are read from the current screen's texts, from the Options and CGUserCareer statics, and
 * from store files in the app's files directory.
 */
package dormerix;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.AbortAppScreen;
import dormerix.project_gui.AboutScreen;
import dormerix.project_gui.AchieveWindowScreen;
import dormerix.project_gui.AchievementsScreen;
import dormerix.project_gui.BestScoresScreen;
import dormerix.project_gui.ConsoleScreen;
import dormerix.project_gui.EnterNameScreen;
import dormerix.project_gui.HelpScreen;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.LanguageScreen;
import dormerix.project_gui.LevelLostScreen;
import dormerix.project_gui.LevelPauseScreen;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.OptionsScreen;
import dormerix.project_gui.ResetAppScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.project_gui.SplashScreen;
import dormerix.project_gui.SubHelp1Screen;
import dormerix.project_gui.SubHelp2Screen;
import dormerix.project_gui.SubHelp3Screen;
import dormerix.project_gui.SubHelp4Screen;
import dormerix.system.Options;

/** The screens outside a run, through AppActivity and its OpenGLRenderer as a player would go. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Replaced mid-test by the focus-loss test, so the lines after that point act on the new host.
	 */
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = Host.forTest();
	}

	/** Opens a screen no flow reaches over the current one, as its parent. */
	private void open(UIScreen screen) throws Exception {
		// The parent is set first, so that closing the new screen brings back the one shown now.
		screen.setParent(Host.screen());
		UIScreen.SetNextScreen(screen);
		// The current screen is flagged ready to close, as a touch-driven switch leaves it, so the
		// pending next screen takes its place within the 5 frames allowed below.
		Host.screen().readyForClose = true;
		assertTrue(host.until(screen.getClass(), 5));
	}

	/**
	 * Whether the named store file exists yet; tests check it before and after a step to see which
	 * step wrote it.
	 */
	private static boolean stored(String store) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), store).exists();
	}

	@Test
	public void startGoesThroughLogosAndSoundPromptToMenu() throws Exception {
		// Up to 400 frames, since the start logos run before the sound prompt shows.
		assertTrue(host.until(SoundScreen.class, 400));
		host.touch(130, 490);
		assertTrue(Options.MusicOnOff && Options.SoundOnOff);
		assertTrue(CGSoundSystem.IsMusicPlayed());
		assertTrue(host.until(SplashScreen.class, 60));
		assertTrue(host.until(MainMenuScreen.class, 300));
		// The expected list follows the order of the menu's visible controls, title first.
		assertEquals(Arrays.asList("Just Jump", "Play", "Best scores", "Options", "Exit"), Host.texts());
	}

	@Test
	public void soundPromptNoTurnsMusicAndSoundsOff() throws Exception {
		assertTrue(host.until(SoundScreen.class, 400));
		// The prompt's right-hand button, "no"; the left one at x 130 is "yes".
		host.touch(350, 490);
		assertFalse(Options.MusicOnOff || Options.SoundOnOff);
		assertFalse(CGSoundSystem.IsMusicPlayed());
		assertTrue(host.until(MainMenuScreen.class, 400));
	}

	@Test
	public void mainMenuLeadsToEachScreenAndBackKeyToExitPrompt() throws Exception {
		host.toMenu();
		host.touch(240, 450);
		assertTrue(host.until(BestScoresScreen.class, 5));
		host.back();
		assertTrue(host.until(MainMenuScreen.class, 5));
		host.touch(240, 570);
		assertTrue(host.until(OptionsScreen.class, 5));
		host.back();
		assertTrue(host.until(MainMenuScreen.class, 5));
		host.touch(240, 690);
		assertTrue(host.until(AbortAppScreen.class, 5));
		host.back();
		assertTrue(host.until(MainMenuScreen.class, 5));
		// On the main menu the back key opens the exit prompt, and on that prompt it returns to
		// the menu.
		host.back();
		assertTrue(host.until(AbortAppScreen.class, 5));
		host.back();
		assertTrue(host.until(MainMenuScreen.class, 5));
		host.touch(240, 330);
		assertTrue(host.until(LoadingScreen.class, 30));
	}

	@Test
	public void optionsTogglesAreSaved() throws Exception {
		host.toMenu();
		host.touch(240, 570);
		assertTrue(host.until(OptionsScreen.class, 5));
		// Music, sound and accelerometer, in that order down the screen: 150, 240, 330.
		host.touch(240, 150);
		host.touch(240, 240);
		host.touch(240, 330);
		assertFalse(Options.MusicOnOff || Options.SoundOnOff);
		assertTrue(Options.Accelerometer);
		assertFalse(CGSoundSystem.IsMusicPlayed());

		host.restart();
		// The statics are set opposite to the saved values, so that only
		// readConfigurationFromStore can bring back the saved ones; otherwise values left over in
		// memory would pass the checks as well.
		Options.MusicOnOff = Options.SoundOnOff = true;
		Options.Accelerometer = false;
		Options.readConfigurationFromStore();
		assertFalse(Options.MusicOnOff || Options.SoundOnOff);
		assertTrue(Options.Accelerometer);
	}

	@Test
	public void optionsShowCreditsHelpTopicsAndResetTheCareer() throws Exception {
		host.toMenu();
		// A score is added first so that the reset at the end has something to clear.
		CGUserCareer.AddNewScore(500, "7");
		host.touch(240, 570);
		assertTrue(host.until(OptionsScreen.class, 5));

		host.touch(240, 420);
		assertTrue(host.until(AboutScreen.class, 5));
		float scroll = creditsScroll();
		host.frames(30);
		assertTrue(creditsScroll() > scroll);
		host.touch(240, 735);
		assertTrue(host.until(OptionsScreen.class, 5));

		host.touch(240, 510);
		assertTrue(host.until(HelpScreen.class, 5));
		List<Class<? extends UIScreen>> pages = Arrays.asList(SubHelp1Screen.class, SubHelp2Screen.class, SubHelp3Screen.class, SubHelp4Screen.class);
		for (int i = 0; i < 4; i++) {
			// Topics sit 120 px apart: y 200, 320, 440 and 560 for pages 1 to 4.
			host.touch(240, 200 + 120 * i);
			assertTrue(host.until(pages.get(i), 5));
			host.touch(240, 730);
			assertTrue(host.until(HelpScreen.class, 5));
		}
		host.touch(240, 725);
		assertTrue(host.until(OptionsScreen.class, 5));

		host.touch(240, 600);
		assertTrue(host.until(ResetAppScreen.class, 5));
		host.touch(135, 510);
		assertTrue(host.until(OptionsScreen.class, 5));
		assertEquals(0, CGUserCareer.m_arrLevelScore[0]);
	}

	private static float creditsScroll() throws Exception {
		// Reads the private scroll position of control 10000, the credits text, by reflection.
		Field f = UIStaticText.class.getDeclaredField("m_fScrollPos");
		f.setAccessible(true);
		return f.getFloat(Host.screen().findByID(10000));
	}

	@Test
	public void bestScoresShowTheTopTenWithTheirCoins() throws Exception {
		host.toMenu();
		// Eleven scores in mixed order, each with s/100 as its coin text: 1100 gives "11" and 100
		// gives "1". Only the ten best are kept, so 100 drops out.
		int[] scores = { 300, 1100, 100, 700, 500, 900, 200, 1000, 400, 800, 600 };
		for (int s : scores)
			CGUserCareer.AddNewScore(s, ApplicationData.defaultFont.encodeDynamicString("" + s / 100));
		host.touch(240, 450);
		assertTrue(host.until(BestScoresScreen.class, 5));
		List<String> rows = new ArrayList<String>();
		for (int i = 1; i <= 10; i++) {
			// Row i pairs "i. score" with the coin text: i = 1 gives "1. 1100" and "11", i = 10
			// gives "10. 200" and "2".
			rows.add(i + ". " + (1200 - 100 * i));
			rows.add("" + (12 - i));
		}
		List<String> texts = Host.texts();
		// The 20 row texts are compared with the 20 texts that come just before the screen's last
		// text.
		assertEquals(rows, texts.subList(texts.size() - 21, texts.size() - 1));
	}

	@Test
	public void exitPromptNoReturnsYesSavesAndCloses() throws Exception {
		host.toMenu();
		CGUserCareer.AddNewScore(4321, "9");
		host.touch(240, 690);
		assertTrue(host.until(AbortAppScreen.class, 5));
		host.touch(345, 510);
		assertTrue(host.until(MainMenuScreen.class, 5));
		assertFalse(host.controller.get().isFinishing());

		host.touch(240, 690);
		assertTrue(host.until(AbortAppScreen.class, 5));
		// Nothing is stored before "yes", so the store read below can only have come from the
		// exit.
		assertFalse(stored("UserCareer"));
		host.touch(135, 510);
		assertTrue(host.controller.get().isFinishing());
		// The in-memory career is cleared, so that Load has to restore 4321 from the store.
		CGUserCareer.Reset();
		CGUserCareer.Load();
		assertEquals(4321, CGUserCareer.m_arrLevelScore[0]);

		int pid = android.os.Process.myPid();
		assertFalse(ShadowProcess.wasKilled(pid));
		// The process counts as killed only after the activity goes through pause, stop and
		// destroy, not when it starts finishing.
		host.controller.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(pid));
	}

	@Test
	public void focusLossPausesAndSavesAndStateSurvivesANewProcess() throws Exception {
		host.toMenu();
		host.touch(240, 330);
		assertTrue(host.until(HudScreen.class, 400));
		CGUserCareer.AddNewScore(999, "3");
		// Changed after the run starts and before the focus loss, so only a save from then on can
		// carry these values into the new process.
		Options.Accelerometer = true;
		assertTrue(CGSoundSystem.IsMusicPlayed());
		assertFalse(stored("UserCareer") || stored("Achievements"));

		host.focus(false);
		// No frames are stepped: the pause screen is already current right after the focus change.
		assertTrue(Host.screen() instanceof LevelPauseScreen);
		assertFalse(CGSoundSystem.IsMusicPlayed());
		assertTrue(stored("UserCareer") && stored("Achievements"));
		host.focus(true);
		assertTrue(CGSoundSystem.IsMusicPlayed());

		host.finish();
		Options.Accelerometer = false;
		// The career is cleared and Accelerometer is set back, so that the cold start must read
		// both from the store.
		CGUserCareer.Reset();
		host = new Host(false).coldStart();
		assertTrue(Options.Accelerometer);
		assertEquals(999, CGUserCareer.m_arrLevelScore[0]);
	}

	@Test
	@Config(qualifiers = "de")
	public void germanDeviceShowsGermanTexts() throws Exception {
		host.toMenu();
		assertEquals(1, Options.languageID);
		assertEquals(Arrays.asList("Just Jump", "Spielen", "Bestenliste", "Optionen", "Beenden"), Host.texts());
	}

	@Test
	public void languageScreenSetsTheLanguageThenAsksForSound() throws Exception {
		host.toMenu();
		open(new LanguageScreen());
		// The touch at y 290 picks language 1.
		host.touch(240, 290);
		assertEquals(1, Options.languageID);
		assertTrue(Options.isLanguageSelected);
		assertTrue(host.until(SoundScreen.class, 5));
	}

	@Test
	public void achievementOpensItsWindowAndBackReturns() throws Exception {
		host.toMenu();
		open(new AchievementsScreen());
		host.touch(380, 200);
		assertTrue(host.until(AchieveWindowScreen.class, 5));
		assertTrue(Host.texts().contains("Point Freak"));
		host.touch(240, 705);
		assertTrue(host.until(AchievementsScreen.class, 5));
		host.touch(240, 725);
		assertTrue(host.until(MainMenuScreen.class, 5));
	}

	@Test
	public void consoleCodeTogglesAFlagAndBackReturns() throws Exception {
		host.toMenu();
		// Code 1000 sent to the menu opens the console.
		Host.screen().onExternalMethod(1000);
		assertTrue(host.until(ConsoleScreen.class, 5));
		boolean fps = CGEngine.m_bDisplayFPS;
		host.touch(115, 185);
		host.touch(245, 575);
		host.touch(115, 185);
		// The flag's value before the touches is saved and its negation expected, so the check
		// holds whichever way the flag starts.
		assertEquals(!fps, CGEngine.m_bDisplayFPS);
		host.touch(240, 735);
		assertTrue(host.until(MainMenuScreen.class, 5));
	}

	@Test
	public void enterNameAddsTheScoreUnderTheTypedName() throws Exception {
		host.toMenu();
		// Set before the screen opens, since the score added under the typed name is
		// CGLevelStats.m_nScore.
		CGLevelStats.m_nScore = 1234;
		open(new EnterNameScreen());
		// Two key touches type the name, checked below as "JO"; the touch at y 605 confirms it.
		host.touch(338, 400);
		host.touch(438, 330);
		host.touch(240, 605);
		assertEquals(1234, CGUserCareer.m_arrLevelScore[0]);
		assertEquals("JO", ApplicationData.defaultFont.decodeString(CGUserCareer.m_arrLevelDate[0]));
		assertTrue(host.until(LevelLostScreen.class, 30));
	}
}
