package app.kanji;

import android.preference.Preference;

import com.ezkanji.wallpaper.Pengaturan;

import java.util.List;
import java.util.Set;

/** Rejects an empty multi-select value, otherwise applies it together with the option list. */
public final class MultiValueChangeListener implements Preference.OnPreferenceChangeListener {
    public final List values;

    public MultiValueChangeListener(List values) { this.values = values; }

    @Override public boolean onPreferenceChange(Preference preference, Object value) {
        // Returning false keeps the stored value, so an empty multi-select is never saved.
        if(((Set)value).isEmpty()) return false;
        Pengaturan.applySelectionWithOptions(preference, (Set)value, values);
        return true;
    }
}
