package app.kanji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.getcapacitor.Bridge;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginHandle;
import com.getcapacitor.plugin.SystemBars;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** The romanizer, the dictionary helpers and the plugin tasks. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void romaji() {
		assertEquals("kamera", KanaRomanizer.toRomaji("カメラ"));
		assertEquals("kitte, matcha", KanaRomanizer.toRomaji("きって、まっちゃ"));
		assertEquals("koohii", KanaRomanizer.toRomaji("コーヒー"));
		assertEquals("kin'en kon'ya hon", KanaRomanizer.toRomaji("きんえん こんや ほん"));
		assertEquals("kyaku shashin jouzu", KanaRomanizer.toRomaji("きゃく しゃしん じょうず"));
		assertEquals("fan wisukii", KanaRomanizer.toRomaji("ファン ウィスキー"));
		assertEquals("agameru", KanaRomanizer.toRomaji("あが.める"));
	}

	@Test
	public void dictionaryRows() {
		List<String[]> kanji = DictionaryUtils.readTsv(RuntimeEnvironment.getApplication(), "kanji.tsv");
		String[] feeling = kanji.get(4);
		assertEquals("感", feeling[1]);
		assertEquals(21, feeling.length);
		assertThrows(IllegalStateException.class, () -> DictionaryUtils.readTsv(RuntimeEnvironment.getApplication(), "none.tsv"));
		assertEquals("k:感", DictionaryUtils.buildKey("kanji", feeling));
		assertEquals("w:本|ほん", DictionaryUtils.buildKey("kata", new String[]{"N5", "本", "ほん"}));
		assertEquals("a:あ", DictionaryUtils.buildKey("kana", new String[]{"hira", "dasar", "あ"}));
		assertEquals(14, DictionaryUtils.computeScore(new String[]{"x", "3,1,0,0,0,10"}, Set.of("N5", "N4")));
		assertEquals(12, DictionaryUtils.computeScore(new String[]{"x", "3,1,0,0,2,10"}, Set.of("N1")));
	}

	@Test
	public void comparatorsAndFunctions() {
		List<String[]> rows = new ArrayList<>(List.of(new String[]{"N5", "a", "0,0,0,0,0,1"}, new String[]{"N5", "b", "5,0,0,0,0,1"}));
		rows.sort(new ScoreComparator(Set.of("N5")));
		assertEquals("b", rows.get(0)[1]);
		String[] low = new String[9], high = new String[9];
		low[8] = "9";
		high[8] = "10";
		assertTrue(new SortComparator(0).compare(high, low) < 0);
		assertTrue(new SortComparator(1).compare("a", "b") > 0);
		assertTrue(new SortComparator(2).compare(new byte[]{9}, new byte[]{1, 1}) < 0);
		assertTrue(new SortComparator(2).compare(new byte[]{(byte) 0x80}, new byte[]{1}) < 0);
		assertEquals(0, new SortComparator(2).compare(new byte[]{1, 2}, new byte[]{1, 2}));
		String[] pair = {"first", "second"};
		assertEquals("first", new ElementSelector(0).apply(pair));
		assertEquals("first", new ElementSelector(1).apply(pair));
		assertEquals(new ArrayList<>(), new ElementSelector(2).apply(pair));
		assertEquals("second", new ElementSelector(3).apply(pair));
		assertArrayEquals(new String[3], (String[]) new StringArrayFactory(0).apply(3));
		assertArrayEquals(new String[2], (String[]) new StringArrayFactory(1).apply(2));
	}

	public static class Plugin {
		static PluginCall ran;

		public void echo(PluginCall call) {
			ran = call;
		}

		public void fail(PluginCall call) {
			throw new IllegalStateException("broken");
		}
	}

	public abstract static class Unmade {
		public void echo(PluginCall call) {}
	}

	@Test
	public void pluginCallRunsAndKeepsLiveCalls() {
		Bridge bridge = new Bridge();
		PluginCall call = new PluginCall();
		call.callbackId = "7";
		new TaskRunnable(bridge, new PluginHandle(Plugin.class), "echo", call, 1).run();
		assertEquals(call, Plugin.ran);
		assertTrue(bridge.savedCalls.isEmpty());
		call.keepAlive = true;
		new TaskRunnable(bridge, new PluginHandle(Plugin.class), "echo", call, 1).run();
		assertEquals(call, bridge.savedCalls.get("7"));
	}

	@Test
	public void pluginErrorsAreLoggedAndOnlyOthersRethrown() {
		PluginCall call = new PluginCall();
		new TaskRunnable(new Bridge(), new PluginHandle(Plugin.class), "missing", call, 1).run();
		new TaskRunnable(new Bridge(), new PluginHandle(Unmade.class), "echo", call, 1).run();
		RuntimeException failure = assertThrows(RuntimeException.class,
				() -> new TaskRunnable(new Bridge(), new PluginHandle(Plugin.class), "fail", call, 1).run());
		assertEquals("broken", failure.getCause().getMessage());
		List<String> logged = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.throwable != null) logged.add(item.msg);
		assertEquals(Arrays.asList("Unable to execute plugin method", "Unable to execute plugin method",
				"Serious error executing plugin"), logged);
	}

	@Test
	public void systemBarsCallIsHandedOn() {
		SystemBars plugin = new SystemBars();
		new TaskRunnable(plugin, "DARK", "StatusBar", new PluginCall(), 2).run();
		assertEquals("DARK", plugin.styles.get("StatusBar"));
		assertFalse(plugin.styles.containsKey("NavigationBar"));
	}
}
