// Stand-in for the Capacitor plugin bridge (not served here): a plugin call, with the members that
// TaskRunnable uses.
package com.getcapacitor;

public class f0_2 {
	/** The callback id. */
	public String c;
	/** Kept alive: the bridge saves the call after its method has run. */
	public boolean f;
}
