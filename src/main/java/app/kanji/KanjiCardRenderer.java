/*
 * Renders one dictionary card (a kanji, a vocabulary word or a kana) onto a given Canvas, choosing
 * the entry from SharedPreferences settings. draw builds or reuses the filtered entry list and
 * picks an entry from a stored counter. It then runs drawCard two or three times: one or two
 * measuring passes that only advance cursorY and shrink unit to fit, then a painting pass shifted
 * down. The draw helpers share paint, unit, maxWidth, centerX and cursorY. Each helper advances
 * cursorY by its step before painting at that baseline, so call order sets the vertical layout.
 */
package app.kanji;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontStyle;
import android.graphics.fonts.SystemFonts;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import compat.FontFamilyHelper;

public final class KanjiCardRenderer {

	/**
	 * Colour roles by index: 0 background, 1 headword, 2 primary text, 3 muted text, 4 readings
	 * and accents, 5 highlight underline.
	 */
	public static final int[] darkPalette = {0xFF000000, 0xFFFFFFFF, 0xFFDDDDDD, 0xFF999999, 0xFF9FE1CB, 0xFF5DCAA5};
	public static final int[] lightPalette = {0xFFF4F4F0, 0xFF222220, 0xFF383834, 0xFF60605A, 0xFF0F6E56, 0xFF148A66};
	/**
	 * Each pair is {pill fill, label text} for drawBadge, chosen by the level's position in
	 * DictionaryUtils.levels or by kana script.
	 */
	public static final int[][] darkBadgeColors = {{0xFF085041, 0xFFE1F5EE}, {0xFF3C3489, 0xFFEEEDFE}, {0xFF633806, 0xFFFAEEDA}, {0xFF712B13, 0xFFFAECE7}, {0xFF0C447C, 0xFFE6F1FB}};
	public static final int[][] lightBadgeColors = {{0xFF9FE1CB, 0xFF04342C}, {0xFFCECBF6, 0xFF26215C}, {0xFFFAC775, 0xFF412402}, {0xFFF5C4B3, 0xFF4A1B0C}, {0xFFB5D4F4, 0xFF042C53}};

	// ⟦ dan ⟧ menandai bagian yang disorot, {teks|bacaan} memberi furigana
	public static final Pattern rubyPattern =
			Pattern.compile("\u27E6|\u27E7|\\{([^|}]+)\\|([^}]+)\\}|([^{\u27E6\u27E7]+)");
	/**
	 * Matches an ideograph from CJK Extension A through the main unified block, or the iteration
	 * mark; it decides whether a word gets its reading drawn above it.
	 */
	public static final Pattern kanjiPattern =
			Pattern.compile("[\\u3400-\\u9fff\u3005]");

	public final Context context;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Typeface regularTypeface;
	public final Typeface boldTypeface;
	public final Typeface brandTypeface;
	/**
	 * Set by draw before each drawCard run; the draw helpers paint onto it.
	 */
	public Canvas canvas;
	public int[] palette;
	public boolean darkMode;
	public boolean indonesian;
	public boolean showRomaji;
	/**
	 * While true, the helpers only advance cursorY, so a pass yields the card's total height
	 * without painting.
	 */
	public boolean measuringOnly;
	/**
	 * One percent of the shorter screen side, possibly shrunk by the measuring pass; every size
	 * and step is a multiple of it.
	 */
	public float unit;
	public float centerX;
	public float maxWidth;
	/**
	 * Baseline of the most recent row; the helpers add their step first and then draw there.
	 */
	public float cursorY;

	/**
	 * Loads the three typefaces once; the Japanese text locale makes shared Han characters take
	 * Japanese glyph forms.
	 */
	public KanjiCardRenderer(Context context) {
		this.context = context;
		var assets = context.getAssets();
		regularTypeface = createTypeface(assets, 400);
		boldTypeface = createTypeface(assets, 600);
		brandTypeface = Typeface.createFromAsset(assets, "font/ezkanji-merek.ttf");
		paint.setTextLocale(Locale.JAPAN);
	}

	/**
	 * On API 29 and later, builds the Lexend variable font at the given weight, adds the closest
	 * Japanese system font as a fallback family, and then adds a sans-serif fallback. Any
	 * exception there, or an older API, yields a plain Lexend asset typeface at that weight with
	 * no explicit Japanese fallback family.
	 */
	public static Typeface createTypeface(AssetManager assets, int weight) {
		if (Build.VERSION.SDK_INT >= 29) {
			try {
				var fontBuilder = CompatUtils.createLexendFont(assets);
				var latinFont = fontBuilder.setFontVariationSettings("'wght' " + weight)
						.setWeight(weight).build();
				var builder = FontFamilyHelper.newFallbackBuilder(
						FontFamilyHelper.newFamilyBuilder(latinFont).build());
				Font cjkFont = findSystemFont(weight);
				if (cjkFont != null) {
					FontFamilyHelper.addFallback(
							builder, FontFamilyHelper.newFamilyBuilder(
									cjkFont).build());
				}
				return CompatUtils.setSansSerifFallback(builder).build();
			} catch (Exception ignored) {}
		}
		return new Typeface.Builder(assets, "font/lexend.ttf")
				.setFontVariationSettings("'wght' " + weight).build();
	}

	// Cari font sistem Jepang yang tegak dan bukan serif, dengan bobot paling dekat.
	public static Font findSystemFont(int weight) {
		Font best = null;
		for (Font font : SystemFonts.getAvailableFonts()) {
			// The first locale is read only after the empty check, so get(0) stays in range.
			if (font.getLocaleList().isEmpty()) continue;
			if (!font.getLocaleList().get(0).getLanguage().equals("ja")) continue;
			if (font.getFile() == null || font.getFile().getName().contains("Serif")) continue;
			if (font.getStyle().getSlant() != FontStyle.FONT_SLANT_UPRIGHT) continue;
			// Strict less-than keeps the first font on a tie; for weight 600, a 700 face (distance
			// 100) beats a 400 face (distance 200).
			if (best == null || Math.abs(font.getStyle().getWeight() - weight)
					< Math.abs(best.getStyle().getWeight() - weight)) best = font;
		}
		return best;
	}

	/**
	 * Joins the night-mode bits with the language code, giving keys such as "32en" in dark mode
	 * and "16en" in light mode.
	 */
	public static String getThemeLocaleKey(Context context) {
		int theme = context.getResources().getConfiguration().uiMode
				& Configuration.UI_MODE_NIGHT_MASK;
		return theme + Locale.getDefault().getLanguage();
	}

	/**
	 * The list work runs under the DictionaryUtils class lock because cacheKey, cachedEntries and
	 * the file reads are shared static state; the chosen list is then used outside the lock.
	 */
	public final void draw(Canvas canvas, SharedPreferences preferences) {
		List<String[]> entries;
		synchronized (DictionaryUtils.class) {
			String mode = preferences.getString("mode", "kanji");
			String wordType = preferences.getString("jenis", "");
			String topic = preferences.getString("tema", "");
			String script = preferences.getString("aksara", "hira");
			Set<String> levels = preferences.getStringSet("level", null);
			// Unset or empty level and group preferences fall back to N5 and to all five kana
			// groups, so the filters still match rows.
			if (levels == null || levels.isEmpty()) levels = Collections.singleton("N5");
			Set<String> groups = preferences.getStringSet("grup", null);
			if (groups == null || groups.isEmpty())
				groups = new HashSet<>(Arrays.asList("dasar", "dakuten", "yoon", "tambahan", "tanda"));
			boolean frequentKanji = preferences.getBoolean("sering_kanji", false);
			boolean frequentWords = preferences.getBoolean("sering_kata", false);
			Set<String> known;
			if (preferences.getBoolean("sembunyi_paham", false)) {
				known = preferences.getStringSet("paham", Collections.emptySet());
			} else {
				known = Collections.emptySet();
			}
			// Kunci cache dari semua pengaturan yang memengaruhi daftar entri
			String key = mode + levels + groups + wordType + topic + script + frequentKanji
					+ frequentWords + known.size() + known.hashCode();
			// Known entries enter the key through size and hashCode, so marking or unmarking one
			// changes the key and rebuilds the list.
			if (key.equals(DictionaryUtils.cacheKey)) {
				entries = DictionaryUtils.cachedEntries;
			} else {
				List<String[]> list = new ArrayList<>();
				if (mode.equals("kata")) {
					// The topic filter applies only to the "benda" word type, and rows with an
					// empty topic column still pass it.
					boolean filterTopic = wordType.equals("benda") && !topic.isEmpty();
					for (String[] row : DictionaryUtils.readTsv(context, "kata.tsv")) {
						if (levels.contains(row[0]) && (wordType.isEmpty() || row[5].equals(wordType))
								&& (!filterTopic || row[6].equals(topic) || row[6].isEmpty())) {
							// With the frequent-words option, only rows whose column 7 is "1" are
							// kept, and the result is sorted by SortComparator(0).
							if (frequentWords && !row[7].equals("1")) continue;
							list.add(row);
						}
					}
					if (frequentWords) list.sort(new SortComparator(0));
				} else if (mode.equals("kana")) {
					for (String[] row : DictionaryUtils.readTsv(context, "kana.tsv")) {
						if (row[0].equals(script) && groups.contains(row[1])) list.add(row);
					}
				} else {
					for (String[] row : DictionaryUtils.readTsv(context, "kanji.tsv")) {
						if (levels.contains(row[0])
								&& (!frequentKanji || DictionaryUtils.computeScore(row, levels) >= 3)) list.add(row);
					}
					if (frequentKanji) list.sort(new ScoreComparator(levels));
				}
				if (!known.isEmpty()) {
					List<String[]> remaining = new ArrayList<>();
					for (String[] row : list) {
						if (!known.contains(DictionaryUtils.buildKey(mode, row))) remaining.add(row);
					}
					// If every entry is known, the unfiltered list is kept rather than showing
					// nothing.
					if (!remaining.isEmpty()) list = remaining;
				}
				// Kalau tidak ada yang cocok, pakai kanji N5
				if (list.isEmpty()) {
					for (String[] row : DictionaryUtils.readTsv(context, "kanji.tsv")) {
						if (row[0].equals("N5")) list.add(row);
					}
				}
				// The fallback list is cached under the same key, so later calls with unchanged
				// settings reuse it.
				DictionaryUtils.cacheKey = key;
				DictionaryUtils.cachedEntries = list;
				entries = list;
			}
		}
		String mode = preferences.getString("mode", "kanji");
		// The counter is stored per mode, e.g. "urutan_kanji". floorMod keeps the index in range
		// for negative counters: -1 with 10 entries gives 9.
		int counter = preferences.getInt("urutan_" + mode, 0);
		int entryCount = entries.size();
		boolean random = preferences.getBoolean("acak", false);
		int index = Math.floorMod(counter, entryCount);

		if (random) {
			// Acak urutan (Fisher-Yates) dengan seed tetap untuk setiap putaran daftar
			var order = new int[entryCount];
			for (int i = 0; i < entryCount; i++) order[i] = i;
			// The seed is the pass number, so one permutation holds for a whole pass and each
			// entry shows once per pass. With 5 entries, counters 5 to 9 share seed 1, and counter
			// 7 takes position 2 of that permutation.
			var rng = new Random(Math.floorDiv(counter, entryCount));
			for (int i = entryCount - 1; i > 0; i--) {
				int j = rng.nextInt(i + 1), tmp = order[i];
				order[i] = order[j]; order[j] = tmp;
			}
			index = order[index];
		}

		var entry = entries.get(index);
		// A row of 21 columns takes the kanji layout whatever mode was read, which covers the N5
		// kanji rows from the empty-list fallback.
		if (entry.length == 21) mode = "kanji";

		int theme = context.getResources().getConfiguration().uiMode
				& Configuration.UI_MODE_NIGHT_MASK;
		darkMode = theme == Configuration.UI_MODE_NIGHT_YES;
		palette = darkMode ? darkPalette : lightPalette;
		String language = preferences.getString("bahasa", "");
		// An empty language preference follows the system language, treating both "in" and "id" as
		// Indonesian.
		indonesian = language.isEmpty()
				? Locale.getDefault().getLanguage().matches("in|id")
				: language.equals("id");
		showRomaji = preferences.getBoolean("romaji", false);

		this.canvas = canvas;
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		boolean portrait = height > width;
		// maxWidth is 88% of the smaller of width and 0.8 × height; e.g. 1080×2400 gives unit 10.8
		// and maxWidth 950.4.
		unit = Math.min(width, height) / 100f;
		maxWidth = Math.min(width, height * 0.8f) * 0.88f;
		centerX = width / 2f;

		canvas.drawColor(palette[0]);

		// Ukur dulu; kalau tingginya lebih dari 86% layar, perkecil skala lalu ukur ulang
		measuringOnly = true;
		cursorY = 0;
		drawCard(mode, entry, portrait);
		float maxHeight = height * 0.86f;
		if (cursorY > maxHeight) {
			// Scaling unit by maxHeight / cursorY shrinks every step in proportion: height 2000
			// with a measured 2150 gives a factor of 0.8. The second pass only refreshes cursorY
			// for the placement below.
			unit *= maxHeight / cursorY;
			cursorY = 0;
			drawCard(mode, entry, portrait);
		}

		float padding = (portrait ? 0.14f : 0.04f) * height;
		// freeSpace is the room left below the top padding and is never negative, and "letak"
		// places the card within it as a percentage. For a portrait height of 1000, card height
		// 600 and unit 5: padding 140, 950 − 610 = 340, freeSpace 200, and letak 50 starts at 240.
		float freeSpace = Math.max(padding, height
				* (portrait ? 0.95f : 0.97f) - (cursorY + unit * 2)) - padding;
		cursorY = padding + freeSpace * preferences.getInt("letak", 50) / 100;
		// Painting uses the same unit as the last measuring pass, so its steps match the measured
		// height.
		measuringOnly = false;
		drawCard(mode, entry, portrait);
	}

	/**
	 * Column use for kata: 1 word, 2 reading, 3 or 4 meaning by language, 5 word type, 6 topic, 9
	 * example sentence with furigana, 10 or 11 its meaning.
	 */
	public final void drawCard(String mode, String[] entry, boolean portrait) {
		if (mode.equals("kata")) {
			boolean hasKanji = kanjiPattern.matcher(entry[1]).find();
			// The step is fixed per case so measuring and painting agree; with kanji, the larger
			// step leaves room for the reading drawn above the word.
			cursorY += unit * (hasKanji ? 37.7f : 28.6f);
			if (!measuringOnly) {
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTypeface(boldTypeface);
				paint.setTextSize(unit * 26);
				// The word shrinks to fit maxWidth only when painting, and the reading's offset
				// above it uses the same scale.
				float scale = Math.min(1, maxWidth / paint.measureText(entry[1]));
				paint.setTextSize(unit * 26 * scale);
				paint.setColor(palette[1]);
				canvas.drawText(entry[1], centerX, cursorY, paint);
				if (hasKanji) {
					paint.setTypeface(regularTypeface);
					paint.setTextSize(unit * 7.8f);
					paint.setColor(palette[3]);
					canvas.drawText(entry[2], centerX, cursorY - unit * 26 * scale * 1.02f, paint);
				}
			}
			if (showRomaji) drawRuns(7.5f, new FontEntry(
					KanaRomanizer.toRomaji(entry[2]), 4.2f, palette[4], regularTypeface));
			int infoIndex = indonesian ? 3 : 4;
			drawRuns(10, new FontEntry(entry[infoIndex], 6, palette[2], boldTypeface));
			// Type and topic labels join with a middle dot; an empty result draws no row and adds
			// no step.
			String tags = getLabel("jenis", entry[5])
					+ (entry[6].isEmpty() ? "" : " \u00b7 " + getLabel("tema", entry[6]));
			if (!tags.isEmpty()) drawRuns(6, new FontEntry(tags, 3.2f, palette[3], regularTypeface));
			drawFurigana(entry[9], entry[indonesian ? 10 : 11]);
			// A level missing from DictionaryUtils.levels falls back to the first colour pair.
			drawBadge(entry[0], (darkMode ? darkBadgeColors : lightBadgeColors)
					[Math.max(0, DictionaryUtils.levels.indexOf(entry[0]))]);
		} else if (mode.equals("kana")) {
			// Kana layout: column 2 glyph, 3 description or a "tanda" label, 4 or 5 note, then two
			// examples at 6 and 9, each followed by two meaning columns.
			drawRuns(portrait ? 46 : 40, new FontEntry(entry[2], portrait ? 46 : 40, palette[1], boldTypeface));
			cursorY += unit * 2;
			String description = entry[3].isEmpty() ? getLabel("tanda", entry[2]) : entry[3];
			float fontSize = entry[3].isEmpty() ? 6 : 10;
			drawRuns(11, new FontEntry(description, fontSize, palette[4], boldTypeface));
			drawWrapped(entry[indonesian ? 4 : 5], palette[2], 3, 7);
			cursorY += unit * 2;
			for (int i = 6; i <= 9; i += 3) {
				if (!entry[i].isEmpty()) drawReading(entry[i], null, entry[i + (indonesian ? 1 : 2)]);
			}
			// The badge uses colour pair 1 when column 0 is "kata" and pair 0 otherwise.
			drawBadge(getLabel("aksara", entry[0]),
					(darkMode ? darkBadgeColors : lightBadgeColors)[entry[0].equals("kata") ? 1 : 0]);
		} else {
			// Kanji layout: column 1 character, 4 or 5 meaning, 2 on'yomi with examples from
			// column 6, 3 kun'yomi with examples from column 13. The kun'yomi row gets a smaller
			// step when the on'yomi has no example.
			drawRuns(portrait ? 42 : 36, new FontEntry(entry[1], portrait ? 42 : 36, palette[1], boldTypeface));
			cursorY += unit * (portrait ? 4 : 2);
			int meaningIndex = indonesian ? 4 : 5;
			drawRuns(10, new FontEntry(entry[meaningIndex], 6, palette[2], boldTypeface));
			drawEntry("on'yomi", entry[2], 8, entry, 6);
			drawEntry("kun'yomi", entry[3], entry[6].isEmpty() ? 6.5f : 9, entry, 13);
			drawBadge(entry[0], (darkMode ? darkBadgeColors : lightBadgeColors)
					[Math.max(0, DictionaryUtils.levels.indexOf(entry[0]))]);
		}
	}

	/**
	 * Greedy word wrap at maxWidth, retried 0.2 units smaller from 3.4 until the text fits
	 * maxLineCount lines or the size nears 2.2. A single word wider than maxWidth keeps its own
	 * line and is scaled down by drawRuns. Only the first line uses firstLineStep; later lines
	 * step 1.4 × size.
	 */
	public final void drawWrapped(String text, int color, int maxLineCount, float firstLineStep) {
		if (text.isEmpty()) return;
		paint.setTypeface(regularTypeface);
		float size = 3.4f;
		List<String> lines;
		// Perkecil ukuran teks sampai muat dalam batas baris
		while (true) {
			paint.setTextSize(unit * size);
			lines = new ArrayList<>();
			String line = "";
			for (String word : text.split(" ")) {
				String trial = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && paint.measureText(trial) > maxWidth) {
					lines.add(line); line = word;
				} else line = trial;
			}
			lines.add(line);
			// The size floor ends the loop even if more lines remain, and every line is still
			// drawn.
			if (lines.size() <= maxLineCount || size <= 2.2f) break;
			size -= 0.2f;
		}
		for (int i = 0; i < lines.size(); i++) {
			drawRuns(i == 0 ? firstLineStep : size * 1.4f, new FontEntry(lines.get(i), size, color, regularTypeface));
		}
	}

	/**
	 * Draws the label, reading and optional romaji as one row. If present, it then draws an
	 * example word at startIndex with its reading at +1 and meaning at +2 or +3, and an example
	 * sentence at +4 with meaning at +5 or +6.
	 */
	public final void drawEntry(String label, String reading, float fontSize, String[] entry, int startIndex) {
		if (reading.isEmpty()) return;
		List<FontEntry> runs = new ArrayList<>();
		runs.add(new FontEntry(label + "  ", 3, palette[3], regularTypeface));
		runs.add(new FontEntry(reading, 4.2f, palette[4], regularTypeface));
		if (showRomaji) runs.add(new FontEntry(" \u00b7 " + KanaRomanizer.toRomaji(reading),
				3.6f, palette[4], regularTypeface));
		drawRuns(fontSize, runs.toArray(new FontEntry[0]));
		// Without an example word, the sentence is skipped too.
		if (entry[startIndex].isEmpty()) return;
		drawReading(entry[startIndex], entry[startIndex + 1], entry[startIndex + (indonesian ? 2 : 3)]);
		drawFurigana(entry[startIndex + 4], entry[startIndex + (indonesian ? 5 : 6)]);
	}

	/**
	 * Turns furigana markup into tokens of {base, ruby or null, highlight flag}. Each token's cell
	 * is as wide as the wider of its base at 4.2 units and its ruby at half that size, and the row
	 * is scaled to fit maxWidth and centred.
	 */
	public final void drawFurigana(String furigana, String meaning) {
		if (furigana.isEmpty()) return;
		// The step is taken in both passes so the heights match; parsing and painting happen only
		// when painting.
		cursorY += unit * 3 + unit * 7.14f;
		if (!measuringOnly) {
			List<String[]> tokens = new ArrayList<>();
			Matcher matcher = rubyPattern.matcher(furigana);
			boolean highlighted = false;
			while (matcher.find()) {
				// The markers only toggle highlighting and yield no token, so one highlight can
				// span several tokens.
				if (matcher.group().equals("\u27E6")) highlighted = true;
				else if (matcher.group().equals("\u27E7")) highlighted = false;
				else if (matcher.group(1) != null) tokens.add(new String[]{
						matcher.group(1), matcher.group(2), highlighted ? "1" : ""});
				else tokens.add(new String[]{matcher.group(3), null, highlighted ? "1" : ""});
			}
			float rubySize = unit * 4.2f, kanaSize = rubySize * 0.5f;
			float[] widths = new float[tokens.size()];
			paint.setTypeface(regularTypeface);
			float totalWidth = 0;
			for (int i = 0; i < tokens.size(); i++) {
				paint.setTextSize(rubySize);
				widths[i] = paint.measureText(tokens.get(i)[0]);
				if (tokens.get(i)[1] != null) {
					paint.setTextSize(kanaSize);
					widths[i] = Math.max(widths[i], paint.measureText(tokens.get(i)[1]));
				}
				totalWidth += widths[i];
			}
			float scale = Math.min(1, maxWidth / totalWidth);
			float startX = centerX - totalWidth * scale / 2;
			rubySize *= scale; kanaSize *= scale;
			float currentX = startX;
			// Adjacent highlighted tokens are merged so one box and underline cover them; other
			// tokens only advance currentX.
			for (int i = 0; i < tokens.size(); ) {
				if (tokens.get(i)[2].isEmpty()) { currentX += widths[i] * scale; ++i; continue; }
				float endX = currentX;
				while (i < tokens.size() && !tokens.get(i)[2].isEmpty()) { endX += widths[i] * scale; ++i; }
				// Highlights are drawn before the text so the glyphs sit on top.
				paint.setColor(0x295DCAA5);
				canvas.drawRoundRect(currentX - unit * 0.2f, cursorY - rubySize * 0.95f,
						endX + unit * 0.2f, cursorY + rubySize * 0.22f, unit * 0.6f, unit * 0.6f, paint);
				paint.setColor(palette[5]);
				canvas.drawRect(currentX - unit * 0.2f, cursorY + rubySize * 0.22f - unit * 0.35f,
						endX + unit * 0.2f, cursorY + rubySize * 0.22f, paint);
				currentX = endX;
			}
			float x = centerX - totalWidth * scale / 2;
			paint.setTextAlign(Paint.Align.CENTER);
			for (int i = 0; i < tokens.size(); i++) {
				float cellWidth = widths[i] * scale;
				float centerCell = x + cellWidth / 2;
				paint.setTextSize(rubySize);
				paint.setColor(palette[2]);
				canvas.drawText(tokens.get(i)[0], centerCell, cursorY, paint);
				if (tokens.get(i)[1] != null) {
					paint.setTextSize(kanaSize);
					paint.setColor(palette[3]);
					// Ruby is centred over its cell, with its baseline one base-text size above
					// the base baseline.
					canvas.drawText(tokens.get(i)[1], centerCell, cursorY - rubySize * 1.02f, paint);
				}
				x += cellWidth;
			}
		}
		drawWrapped(meaning, palette[3], 2, 5.5f);
	}

	/**
	 * Measures all runs at full size, scales them together to fit maxWidth, and centres the row.
	 * Runs totalling 1200 px with maxWidth 900 are drawn at 0.75 size, starting at centerX − 450.
	 */
	public final void drawRuns(float lineStep, FontEntry... runs) {
		cursorY += unit * lineStep;
		if (measuringOnly) return;
		float total = 0;
		for (var run : runs) {
			paint.setTypeface(run.typeface);
			paint.setTextSize(unit * run.size);
			paint.setColor(run.color);
			total += paint.measureText(run.text);
		}
		float scale = Math.min(1, maxWidth / total);
		float currentX = centerX - total * scale / 2;
		paint.setTextAlign(Paint.Align.LEFT);
		for (var run : runs) {
			paint.setTypeface(run.typeface);
			paint.setTextSize(unit * run.size * scale);
			paint.setColor(run.color);
			canvas.drawText(run.text, currentX, cursorY, paint);
			// The advance uses the width at the scaled size, matching the centring computed from
			// the unscaled total times scale.
			currentX += paint.measureText(run.text);
		}
	}

	/**
	 * With a ruby reading, romaji comes from it and goes inside full-width parentheses after the
	 * word; without one, the romaji follows the reading directly. The meaning follows as a muted
	 * second run.
	 */
	public final void drawReading(String reading, String rubyReading, String meaning) {
		String trailing = showRomaji ? " \u00b7 " + KanaRomanizer.toRomaji(
				rubyReading == null ? reading : rubyReading) : "";
		String text = rubyReading == null ? reading + trailing
				: reading + "\uff08" + rubyReading + trailing + "\uff09";
		drawRuns(6, new FontEntry(text, 3.6f, palette[2], regularTypeface),
				new FontEntry("  " + meaning, 3.6f, palette[3], regularTypeface));
	}

	/**
	 * Draws a pill with the level label and the brand wordmark to its right, centred as one group.
	 * The pill spans from 0.72 × text size plus 0.8 × padding above the baseline to 0.8 × padding
	 * below it.
	 */
	public final void drawBadge(String level, int[] colors) {
		cursorY += unit * 9;
		if (measuringOnly) return;
		float badgeSize = unit * 2.8f;
		float padding = unit * 1.2f;
		float gap = unit * 2;
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTypeface(boldTypeface);
		paint.setTextSize(badgeSize);
		float labelWidth = paint.measureText(level);
		paint.setTypeface(brandTypeface);
		paint.setTextSize(unit * 4);
		float brandWidth = paint.measureText("ezkanji");
		float totalWidth = labelWidth + padding * 2 + gap + brandWidth;
		float startX = centerX - totalWidth / 2;
		float badgeRight = startX + labelWidth + padding * 2;
		paint.setColor(colors[0]);
		canvas.drawRoundRect(startX, cursorY - badgeSize * 0.72f - padding * 0.8f,
				badgeRight, cursorY + padding * 0.8f, unit, unit, paint);
		paint.setTypeface(boldTypeface);
		paint.setTextSize(badgeSize);
		paint.setColor(colors[1]);
		canvas.drawText(level, startX + padding, cursorY, paint);
		paint.setTypeface(brandTypeface);
		paint.setTextSize(unit * 4);
		paint.setColor(palette[3]);
		canvas.drawText("ezkanji", badgeRight + gap, cursorY, paint);
	}

	/**
	 * Loads label.tsv once into the shared labelCache under the DictionaryUtils lock, keyed
	 * "category:key". It returns column 2 for Indonesian and column 3 otherwise; an unknown key
	 * yields an empty string.
	 */
	public final String getLabel(String category, String key) {
		HashMap<String, String[]> translations;
		synchronized (DictionaryUtils.class) {
			translations = DictionaryUtils.labelCache;
			if (translations == null) {
				translations = new HashMap<>();
				for (String[] row : DictionaryUtils.readTsv(context, "label.tsv")) {
					translations.put(row[0] + ":" + row[1],
							new String[]{row[2], row[3], row.length > 4 ? row[4] : ""});
				}
				DictionaryUtils.labelCache = translations;
			}
		}
		var label = translations.get(category + ":" + key);
		if (label == null) return "";
		return label[!indonesian ? 1 : 0];
	}

}
