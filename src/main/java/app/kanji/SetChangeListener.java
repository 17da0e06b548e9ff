/*
 * Returning false for an empty set keeps the previously stored selection; a non-empty set is first
 * passed to Pengaturan.applySelection, then accepted.
 */
package app.kanji;

import android.preference.Preference;

import com.ezkanji.wallpaper.Pengaturan;

import java.util.Set;

/** Rejects an empty multi-select value, otherwise applies it. */
public final class SetChangeListener implements Preference.OnPreferenceChangeListener {
    @Override public boolean onPreferenceChange(Preference preference, Object value) {
        if(((Set)value).isEmpty()) return false;
        Pengaturan.applySelection(preference, (Set)value);
        return true;
    }
}
