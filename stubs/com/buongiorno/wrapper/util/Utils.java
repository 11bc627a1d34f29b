// Stand-in for the Buongiorno wrapper SDK's Utils, which can't be had.
package com.buongiorno.wrapper.util;

public class Utils {

	// Ends the app's process the Android way (not System.exit, which would end a JVM hosting it).
	public static void exit(int code) {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
