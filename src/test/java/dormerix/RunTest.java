package dormerix;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.LevelLostScreen;
import dormerix.project_gui.LevelPauseScreen;
import dormerix.project_gui.LevelWinScreen;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.OptionsScreen;
import dormerix.project_gui.QuitLevelScreen;
import dormerix.project_gui.RestartLevelScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.project_gui.SteeringInfoScreen;
import dormerix.project_gui.SteeringInfoScreenAccel;
import dormerix.project_gui.TextInfoScreen;
import dormerix.system.Options;

/** A run, its HUD, hints, pause menu and tilt steering, through AppActivity and its OpenGLRenderer as a player would go. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {

	private Host host;

	@Before
	public void setUp() throws Exception {
		host = Host.forTest();
	}

	/** Play on the main menu: the loading screen, then the HUD of a new run. */
	private void play() throws Exception {
		// Play is the menu's first button, at y 330.
		host.touch(240, 330);
		assertTrue(host.until(LoadingScreen.class, 60));
		// Loading may take far more frames than the menu's fade-out, hence 400.
		assertTrue(host.until(HudScreen.class, 400));
	}

	/** A hint over the HUD, closed by a touch. */
	private void closeHint(Class<? extends TextInfoScreen> hint) throws Exception {
		assertTrue(host.until(hint, 60));
		// The middle of the screen is enough to close the hint.
		host.touch(240, 400);
		assertTrue(host.until(HudScreen.class, 30));
	}

	/** A tap in the lower middle: launches from the cannon, jumps off a waiting platform, steers neither way. */
	private void tap() throws Exception {
		host.touch(240, 600);
	}

	private static boolean over() {
		return Host.screen() instanceof LevelWinScreen || Host.screen() instanceof LevelLostScreen;
	}

	/** Never steering, only tapping now and then, the hero misses platforms until the lives are gone. */
	private void playOut() throws Exception {
		// At most 400 taps, 20 frames apart: 8000 frames before the run must have ended.
		for (int i = 0; i < 400 && !over(); i++) {
			tap();
			host.frames(20);
		}
		assertTrue(over());
		assertEquals(0, CGLevelStats.m_Lifes);
	}

	/** What the player paid this run: every coin adds to both, a purchase takes from the money only. */
	private static int paid() {
		// Example: 30 coins picked up and 15 money left means 15 paid. Setting m_nMoney by hand
		// shifts this too, so each check reads paid() again after it.
		return CGLevelStats.m_nCoins - CGUserCareer.m_nMoney;
	}

	@Test
	public void runClimbsEndsOnLostLivesAndSavesItsScore() throws Exception {
		host.toMenu();
		play();
		assertTrue(ApplicationData.isInGameMode());
		closeHint(SteeringInfoScreen.class);
		tap();
		// The first tap fires the cannon and ends the start state.
		assertFalse(CGEngine.m_bStartState);
		host.frames(30);
		int climbed = CGLevelStats.m_nScore;
		host.frames(30);
		// The score grows while the hero climbs, so it must rise across both 30-frame spans.
		assertTrue(climbed > 0 && CGLevelStats.m_nScore > climbed);

		playOut();
		int first = CGLevelStats.m_nScore;
		assertTrue(Host.screen() instanceof LevelWinScreen); // beats the empty table
		assertEquals(first, CGUserCareer.m_arrLevelScore[0]);
		// The table keeps each run's coin count, in the font's encoding, beside its score.
		assertEquals("" + CGLevelStats.m_nCoins, ApplicationData.defaultFont.decodeString(CGUserCareer.m_arrLevelDate[0]));
		assertTrue(Host.texts().contains("" + first));

		host.touch(135, 650); // replay
		assertTrue(host.until(LoadingScreen.class, 60));
		assertTrue(host.until(HudScreen.class, 400));
		tap();
		playOut();
		int second = CGLevelStats.m_nScore;
		// The second run wins only if it beats the first, which now holds the table's top place.
		assertEquals(second > first ? LevelWinScreen.class : LevelLostScreen.class, Host.screen().getClass());
		int best = Math.max(first, second), other = Math.min(first, second);
		host.touch(345, 650); // menu
		assertTrue(host.until(MainMenuScreen.class, 60));
		assertTrue(ApplicationData.isMainMenuMode());

		// a new process reads the career from its store
		host.finish();
		// Clearing the career in memory means the values below can only come from the store.
		CGUserCareer.Reset();
		host.coldStart();
		assertEquals(best, CGUserCareer.m_arrLevelScore[0]);
		assertEquals(other, CGUserCareer.m_arrLevelScore[1]);
	}

	@Test
	public void hudSellsAffordablePowerupsAndPauses() throws Exception {
		host.toMenu();
		play();
		closeHint(SteeringInfoScreen.class);
		tap();

		// 10 is short of the 15 power-up 2 costs, so the touch must buy nothing.
		CGUserCareer.m_nMoney = 10;
		int paid = paid();
		host.touch(430, 230); // power-up 2: 15
		assertEquals(paid, paid());
		assertEquals(-1, CGEngine.m_nPowerupType);

		CGUserCareer.m_nMoney = 20;
		// Money at 15 brings up a hint over the HUD; it must be closed before the next touch
		// reaches the HUD.
		closeHint(TextInfoScreen.class); // the first time money reaches 15
		paid = paid();
		host.touch(430, 140); // power-up 1: 25
		assertEquals(paid, paid());
		assertEquals(-1, CGEngine.m_nPowerupType);
		// 20 covers power-up 2 but not power-up 1.
		host.touch(430, 230);
		assertEquals(paid + 15, paid());
		assertEquals(2, CGEngine.m_nPowerupType);

		CGUserCareer.m_nMoney = 30;
		closeHint(TextInfoScreen.class); // the first time money reaches 25
		paid = paid();
		host.touch(430, 140);
		assertEquals(paid + 25, paid());
		assertEquals(1, CGEngine.m_nPowerupType);

		// The pause button, top right.
		host.touch(430, 50);
		assertTrue(host.until(LevelPauseScreen.class, 30));
		assertTrue(CGEngine.m_bPause);
	}

	@Test
	public void hintsShowOncePerCareer() throws Exception {
		host.toMenu();
		play();
		closeHint(SteeringInfoScreen.class);
		tap();
		host.frames(30);
		assertTrue(CGLevelStats.m_nScore > 0); // the run goes on
		CGUserCareer.m_nMoney = 15;
		closeHint(TextInfoScreen.class);
		CGUserCareer.m_nMoney = 25;
		closeHint(TextInfoScreen.class);

		// Both money hints were seen in the first run, so the second must show none.
		host.touch(430, 50); // pause, restart, yes: a second run
		assertTrue(host.until(LevelPauseScreen.class, 30));
		host.touch(240, 370);
		assertTrue(host.until(RestartLevelScreen.class, 30));
		host.touch(135, 510);
		assertTrue(host.until(HudScreen.class, 400));
		// 60 frames without a hint: the flags outlived the restart.
		assertFalse(host.until(TextInfoScreen.class, 60));
		tap();
		// Money reaches 25 again in the new run, and still no hint comes.
		CGUserCareer.m_nMoney = 25;
		assertFalse(host.until(TextInfoScreen.class, 60));
	}

	@Test
	public void pauseMenuResumesRestartsShowsOptionsAndQuits() throws Exception {
		host.toMenu();
		play();
		closeHint(SteeringInfoScreen.class);
		tap();

		host.touch(430, 50);
		assertTrue(host.until(LevelPauseScreen.class, 30));
		host.touch(240, 250); // resume
		assertTrue(host.until(HudScreen.class, 30));
		assertFalse(CGEngine.m_bPause);

		host.touch(430, 50);
		assertTrue(host.until(LevelPauseScreen.class, 30));
		host.back(); // back to the run, held until a tap
		assertTrue(host.until(HudScreen.class, 30));
		tap();
		assertFalse(CGEngine.m_bPause);

		host.touch(430, 50);
		assertTrue(host.until(LevelPauseScreen.class, 30));
		host.touch(240, 490); // options
		assertTrue(host.until(OptionsScreen.class, 30));
		// Control 114 is Reset; inside a run it is hidden.
		assertFalse(Host.screen().findByID(114).isVisible()); // reset game
		host.back();
		assertTrue(host.until(LevelPauseScreen.class, 30));

		host.touch(240, 370); // restart
		assertTrue(host.until(RestartLevelScreen.class, 30));
		host.touch(135, 510);
		assertTrue(host.until(LoadingScreen.class, 60));
		assertTrue(host.until(HudScreen.class, 400));
		// A restarted run waits at the cannon again.
		assertTrue(CGEngine.m_bStartState);

		host.touch(430, 50);
		assertTrue(host.until(LevelPauseScreen.class, 30));
		host.touch(240, 610); // quit
		assertTrue(host.until(QuitLevelScreen.class, 30));
		host.touch(135, 510);
		assertTrue(host.until(MainMenuScreen.class, 60));
		assertTrue(ApplicationData.isMainMenuMode());
	}

	@Test
	public void tiltSteersTheHeroWhenTheAccelerometerIsOn() throws Exception {
		host.toMenu();
		host.touch(240, 570);
		assertTrue(host.until(OptionsScreen.class, 30));
		host.touch(240, 330); // accelerometer
		assertTrue(Options.Accelerometer);
		host.back();
		assertTrue(host.until(MainMenuScreen.class, 30));
		play();
		closeHint(SteeringInfoScreenAccel.class);
		tap();

		// x reads +g with the left edge down: 4 m/s² is a tilt to the left, -4 to the right
		float x = CGEngine.m_Hero.m_fX;
		host.tilt(4f);
		host.frames(10);
		// 30 pixels in 10 frames: the tilt moved the hero, not drift.
		assertTrue(CGEngine.m_Hero.m_fX < x - 30);
		x = CGEngine.m_Hero.m_fX;
		host.tilt(-4f);
		host.frames(10);
		assertTrue(CGEngine.m_Hero.m_fX > x + 30);
	}
}
