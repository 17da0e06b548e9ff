package app.kanji;

import java.util.ArrayList;
import java.util.function.Function;

/** Picks one part of a string pair, or creates an empty list. */
public final class ElementSelector implements Function {
    public final int kind;

    public ElementSelector(int kind) { this.kind = kind; }

    /**
     * Kinds 0 and 1 both return the first element; kind 2 ignores its input; any other kind
     * returns the second element.
     */
    @Override public Object apply(Object object) {
        switch (kind) {
            case 0:  return ((String[])object)[0];
            case 1:  return ((String[])object)[0];
            case 2:  return new ArrayList<String>();
            default: return ((String[])object)[1];
        }
    }
}
