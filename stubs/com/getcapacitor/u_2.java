// Stand-in for the Capacitor plugin bridge (not served here): the plugin can't be made.
package com.getcapacitor;

public class u_2 extends Exception {
	public u_2(Throwable cause) {
		super(cause);
	}
}
