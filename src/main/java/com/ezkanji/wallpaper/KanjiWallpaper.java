package com.ezkanji.wallpaper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import app.kanji.KanjiEngine;

/** The live wallpaper service; each engine draws one flashcard from the settings screen's preferences. */
public final class KanjiWallpaper extends WallpaperService {
	public SharedPreferences preferences;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	public Engine onCreateEngine() {
		return new KanjiEngine(this);
	}

	/**
	 * Moves on to the next card of the current mode, at most once a minute unless forced. "ember"
	 * keeps the minute of the last move; changing "urutan_<mode>" is what makes the engines redraw.
	 */
	public static void refresh(KanjiWallpaper wallpaper, boolean force) {
		SharedPreferences preferences = wallpaper.preferences;
		long minute = System.currentTimeMillis() / 60000;
		if (!force && preferences.getLong("ember", -1) == minute) return;
		String counter = "urutan_" + preferences.getString("mode", "kanji");
		preferences.edit().putLong("ember", minute)
				.putInt(counter, preferences.getInt(counter, 0) + 1).apply();
	}
}
