package dormerix;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.project_gui.SplashScreen;
import dormerix.system.Options;
import dormerix.system.Platform;

/** One short test a job, through AppActivity and its OpenGLRenderer as a player would go. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	private Host host;

	@Before
	public void setUp() throws Exception {
		Platform.STEP_DELTA_TIME_IN_MS = 16;
		host = new Host(false).coldStart();
	}

	@After
	public void tearDown() {
		Platform.STEP_DELTA_TIME_IN_MS = 0;
	}

	@Test
	public void startGoesThroughLogosAndSoundPromptToMenu() throws Exception {
		long t = System.currentTimeMillis();
		assertTrue(host.until(SoundScreen.class, 400));
		host.touch(130, 490);
		assertTrue(Options.MusicOnOff && Options.SoundOnOff);
		assertTrue(host.until(SplashScreen.class, 60));
		assertTrue(host.until(MainMenuScreen.class, 300));
		System.out.println("took " + (System.currentTimeMillis() - t) + " " + Host.texts());
	}
}
