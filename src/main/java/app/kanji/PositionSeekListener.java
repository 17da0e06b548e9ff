/*
 * Seek-bar handler for the position dialog: each accepted value is stored as "letak", applied to
 * the settings screen and redrawn through the preview task.
 */
package app.kanji;

import android.preference.Preference;
import android.widget.SeekBar;

import com.ezkanji.wallpaper.Pengaturan;

public final class PositionSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Pengaturan settings;
    public final Preference preference;
    public final TaskRunnable previewTask;

    public PositionSeekListener(Pengaturan settings, Preference preference, TaskRunnable previewTask) {
        this.settings = settings;
        this.preference = preference;
        this.previewTask = previewTask;
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { final int CENTER = 50;
        // snap to the centre when close to it
        if(Math.abs(progress-CENTER)<=3&&progress!=CENTER) { seekBar.setProgress(CENTER);
        } else {
            preference.getSharedPreferences().edit().putInt("letak",progress).apply();
            settings.updatePosition(preference,progress);
            previewTask.run();
    }   }

    /**
     * Only the current value matters, so touch start and stop need no handling.
     */
    @Override public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
