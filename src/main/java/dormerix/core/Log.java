package dormerix.core;

/**
 * Debug log line; the level is written in front of the message.
 */
public class Log
{
	/**
	 * Goes to logcat under the tag "dormerix", e.g. "[16] UIScreen: no layout x".
	 */
	public static void DEBUG_LOG(int nLevel, String msg)
	{
		android.util.Log.d("dormerix", "[" + nLevel + "] " + msg);
	}
}
