/*
 * Both kinds create an empty String array of the requested length, the array-generator form that
 * Stream.toArray takes.
 */
package app.kanji;

import java.util.function.IntFunction;

/** Returns array of String whose length is specified. */
public final class StringArrayFactory implements IntFunction {
    public final int kind;

    public StringArrayFactory(int kind) { this.kind = kind; }

    @Override public Object apply(int value) {
        switch (kind) {
            case 0:  return new String[value];
            default: return new String[value];
        }
    }
}
