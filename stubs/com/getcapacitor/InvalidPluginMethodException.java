// Stand-in for the Capacitor plugin bridge (not served here): the plugin has no such method.
package com.getcapacitor;

public class InvalidPluginMethodException extends Exception {
	public InvalidPluginMethodException(String message) {
		super(message);
	}
}
