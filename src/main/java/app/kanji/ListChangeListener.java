/*
 * Keeps two list settings in step by handing both current values to Pengaturan.applyValuePair on
 * every change.
 */
package app.kanji;

import android.preference.ListPreference;
import android.preference.Preference;

import com.ezkanji.wallpaper.Pengaturan;

/** Applies a changed list value together with the value of its paired list. */
public final class ListChangeListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final Pengaturan settings;
    public final ListPreference preference;

    public ListChangeListener(Pengaturan settings, ListPreference preference, int kind) {
        this.kind = kind;
        this.settings = settings;
        this.preference = preference;
    }

    @Override public boolean onPreferenceChange(Preference changed, Object newValue) {
        switch(kind) {
            // With kind 0 the new value fills the first slot and the other list's stored value the
            // second. Any other kind swaps the slots. Returning true lets the preference store the
            // new value.
            case 0:
                settings.applyValuePair((String)newValue,preference.getValue()); return true;
            default:
                settings.applyValuePair(preference.getValue(),(String)newValue); return true;
        }
    }
}
