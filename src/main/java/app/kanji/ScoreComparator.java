/*
 * Sorts dictionary rows by computeScore for the given level keys, highest score first.
 */
package app.kanji;

import java.util.Comparator;
import java.util.Set;

public final class ScoreComparator implements Comparator {
	public final Set keys;

	public ScoreComparator(Set keys) {
		this.keys = keys;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		String[] e1 = (String[]) o1;
		String[] e2 = (String[]) o2;
		return DictionaryUtils.computeScore(e2, keys) - DictionaryUtils.computeScore(e1, keys);
	}
}
