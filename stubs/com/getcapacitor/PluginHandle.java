// Stand-in for the Capacitor plugin bridge (not served here): a plugin handle that runs a method
// of its plugin class, by name, with a call.
package com.getcapacitor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluginHandle {
	public final Class<?> plugin;

	public PluginHandle(Class<?> plugin) {
		this.plugin = plugin;
	}

	/** Runs the plugin's public method methodName(PluginCall); what the method throws passes through. */
	public void invoke(PluginCall call, String methodName) throws Exception {
		Method method;
		try {
			method = plugin.getMethod(methodName, PluginCall.class);
		} catch (NoSuchMethodException e) {
			throw new InvalidPluginMethodException("No method " + methodName + " in " + plugin.getName());
		}
		Object instance;
		try {
			// Builds a new plugin instance on every call, unlike Capacitor, which loads one
			// instance and reuses it.
			instance = plugin.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new PluginLoadException(e);
		}
		try {
			method.invoke(instance, call);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}
}
