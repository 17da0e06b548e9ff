package app.kanji;

import android.graphics.Typeface;

/**
 * This holds a run's text, size, colour and typeface. Every field is final.
 */
public final class FontEntry {
	public final String text;
	public final float size;
	public final int color;
	public final Typeface typeface;

	public FontEntry(String text, float size, int color, Typeface typeface) {
		this.text = text;
		this.size = size;
		this.color = color;
		this.typeface = typeface;
	}
}
