package compat;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;

/**
 * Each method wraps one platform call. FontFamily.Builder and Typeface.CustomFallbackBuilder need
 * API 29, so callers must check the SDK level first.
 */
public abstract class FontFamilyHelper {

	public static FontFamily.Builder newFamilyBuilder(Font font) {
		return new FontFamily.Builder(font);
	}

	public static Typeface.CustomFallbackBuilder newFallbackBuilder(FontFamily family) {
		return new Typeface.CustomFallbackBuilder(family);
	}

	public static void addFallback(Typeface.CustomFallbackBuilder builder, FontFamily family) {
		builder.addCustomFallback(family);
	}
}
