// Stand-in for the Capacitor plugin bridge (not served here): a plugin handle that runs a method
// of its plugin class, by name, with a call.
package com.getcapacitor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class h0_2 {
	public final Class<?> plugin;

	public h0_2(Class<?> plugin) {
		this.plugin = plugin;
	}

	/** Runs the plugin's public method methodName(f0_2); what the method throws passes through. */
	public void a(f0_2 call, String methodName) throws Exception {
		Method method;
		try {
			method = plugin.getMethod(methodName, f0_2.class);
		} catch (NoSuchMethodException e) {
			throw new i0_2("No method " + methodName + " in " + plugin.getName());
		}
		Object instance;
		try {
			instance = plugin.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new u_2(e);
		}
		try {
			method.invoke(instance, call);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}
}
