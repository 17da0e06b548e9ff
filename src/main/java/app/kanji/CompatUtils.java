/*
 * Thin static wrappers that forward to platform builder calls. Callers can copy or create a
 * WindowInsets.Builder and set each inset category on it. They can give a typeface fallback
 * builder the system sans-serif fallback, and start a Font.Builder from the bundled asset
 * font/lexend.ttf. Each method passes its arguments through unchanged and returns whatever the
 * platform call returns.
 */
package app.kanji;

import android.content.res.AssetManager;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.view.WindowInsets;

public abstract class CompatUtils {

	public static WindowInsets.Builder copyInsetsBuilder(WindowInsets insets) {
		return new WindowInsets.Builder(insets);
	}

	public static WindowInsets.Builder newInsetsBuilder() {
		return new WindowInsets.Builder();
	}

	public static void setGestureInsets(WindowInsets.Builder b, Insets insets) {
		b.setSystemGestureInsets(insets);
	}

	public static void setMandatoryGestureInsets(WindowInsets.Builder b, Insets insets) {
		b.setMandatorySystemGestureInsets(insets);
	}

	public static void setStableInsets(WindowInsets.Builder b, Insets insets) {
		b.setStableInsets(insets);
	}

	public static void setSystemInsets(WindowInsets.Builder b, Insets insets) {
		b.setSystemWindowInsets(insets);
	}

	public static void setTappableInsets(WindowInsets.Builder b, Insets insets) {
		b.setTappableElementInsets(insets);
	}

	public static Typeface.CustomFallbackBuilder setSansSerifFallback(Typeface.CustomFallbackBuilder b) {
		// setSystemFallback returns the same builder, so the result can be chained.
		return b.setSystemFallback("sans-serif");
	}

	public static Font.Builder createLexendFont(AssetManager assets) {
		return new Font.Builder(assets, "font/lexend.ttf");
	}
}
