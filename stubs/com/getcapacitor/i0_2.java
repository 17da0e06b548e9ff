// Stand-in for the Capacitor plugin bridge (not served here): the plugin has no such method.
package com.getcapacitor;

public class i0_2 extends Exception {
	public i0_2(String message) {
		super(message);
	}
}
