// Stand-in for the Capacitor plugin bridge (not served here): the plugin can't be made.
package com.getcapacitor;

public class PluginLoadException extends Exception {
	public PluginLoadException(Throwable cause) {
		super(cause);
	}
}
