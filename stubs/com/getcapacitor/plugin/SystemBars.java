// Stand-in for Capacitor's system-bars plugin (not served here): it keeps the style given for each
// bar instead of styling a window.
package com.getcapacitor.plugin;

import com.getcapacitor.PluginCall;

import java.util.HashMap;
import java.util.Map;

public class SystemBars {
	/** Styles by bar. */
	public final Map<String, String> styles = new HashMap<>();

	/** The plugin's deferred style call. */
	public static void setStyle(SystemBars plugin, String style, String bar, PluginCall call) {
		plugin.styles.put(bar, style);
	}
}
