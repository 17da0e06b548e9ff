package com.ezkanji.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import app.kanji.KanjiEngine;

/**
 * Does the wallpaper manager's part, which Robolectric doesn't: creates the service, takes its
 * engine, attaches it to a surface over a bitmap, sizes the surface and makes it visible.
 */
final class WallpaperHost extends Surface {
	final Bitmap bitmap;
	final KanjiWallpaper wallpaper = Robolectric.buildService(KanjiWallpaper.class).create().get();
	final KanjiEngine engine = (KanjiEngine) wallpaper.onCreateEngine();
	Canvas canvas;
	int frames;

	WallpaperHost(int width, int height, boolean preview) throws Exception {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		Object attachment = ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(
				Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
		ReflectionHelpers.setField(attachment, "mIsPreview", preview);
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", attachment);
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		((BaseSurfaceHolder) engine.getSurfaceHolder()).mSurface = this;
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		frames++;
		return canvas = new Canvas(bitmap);
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {}

	/** The texts of the last frame, in drawing order. */
	String text() {
		return texts(canvas);
	}

	/** The texts drawn on a canvas, in drawing order, one a line. */
	static String texts(Canvas canvas) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++)
			text.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
		return text.toString();
	}
}
