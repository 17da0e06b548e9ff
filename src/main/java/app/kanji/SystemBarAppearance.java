/*
 * Static wrappers over WindowInsets.Builder and WindowInsetsController for setting insets and
 * toggling light status-bar and navigation-bar appearance. Each setter passes its flag as both
 * value and mask, so only that flag changes; each clear passes 0 with the same mask.
 */
package app.kanji;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class SystemBarAppearance {

	public static void setInsets(WindowInsets.Builder builder, int type, Insets insets) {
		builder.setInsets(type, insets);
	}

	public static void setLightStatusBar(WindowInsetsController controller) {
		controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
				WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
	}

	public static void clearLightStatusBar(WindowInsetsController controller) {
		controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
	}

	public static void setLightNavigationBar(WindowInsetsController controller) {
		controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
				WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
	}

	public static void clearLightNavigationBar(WindowInsetsController controller) {
		controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
	}
}
