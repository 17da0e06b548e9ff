// Stand-in for the Capacitor plugin bridge (not served here): the bridge, with its saved calls.
package com.getcapacitor;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
	/** Saved calls by callback id. */
	public final Map<String, f0_2> w = new HashMap<>();
}
