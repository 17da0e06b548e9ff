/*
 * Loads tab-separated asset files into rows of columns and derives a key and a score from each
 * row. readTsv gives one String[] per line, and buildKey and computeScore index into such rows.
 */
package app.kanji;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public abstract class DictionaryUtils {

	public static String cacheKey;
	public static List<String[]> cachedEntries;
	public static HashMap labelCache;
	public static final List levels = Arrays.asList("N5", "N4", "N3", "N2", "N1");

	public static ArrayList<String[]> readTsv(Context context, String name) {
		ArrayList<String[]> rows = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// The -1 limit keeps trailing empty fields, so a line with N tabs always yields
				// N+1 columns and fixed column indexes stay valid.
				rows.add(line.split("\t", -1));
			}
			return rows;
		} catch (IOException e) {
			// A read failure surfaces as an unchecked IllegalStateException, never as an empty or
			// partial list.
			throw new IllegalStateException("assets/" + name + " hilang", e);
		}
	}

	public static String buildKey(String kind, String[] e) {
		// Example: kind "kata" with columns 1 and 2 "x" and "y" gives "w:x|y"; "kana" uses column
		// 2 only; any other kind gives "k:" plus column 1.
		return kind.equals("kata") ? "w:" + e[1] + "|" + e[2] : kind.equals("kana") ? "a:" + e[2] : "k:" + e[1];
	}

	// The last column holds comma-separated counts: one per level, then a base count at index 5.
	public static int computeScore(String[] e, Set keys) {
		String jlpt = e[e.length - 1];
		String[] p = jlpt.split(",");

		// Example: last column "1,2,3,4,5,10" with keys {N5, N3} gives 10 + 1 + 3 = 14, because
		// the order of levels matches the first five counts.
		int s = Integer.parseInt(p[5]);

		for (int i = 0; i < levels.size(); i++) {
			if (keys.contains(levels.get(i)))
				s += Integer.parseInt(p[i]);
		}
		return s;
	}
}
