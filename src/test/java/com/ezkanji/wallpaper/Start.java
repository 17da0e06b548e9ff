package com.ezkanji.wallpaper;

import android.graphics.Bitmap;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: the settings screen as the launcher opens it, and one frame of the wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Pengaturan settings = Robolectric.buildActivity(Pengaturan.class).setup().get();
		PreferenceScreen screen = settings.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++)
			System.out.println(screen.getPreference(i).getTitle() + ": " + screen.getPreference(i).getSummary()
					+ (screen.getPreference(i).isEnabled() ? "" : " (off)"));
		WallpaperHost host = new WallpaperHost(1080, 2400, false);
		try (FileOutputStream png = new FileOutputStream("target/wallpaper.png")) {
			host.bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("frames drawn: " + host.frames + ", written to target/wallpaper.png");
	}
}
