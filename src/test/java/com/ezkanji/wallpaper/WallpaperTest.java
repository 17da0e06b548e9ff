package com.ezkanji.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.kanji.DictionaryUtils;
import app.kanji.KanjiCardRenderer;

/** The cards, their filters and order, and the engine that draws them. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	final KanjiCardRenderer renderer = new KanjiCardRenderer(RuntimeEnvironment.getApplication());
	Canvas canvas;

	/** Draws a 1080x2400 card with these settings (key, value pairs) and returns its texts. */
	String draw(Object... settings) {
		SharedPreferences.Editor editor = preferences.edit();
		for (int i = 0; i < settings.length; i += 2) {
			Object value = settings[i + 1];
			if (value instanceof String) editor.putString((String) settings[i], (String) value);
			else if (value instanceof Boolean) editor.putBoolean((String) settings[i], (Boolean) value);
			else if (value instanceof Integer) editor.putInt((String) settings[i], (Integer) value);
			else editor.putStringSet((String) settings[i], new HashSet<>(Arrays.asList((String[]) value)));
		}
		editor.commit();
		canvas = new Canvas(Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888));
		renderer.draw(canvas, preferences);
		return WallpaperHost.texts(canvas);
	}

	/** Column 1 of the rows the last draw chose from, in their order. */
	static List<String> chosen() {
		List<String> words = new ArrayList<>();
		for (String[] row : DictionaryUtils.cachedEntries) words.add(row[1]);
		return words;
	}

	static String[] set(String... values) {
		return values;
	}

	@Test
	public void kanjiCard() {
		String text = draw("bahasa", "en");
		assertEquals(List.of("日", "水", "山"), chosen());
		assertTrue(text, text.startsWith("日\nday; sun\non'yomi  \nニチ、ジツ\n毎日（まいにち）\n  every day\n"));
		assertTrue(text, text.contains("kun'yomi  \nひ、-か\n") && text.contains("I go to school every day.") && text.endsWith("N5\nezkanji\n"));
		text = draw("bahasa", "id", "romaji", true);
		assertTrue(text, text.contains("hari; matahari\n") && text.contains(" · nichi, jitsu\n")
				&& text.contains("Saya pergi ke sekolah setiap hari."));
	}

	@Test
	public void frequentKanjiKeepScoresOfThreeAndUpHighestFirst() {
		draw("sering_kanji", true, "level", set("N5", "N4"));
		assertEquals(List.of("日", "会", "水", "山"), chosen());
		draw("sering_kanji", true, "level", set("N5"));
		assertEquals(List.of("日", "水"), chosen());
	}

	@Test
	public void wordCard() {
		String text = draw("mode", "kata", "bahasa", "en", "romaji", true);
		assertTrue(text, text.startsWith("本\nほん\nhon\nbook\nNoun\n本\nほん\nを\n読\nよ\nみます。\nI read a book.\nN5\n"));
		text = draw("mode", "kata", "bahasa", "en", "urutan_kata", 1);
		assertTrue(text, text.startsWith("りんご\nringo\napple\nNoun · Food\n"));
	}

	@Test
	public void wordFilters() {
		draw("mode", "kata", "level", set("N5", "N4"), "jenis", "benda", "tema", "makanan");
		assertEquals(List.of("本", "りんご", "コーヒー"), chosen());
		draw("mode", "kata", "level", set("N5", "N4"), "jenis", "", "tema", "makanan");
		assertEquals(List.of("本", "りんご", "コーヒー", "食べる", "天気"), chosen());
		draw("mode", "kata", "level", set("N5", "N3", "N1"), "jenis", "sifat");
		assertEquals(List.of("美しい", "潔い"), chosen());
		draw("mode", "kata", "level", set("N5", "N4", "N3", "N2", "N1"), "jenis", "", "sering_kata", true);
		assertEquals(List.of("食べる", "本", "コーヒー", "りんご", "天気"), chosen());
	}

	@Test
	public void kanaCard() {
		String text = draw("mode", "kana", "aksara", "kata", "grup", set("tambahan", "tanda"), "bahasa", "en");
		assertEquals(List.of("kata", "kata"), List.of(DictionaryUtils.cachedEntries.get(0)[0], DictionaryUtils.cachedEntries.get(1)[0]));
		assertEquals("ファ\nfa\nFor the f sound of foreign words.\nファン\n  fan\nKatakana\nezkanji\n", text);
		text = draw("mode", "kana", "aksara", "kata", "grup", set("tambahan", "tanda"), "bahasa", "id", "urutan_kana", 1);
		assertEquals("ー\nTanda panjang (chōon)\nMemanjangkan vokal sebelumnya.\nコーヒー\n  kopi\nケーキ\n  kue\nKatakana\nezkanji\n", text);
	}

	@Test
	public void orderWrapsAndShufflesOncePerPass() {
		assertTrue(draw("urutan_kanji", -1).startsWith("山\n"));
		assertTrue(draw("urutan_kanji", 4).startsWith("水\n"));
		for (int pass = 0; pass < 3; pass++) {
			Set<String> shown = new HashSet<>();
			for (int i = 0; i < 3; i++) shown.add(draw("acak", true, "urutan_kanji", pass * 3 + i).substring(0, 1));
			assertEquals(Set.of("日", "水", "山"), shown);
		}
	}

	@Test
	public void hideKnownUnlessAllWouldGo() {
		draw("paham", set("k:日"));
		assertEquals(List.of("日", "水", "山"), chosen());
		draw("sembunyi_paham", true, "paham", set("k:日", "w:本|ほん"));
		assertEquals(List.of("水", "山"), chosen());
		draw("sembunyi_paham", true, "paham", set("k:日", "k:水", "k:山"));
		assertEquals(List.of("日", "水", "山"), chosen());
	}

	@Test
	public void noMatchShowsTheN5Kanji() {
		String text = draw("mode", "kana", "aksara", "hira", "grup", set("tambahan"));
		assertEquals(List.of("日", "水", "山"), chosen());
		assertTrue(text, text.contains("on'yomi  \n"));
	}

	@Test
	@Config(qualifiers = "in-night")
	public void lookFollowsThemeLanguageAndPosition() {
		assertTrue(draw().startsWith("日\nhari; matahari\n"));
		assertSame(KanjiCardRenderer.darkPalette, renderer.palette);
		float top = shadowOf(canvas).getDrawnTextEvent(0).y;
		draw("letak", 100);
		assertTrue(shadowOf(canvas).getDrawnTextEvent(0).y > top);
		draw("letak", 0);
		assertTrue(shadowOf(canvas).getDrawnTextEvent(0).y < top);
		assertEquals(10.8f, renderer.unit, 0.01f);
		// a square canvas can't hold the card in 86% of its height: the card shrinks
		renderer.draw(new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)), preferences);
		assertTrue(renderer.unit < 10);
	}

	@Test
	public void engineDrawsOnChangesAndMovesOnOnceAMinute() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 2400, false);
		// visible: refresh moved the card on
		assertEquals(1, host.wallpaper.preferences.getInt("urutan_kanji", 0));
		assertTrue(host.text().startsWith("水\n"));
		int frames = host.frames;
		host.engine.onVisibilityChanged(true);
		assertEquals(1, host.wallpaper.preferences.getInt("urutan_kanji", 0));
		assertEquals(frames, host.frames);
		KanjiWallpaper.refresh(host.wallpaper, true);
		assertTrue(host.text().startsWith("山\n"));
		host.wallpaper.preferences.edit().putLong("ember", 0).commit();
		assertEquals(frames + 1, host.frames);
		host.engine.onVisibilityChanged(true);
		assertTrue(host.text().startsWith("日\n"));
		// a failed draw is logged
		host.wallpaper.preferences.edit().putString("letak", "tengah").commit();
		assertTrue(ShadowLog.getLogsForTag("ezkanji").get(0).msg.equals("gagal menggambar"));
		host.engine.onDestroy();
		frames = host.frames;
		host.wallpaper.preferences.edit().putBoolean("acak", true).commit();
		assertEquals(frames, host.frames);
	}

	@Test
	public void previewNeverMovesOnAndRedrawsOnAThemeChange() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 2400, true);
		assertEquals(0, host.wallpaper.preferences.getInt("urutan_kanji", 0));
		assertTrue(host.text().startsWith("日\n"));
		int frames = host.frames;
		host.engine.onVisibilityChanged(true);
		assertEquals(frames, host.frames);
		RuntimeEnvironment.setQualifiers("+night");
		host.engine.onVisibilityChanged(true);
		assertEquals(frames + 1, host.frames);
	}
}
