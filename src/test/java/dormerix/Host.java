package dormerix;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIControl;
import dormerix.core_gui.UIScreen;
import dormerix.host.StandInGL;
import dormerix.justjump.AppActivity;
import dormerix.justjump.R;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * The host's part, for the start (Play) and the tests: AppActivity under Robolectric, the GL
 * stand-in handed to its OpenGLRenderer as the GL thread would, display frames, touches, the back
 * key, tilt, focus and the activity's lifecycle.
 */
public class Host {

	public final GL11 gl = StandInGL.create();
	public ActivityController<AppActivity> controller;
	public OpenGLRenderer renderer;
	private final ShadowSensorManager sensors;
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	/**
	 * True only for Play; the tests leave it false so their frame loops never sleep.
	 */
	private final boolean realTime;

	/** realTime: frames come about 60 a second, as on a display; otherwise as fast as they run. */
	public Host(boolean realTime) throws Exception {
		this.realTime = realTime;
		// Every raw resource is given to the media player shadow under the URI below; the one
		// named mainmenu lasts 4000 ms, each other one 200 ms.
		Context app = RuntimeEnvironment.getApplication();
		// MediaPlayer.create(context, id) opens "android.resource://<package>/<id>" on this host.
		for (Field f : R.raw.class.getFields())
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + f.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(f.getName().equals("mainmenu") ? 4000 : 200, 0));
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		// Registered before start() builds the activity, so it is already there whenever the
		// activity looks for an accelerometer.
		sensors.addSensor(accelerometer);
	}

	/** A new process: the engine's static start flag is down again, as in a freshly loaded class. */
	public Host coldStart() throws Exception {
		Field f = OpenGLRenderer.class.getDeclaredField("m_bAppStarted");
		f.setAccessible(true);
		// The null target sets the static field; without this a second start in the same JVM would
		// find the flag still up.
		f.setBoolean(null, false);
		start();
		return this;
	}

	/**
	 * A test's new process: fixed 16 ms frames, and the statics a freshly loaded app has (they
	 * outlive a test on this host), then the engine started through the renderer.
	 */
	public static Host forTest() throws Exception {
		// Fixed before the engine starts, so the frame counts the tests wait for mean the same on
		// every machine.
		Platform.STEP_DELTA_TIME_IN_MS = 16;
		Options.MusicOnOff = Options.SoundOnOff = true;
		Options.Accelerometer = false;
		ApplicationData.m_bDestroyApp = false;
		// A screen queued by an earlier test would otherwise be switched to on the first frame.
		UIScreen.SetNextScreen(null);
		return new Host(false).coldStart();
	}

	/** From the start: "yes" on the sound prompt, then the splash, to the main menu. */
	public void toMenu() throws InterruptedException {
		assertTrue(until(SoundScreen.class, 400));
		touch(130, 490);
		assertTrue(until(MainMenuScreen.class, 400));
	}

	public void start() throws Exception {
		// The order a device takes a new activity through; only after visible() does it have a
		// shown window.
		controller = Robolectric.buildActivity(AppActivity.class).create().start().resume().visible();
		// Focus is given by hand, as a device gives it once the window shows.
		controller.get().onWindowFocusChanged(true);
		Field f = AppActivity.class.getDeclaredField("renderer");
		f.setAccessible(true);
		// The renderer is the activity's private field; the host drives it in place of a GL
		// thread.
		renderer = (OpenGLRenderer) f.get(controller.get());
		renderer.onSurfaceCreated(gl, null);
		// Called in this order and on this thread, as GLSurfaceView would call them; every x and y
		// the tests touch is in this 480 by 800 surface.
		renderer.onSurfaceChanged(gl, 480, 800);
	}

	public void finish() {
		// the window loses focus before the activity goes
		controller.get().onWindowFocusChanged(false);
		controller.get().finish();
		// Finishing alone does not end the activity here; the controller takes it through pause,
		// stop and destroy.
		controller.pause().stop().destroy();
	}

	public void restart() throws Exception {
		finish();
		start();
	}

	public void frames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			renderer.onDrawFrame(gl);
			// Lets work posted to the main thread run between frames, as it would between a
			// device's frames.
			ShadowLooper.idleMainLooper();
			if (realTime)
				Thread.sleep(16);
		}
	}

	/** Frames until the given screen is current; false when it isn't within max frames. */
	public boolean until(Class<? extends UIScreen> screen, int max) throws InterruptedException {
		// Tested before each frame: a screen already current costs no frame, and max 0 only
		// checks.
		for (int i = 0; i < max && !screen.isInstance(screen()); i++)
			frames(1);
		return screen.isInstance(screen());
	}

	public void send(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and event time are the same instant, with no meta state.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		renderer.dispatchTouchEvent(e);
		// Recycled at once, so the renderer must not keep the event past the call.
		e.recycle();
	}

	public void press(float x, float y) throws InterruptedException { send(MotionEvent.ACTION_DOWN, x, y); frames(1); }

	public void release(float x, float y) throws InterruptedException { send(MotionEvent.ACTION_UP, x, y); frames(1); }

	public void touch(float x, float y) throws InterruptedException { press(x, y); release(x, y); }

	public void back() { controller.get().onBackPressed(); }

	public void focus(boolean on) { controller.get().onWindowFocusChanged(on); }

	/** An accelerometer reading of v m/s² along the device's x axis. */
	public void tilt(float v) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { v, 0, 9.81f }).setTimestamp(System.nanoTime()).build());
	}

	public static UIScreen screen() { return UIScreen.GetCurrentScreen(); }

	/** The texts the current screen's visible controls show, in plain letters. */
	public static List<String> texts() {
		List<String> texts = new ArrayList<String>();
		// No current screen gives an empty list.
		if (screen() != null)
			for (UIControl c : screen().getControls())
				if (c.isVisible() && c.getText() != null && !c.getText().isEmpty())
					texts.add(ApplicationData.defaultFont.decodeString(c.getText()).replace("\n", " | "));
		return texts;
	}
}
