/*
 * Click handler for two settings entries. Kind 0 opens the system live-wallpaper screen, falling
 * back to the generic chooser and then to a toast. Other kinds build a position dialog in code: a
 * preview image, a seek bar and reset/OK buttons. One TaskRunnable draws the preview once at start
 * and is then reused by PositionSeekListener for every later redraw.
 */
package app.kanji;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.Preference;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ezkanji.app.R;
import com.ezkanji.wallpaper.KanjiWallpaper;
import com.ezkanji.wallpaper.Pengaturan;

/** Opens the live wallpaper picker, or the dialog for choosing the position. */
public final class WallpaperClickListener implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final Pengaturan settings;

    public WallpaperClickListener(Pengaturan settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override public boolean onPreferenceClick(final Preference preference) {
        switch (kind) {
            case 0: try {
                    // Tries the picker preselected to KanjiWallpaper first; devices without it
                    // throw ActivityNotFoundException.
                    settings.startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(settings, KanjiWallpaper.class)
                    ));
                } catch (ActivityNotFoundException ignore) {
                    try {
                        settings.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
                    } catch (ActivityNotFoundException ignore2) {
                        // Reached only when neither picker exists.
                        Toast.makeText(settings, R.string.tanpa_live, Toast.LENGTH_LONG).show();
                    }
                } return true;
            default:
                final DisplayMetrics dm=new DisplayMetrics();
                // Real metrics cover the full display including system bars.
                settings.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                // m is 16dp in pixels, e.g. 44 at density 2.75, and sets all dialog padding.
                final int m=(int)(16f*dm.density);
                // A third of the screen keeps the preview cheap to redraw, e.g. 1080x2400 gives
                // 360x800.
                final Bitmap b=Bitmap.createBitmap(dm.widthPixels/3,dm.heightPixels/3,Bitmap.Config.ARGB_8888);
                final KanjiCardRenderer k=new KanjiCardRenderer(settings);
                final ImageView iv=new ImageView(settings);
                iv.setAdjustViewBounds(true);
                iv.setContentDescription(settings.getString(R.string.pratinjau));
                // Kind 0 expects renderer, bitmap, preference and image view in this order.
                final TaskRunnable t=new TaskRunnable(k,b,preference,iv,0);
                t.run();
                final SeekBar sb=new SeekBar(settings);
                sb.setMax(100);
                // 50 is the same centre value used by the reset button and seek-bar snapping.
                sb.setProgress(preference.getSharedPreferences().getInt("letak",50));
                sb.setContentDescription(settings.getString(R.string.posisi));
                sb.setPadding(3*m/2,m,3*m/2,m);
                sb.setOnSeekBarChangeListener(new PositionSeekListener(settings,preference,t));
                final LinearLayout ll=new LinearLayout(settings);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(m,m,m,0);
                // The preview is fixed at 42% of screen height, e.g. 1008px of 2400.
                ll.addView(iv,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(dm.heightPixels*0.42f)));
                ll.addView(sb);
                new AlertDialog.Builder(settings)
                    .setTitle(R.string.posisi).setView(ll)
                    .setNeutralButton(R.string.tengah,new ResetClickListener(settings,preference))
                    .setPositiveButton(android.R.string.ok,null)
                    .show();
                return true;
        }
    }
}
