package dormerix.system;

import android.content.Context;

/**
 * The app's private files; BGStore keeps its records there.
 */
public class InternalStorage
{
	/**
	 * Must be set before any BGStore is opened or closed.
	 */
	public static Context	m_Context = null;
}
