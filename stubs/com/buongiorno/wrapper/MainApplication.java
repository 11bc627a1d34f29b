// Stand-in for the Buongiorno wrapper SDK's application class, which can't be had; it keeps the
// application context for the wrapper's callers.
package com.buongiorno.wrapper;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application {

	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
}
