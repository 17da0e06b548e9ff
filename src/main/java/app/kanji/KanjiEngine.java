/*
 * Live wallpaper engine that paints through a KanjiCardRenderer onto its surface. It redraws on
 * surface changes, redraw requests and preference changes. On becoming visible it redraws only if
 * the theme/locale key differs from the last draw. onCreate must run before any draw, because it
 * creates the renderer and registers this engine for preference changes; onDestroy unregisters it.
 */
package app.kanji;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.ezkanji.wallpaper.KanjiWallpaper;

public final class KanjiEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
	public final KanjiWallpaper wallpaper;
	public KanjiCardRenderer renderer;
	public String lastThemeLocaleKey = "";

	public KanjiEngine(KanjiWallpaper context) {
		context.super();
		wallpaper = context;
	}

	public final void draw() {
		SurfaceHolder holder = getSurfaceHolder();
		Canvas canvas = null;
		try {
			// Runtime errors while drawing are logged and swallowed, so one failed frame does not
			// stop the engine. The finally block posts any canvas that was locked, pairing every
			// successful lock with an unlock.
			canvas = holder.lockCanvas();
			if (canvas != null) {
				// The key is stored before rendering, so it is updated even if renderer.draw then
				// throws.
				lastThemeLocaleKey = KanjiCardRenderer.getThemeLocaleKey(wallpaper);
				renderer.draw(canvas, wallpaper.preferences);
			}
		} catch (RuntimeException e) {
			Log.w("ezkanji", "gagal menggambar", e);
		} finally {
			if (canvas != null) {
				try {
					holder.unlockCanvasAndPost(canvas);
				} catch (RuntimeException e) {}
			}
		}
	}

	@Override
	public void onCreate(SurfaceHolder holder) {
		renderer = new KanjiCardRenderer(wallpaper);
		wallpaper.preferences.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		wallpaper.preferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (visible) {
			// Previews skip the refresh and only compare keys.
			if (!isPreview())
				KanjiWallpaper.refresh(wallpaper, false);
			// redraw only when the displayed content would change
			if (!KanjiCardRenderer.getThemeLocaleKey(wallpaper).equals(lastThemeLocaleKey)) {
				draw();
			}
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Every key except "ember" triggers a redraw, including a null key.
		if (!"ember".equals(key))
			draw();
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		draw();
	}

	@Override
	public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
		draw();
	}
}
