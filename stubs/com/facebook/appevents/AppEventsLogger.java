// Stand-in for the Facebook SDK's AppEventsLogger: activating the app logs nothing.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {

	private AppEventsLogger() {
	}

	public static void activateApp(Context context) {
	}
}
