// Stand-in for the plugin bridge's logger (not served here): errors go to android.util.Log.
package com.getcapacitor;

import android.util.Log;

public class Logger {
	public static void error(String message, Throwable error) {
		Log.e("Capacitor", message, error);
	}
}
