package dormerix;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;

/**
 * The start: runs AppActivity on the Robolectric host (Host) and carries out the commands of the
 * file given with -Dplay=FILE (mvn -q test -Dtest=Play -Dplay=FILE), on a device in the language
 * given with -Dlanguage (optional).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		String file = System.getProperty("play");
		if (file == null)
			throw new IllegalArgumentException("no command file: mvn -q test -Dtest=Play -Dplay=FILE");
		// -Dlanguage=de: the device's language, before the activity is built
		if (System.getProperty("language") != null)
			RuntimeEnvironment.setQualifiers(System.getProperty("language"));
		// Real time, so a person watching sees the game at display speed.
		Host host = new Host(true);
		host.start();
		for (String line : Files.readAllLines(Paths.get(file))) {
			// A blank line splits into one empty word, which the next test skips.
			String[] w = line.trim().split("\\s+");
			// Lines starting with # are comments; a command missing its numbers ends the run with
			// an exception.
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			System.out.println("> " + line.trim());
			switch (w[0]) {
				case "frames": host.frames(Integer.parseInt(w[1])); break;
				case "touch": host.touch(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
				case "press": host.press(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
				case "release": host.release(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
				case "back": host.back(); break;
				case "tilt": host.tilt(Float.parseFloat(w[1])); break;
				case "focus": host.focus(w[1].equals("on")); break;
				case "restart": host.restart(); break;
				case "show": show(); break;
				default: System.out.println("unknown command: " + line.trim());
			}
			// Posted work runs before the checks below, so a finish or kill asked for by this
			// command is seen at once.
			ShadowLooper.idleMainLooper();
			// What the device does when the app finishes its activity or ends its process.
			if (host.controller.get().isFinishing() && !host.controller.get().isDestroyed()) {
				System.out.println("the activity finished");
				// Takes the activity through pause, stop and destroy, which the host does not do
				// on its own.
				host.finish();
			}
			if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
				System.out.println("the app ended its process");
				// Nothing is left to drive once the process is gone, so the rest of the file is
				// not read.
				return;
			}
		}
	}

	private void show() {
		UIScreen screen = Host.screen();
		System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
		for (String text : Host.texts())
			System.out.println("  " + text);
		System.out.println("game mode: " + (ApplicationData.isInGameMode() ? "in game" : "menu"));
		// Career best is the first entry of the score table.
		System.out.println("score " + CGLevelStats.m_nScore + ", lives " + CGLevelStats.m_Lifes + ", coins " + CGLevelStats.m_nCoins
				+ ", money " + CGUserCareer.m_nMoney + ", best score " + CGUserCareer.m_arrLevelScore[0]);
	}
}
