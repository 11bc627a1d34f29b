package dormerix.system;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device accelerometer, listened to between onResume and onPause.
 */
public class AndroidAccelerometer implements SensorEventListener
{
	private static AndroidAccelerometer	m_Instance = null;
	
	private SensorManager		m_SensorManager = null;
	private Sensor				m_Sensor = null;
	
	/**
	 * Written in sensor callbacks and read from the render thread. Volatile makes each new reading
	 * visible there.
	 */
	private volatile float		m_fOrientationY = 0.0f;
	
	public static synchronized AndroidAccelerometer getInstance()
	{
		if (m_Instance == null)
			m_Instance = new AndroidAccelerometer();
		
		return m_Instance;
	}
	
	/**
	 * Must run before onResume and onPause, which use the manager it sets.
	 */
	public void init(Context context)
	{
		m_SensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
		m_Sensor = m_SensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}
	
	public void onResume()
	{
		// On a device without an accelerometer nothing is registered, and the tilt stays 0.
		if (m_Sensor != null)
			m_SensorManager.registerListener(this, m_Sensor, SensorManager.SENSOR_DELAY_GAME);
	}
	
	public void onPause()
	{
		m_SensorManager.unregisterListener(this);
		// Reset so that a tilt held at pause time does not keep steering after resume.
		m_fOrientationY = 0.0f;
	}
	
	/**
	 * @return the sideways tilt: 0 level, positive when the right edge is lowered, negative when the
	 * left edge is; 0.5 at 30 degrees
	 */
	public float getOrientationY()
	{
		return m_fOrientationY;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Android's x reads +g when the left edge is down, so -x/g is positive when tilted right.
		m_fOrientationY = -event.values[0] / SensorManager.GRAVITY_EARTH;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
