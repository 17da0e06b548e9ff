// Stand-in for the Capacitor plugin bridge (not served here): the bridge, with its saved calls.
package com.getcapacitor;

import java.util.HashMap;
import java.util.Map;

public class Bridge {
	/** Saved calls by callback id. */
	public final Map<String, PluginCall> savedCalls = new HashMap<>();
}
