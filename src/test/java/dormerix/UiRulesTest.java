package dormerix;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.BestScoresScreen;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.LevelPauseScreen;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.OptionsScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.system.Options;

/** dormerix.core_gui as the screens use it: touch dispatch and the screen stack, driven by ApplicationData.Step. */
@RunWith(RobolectricTestRunner.class)
public class UiRulesTest {

	private Host host;
	private UIScreen menu;

	@Before
	public void toMainMenu() throws Exception {
		host = Host.forTest();
		host.toMenu();
		menu = Host.screen();
	}

	/** Play from the menu, no first-run hints, until the HUD shows and the game runs under it. */
	private void toRun() throws Exception {
		// No first-run hints, so no screen comes between the HUD and the run.
		CGUserCareer.m_nTutorialNeeded = CGUserCareer.m_nPowerup1TutorialNeeded = CGUserCareer.m_nPowerup2TutorialNeeded = 0;
		host.touch(240, 330);
		assertTrue(host.until(HudScreen.class, 400));
		// A few frames, so the game is running under the HUD.
		host.frames(20);
	}

	@Test
	public void pressAndReleaseOnAControlCallItsDownThenUpHandler() throws Exception {
		final List<String> calls = new ArrayList<String>();
		UIScreen screen = new UIScreen() {
			{ loadFromFile("/main_menu_view.lrs"); }
			@Override public boolean onTouchDownAction(int id) { calls.add("down " + id); return true; }
			@Override public boolean onTouchUpAction(int id) { calls.add("up " + id); return true; }
		};
		// Made current at once, without a transition or a parent.
		UIScreen.SetCurrentScreen(screen);
		host.press(240, 330); // the layout's button 120
		assertEquals(Arrays.asList("down 120"), calls);
		host.release(240, 330);
		assertEquals(Arrays.asList("down 120", "up 120"), calls);
		host.touch(240, 150); // the title: a label takes no touches
		assertEquals(2, calls.size());
		// An ID not in the layout finds nothing.
		assertNull(screen.findByID(999));
	}

	@Test
	public void checkButtonTogglesBeforeItsHandlerRuns() throws Exception {
		host.touch(240, 570);
		OptionsScreen options = (OptionsScreen) Host.screen();
		assertTrue(Options.MusicOnOff);
		// OptionsScreen reads getCheck() in onTouchDownAction: checked (music off) only if toggled first
		host.press(240, 150);
		// 102 is the music check button.
		assertTrue(((UICheckButton) options.findByID(102)).getCheck());
		assertFalse(Options.MusicOnOff);
	}

	@Test
	public void inARunUnservedTouchesSteerTheGameAndUnaffordablePowerupsAreIgnored() throws Exception {
		toRun();
		host.touch(240, 600); // the HUD's tap: the cannon fires
		assertFalse(CGEngine.m_bStartState);

		host.press(100, 500); // no control there: the game steers left
		assertEquals(-1, CGEngine.m_nSterringValue);
		host.release(100, 500);
		assertEquals(0, CGEngine.m_nSterringValue);
		UIScreen hud = Host.screen();
		UIScreen.SetCurrentScreen(null); // with no screen at all, as when a screen closes with no parent
		host.press(100, 500);
		// With no screen, touches still go straight to the game.
		assertEquals(-1, CGEngine.m_nSterringValue);
		host.release(100, 500);
		UIScreen.SetCurrentScreen(hud);

		CGUserCareer.m_nMoney = 0; // power-up 2 (15) unaffordable: the HUD sets it inactive
		host.touch(430, 230);
		assertNotEquals(2, CGEngine.m_nPowerupType);
		// Money left as it was: nothing was paid.
		assertEquals(0, CGUserCareer.m_nMoney);

		CGUserCareer.m_nMoney = 20;
		host.touch(430, 230);
		assertEquals(2, CGEngine.m_nPowerupType);
		// 20 less the 15 paid leaves 5.
		assertTrue(CGUserCareer.m_nMoney < 15);
	}

	@Test
	public void optionsHidesResetInARunAndItsPlaceTakesNoTouch() throws Exception {
		toRun();
		host.touch(430, 50); // pause
		assertTrue(Host.screen() instanceof LevelPauseScreen);
		host.touch(240, 490); // options
		UIScreen options = Host.screen();
		assertTrue(options instanceof OptionsScreen);
		host.touch(240, 600); // where Reset is: it would open ResetAppScreen
		assertSame(options, Host.screen());
		// Nor is any screen queued for the next frame.
		assertNull(UIScreen.GetNextScreen());
	}

	@Test
	public void nextScreenBecomesCurrentAndClosingReturnsToTheParent() throws Exception {
		host.touch(240, 450); // best scores
		assertTrue(Host.screen() instanceof BestScoresScreen);
		assertSame(menu, Host.screen().getParent());
		// Opening a next screen sets this flag on its parent.
		assertTrue(menu.readyForClose);
		host.back(); // closes with no next screen
		// One frame for the switch back to take place.
		host.frames(1);
		assertSame(menu, Host.screen());
		assertFalse(menu.readyForClose); // onFocusBack, or the menu would close again
	}

	@Test
	public void blackOutTransitionDelaysTheSwitchUntilItsTimeHasPassed() throws Exception {
		assertTrue(menu.IsTransitionOver()); // none started
		host.touch(240, 330); // Play: the menu's 200 ms black fade-out, then the loading screen
		// The fade has only started.
		assertFalse(menu.IsTransitionOver());
		host.frames(10);
		// 10 frames of 16 ms is 160 ms, still short of the 200 ms fade, so the menu stays current.
		assertSame(menu, Host.screen());
		assertTrue(host.until(LoadingScreen.class, 5));
	}
}
