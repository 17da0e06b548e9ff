/*
 * A single comparator whose kind picks the element type. Kind 0 compares String[] rows, 1 compares
 * Strings in reverse natural order, and any other value compares byte arrays, shorter first and
 * then by signed byte value.
 */
package app.kanji;

import java.util.Comparator;

public final class SortComparator implements Comparator {
	public final int kind;

	public SortComparator(int kind) {
		this.kind = kind;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		switch (kind) {
			case 0: {
				String[] e1 = (String[]) o1;
				String[] e2 = (String[]) o2;
				// highest first by the rank number in column 8
				return Long.compare(Long.parseLong(e2[8]), Long.parseLong(e1[8]));
			}
			case 1: {
				String s1 = (String) o1;
				String s2 = (String) o2;
				return s2.compareTo(s1);
			}
			default: {
				byte[] a = (byte[]) o1;
				byte[] b = (byte[]) o2;
				if (a.length != b.length)
					return a.length - b.length;
				for (int i = 0; i < a.length; i++) {
					byte x = a[i];
					byte y = b[i];
					if (x != y)
						return x - y;
				}
				return 0;
			}
		}
	}
}
