package app.kanji;

import android.graphics.Typeface;

/**
 * This holds a font's name, size, style and typeface. Every field is final.
 */
public final class FontEntry {
	public final String name;
	public final float size;
	public final int style;
	public final Typeface typeface;

	public FontEntry(String name, float size, int style, Typeface typeface) {
		this.name = name;
		this.size = size;
		this.style = style;
		this.typeface = typeface;
	}
}
