// Stand-in for the Capacitor plugin bridge (not served here): a plugin call, with the members that
// TaskRunnable uses.
package com.getcapacitor;

public class PluginCall {
	public String callbackId;
	/** Kept alive: the bridge saves the call after its method has run. */
	public boolean keepAlive;
}
