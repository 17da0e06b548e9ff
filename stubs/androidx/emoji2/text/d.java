// Stand-in for the plugin bridge's logger (not served here under this name): errors go to
// android.util.Log.
package androidx.emoji2.text;

import android.util.Log;

public class d {
	public static void e(String message, Throwable error) {
		Log.e("Capacitor", message, error);
	}
}
