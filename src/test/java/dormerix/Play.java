package dormerix;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIControl;
import dormerix.host.StandInGL;
import dormerix.justjump.AppActivity;
import dormerix.justjump.R;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.OpenGLRenderer;

/**
 * The start: runs AppActivity on the Robolectric host and carries out the commands of the file
 * given with -Dplay=FILE (mvn -q test -Dtest=Play -Dplay=FILE). The host's part only: the GL
 * stand-in and the display's frames, touches, keys, tilt, focus and the activity's lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	private final GL11 gl = StandInGL.create();
	private ActivityController<AppActivity> controller;
	private OpenGLRenderer renderer;
	private Sensor accelerometer;

	@Test
	public void play() throws Exception {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// MediaPlayer.create(context, id) opens "android.resource://<package>/<id>" on this host.
		for (Field f : R.raw.class.getFields())
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + f.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(f.getName().equals("mainmenu") ? 4000 : 200, 0));
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);

		String file = System.getProperty("play");
		if (file == null)
			throw new IllegalArgumentException("no command file: mvn -q test -Dtest=Play -Dplay=FILE");
		start();
		for (String line : Files.readAllLines(Paths.get(file))) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			System.out.println("> " + line.trim());
			switch (w[0]) {
				case "frames": frames(Integer.parseInt(w[1])); break;
				case "touch": touch(MotionEvent.ACTION_DOWN, w); frames(1); touch(MotionEvent.ACTION_UP, w); frames(1); break;
				case "press": touch(MotionEvent.ACTION_DOWN, w); frames(1); break;
				case "release": touch(MotionEvent.ACTION_UP, w); frames(1); break;
				case "back": controller.get().onBackPressed(); break;
				case "tilt": sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
						.setValues(new float[] { Float.parseFloat(w[1]), 0, 9.81f }).setTimestamp(System.nanoTime()).build()); break;
				case "focus": controller.get().onWindowFocusChanged(w[1].equals("on")); break;
				case "restart": finish(); start(); break;
				case "show": show(); break;
				default: System.out.println("unknown command: " + line.trim());
			}
			ShadowLooper.idleMainLooper();
			// What the device does when the app finishes its activity or ends its process.
			if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
				System.out.println("the activity finished");
				finish();
			}
			if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
				System.out.println("the app ended its process");
				return;
			}
		}
	}

	private void start() throws Exception {
		controller = Robolectric.buildActivity(AppActivity.class).create().start().resume().visible();
		controller.get().onWindowFocusChanged(true);
		Field f = AppActivity.class.getDeclaredField("renderer");
		f.setAccessible(true);
		renderer = (OpenGLRenderer) f.get(controller.get());
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 480, 800);
	}

	private void finish() {
		// the window loses focus before the activity goes
		controller.get().onWindowFocusChanged(false);
		controller.get().finish();
		controller.pause().stop().destroy();
	}

	private void frames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			renderer.onDrawFrame(gl);
			ShadowLooper.idleMainLooper();
			Thread.sleep(16);
		}
	}

	private void touch(int action, String[] w) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, Float.parseFloat(w[1]), Float.parseFloat(w[2]), 0);
		renderer.dispatchTouchEvent(e);
		e.recycle();
	}

	private void show() {
		UIScreen screen = UIScreen.GetCurrentScreen();
		System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
		if (screen != null)
			for (UIControl c : screen.getControls())
				if (c.isVisible() && c.getText() != null && !c.getText().isEmpty())
					System.out.println("  " + c.getClass().getSimpleName() + " " + c.getID() + ": "
							+ ApplicationData.defaultFont.decodeString(c.getText()).replace("\n", " | "));
		System.out.println("game mode: " + (ApplicationData.isInGameMode() ? "in game" : "menu"));
		System.out.println("score " + CGLevelStats.m_nScore + ", lives " + CGLevelStats.m_Lifes + ", coins " + CGLevelStats.m_nCoins
				+ ", money " + CGUserCareer.m_nMoney + ", best score " + CGUserCareer.m_arrLevelScore[0]);
	}
}
