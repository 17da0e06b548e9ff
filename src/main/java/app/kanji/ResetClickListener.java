/*
 * Dialog-button handler that resets the saved "letak" position to the centre value 50 and passes
 * that same value to Pengaturan.updatePosition so the screen matches storage.
 */
package app.kanji;

import android.content.DialogInterface;
import android.preference.Preference;

import com.ezkanji.wallpaper.Pengaturan;

public final class ResetClickListener implements DialogInterface.OnClickListener {
    public final Pengaturan settings;
    public final Preference preference;

    public ResetClickListener(Pengaturan settings, Preference preference) {
        this.settings = settings;
        this.preference = preference;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        preference.getSharedPreferences().edit().putInt("letak",50).apply();
        settings.updatePosition(preference,50);
    }
}
