package com.ezkanji.wallpaper;

import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.WindowInsetsController;

import com.ezkanji.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.kanji.DictionaryUtils;
import app.kanji.InsetsPaddingListener;
import app.kanji.ListChangeListener;
import app.kanji.MultiValueChangeListener;
import app.kanji.SetChangeListener;
import app.kanji.SystemBarAppearance;
import app.kanji.WallpaperClickListener;

/** The settings screen, opened from the launcher and from the wallpaper picker. */
public final class Pengaturan extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pengaturan);
		findPreference("pasang").setOnPreferenceClickListener(new WallpaperClickListener(this, 0));
		Preference position = findPreference("letak");
		position.setOnPreferenceClickListener(new WallpaperClickListener(this, 1));
		updatePosition(position, position.getSharedPreferences().getInt("letak", 50));
		ListPreference modeList = (ListPreference) findPreference("mode");
		ListPreference typeList = (ListPreference) findPreference("jenis");
		modeList.setOnPreferenceChangeListener(new ListChangeListener(this, typeList, 0));
		typeList.setOnPreferenceChangeListener(new ListChangeListener(this, modeList, 1));
		applyValuePair(modeList.getValue(), typeList.getValue());
		MultiSelectListPreference levels = (MultiSelectListPreference) findPreference("level");
		levels.setOnPreferenceChangeListener(new MultiValueChangeListener(DictionaryUtils.levels));
		applySelectionWithOptions(levels, levels.getValues(), DictionaryUtils.levels);
		MultiSelectListPreference groups = (MultiSelectListPreference) findPreference("grup");
		groups.setOnPreferenceChangeListener(new SetChangeListener());
		applySelection(groups, groups.getValues());
		if (Build.VERSION.SDK_INT >= 30) {
			getListView().setOnApplyWindowInsetsListener(new InsetsPaddingListener());
			WindowInsetsController bars = getWindow().getInsetsController();
			// Dark icons on the light theme's bars, light icons on the dark theme's.
			if (getResources().getConfiguration().isNightModeActive()) {
				SystemBarAppearance.clearLightStatusBar(bars);
				SystemBarAppearance.clearLightNavigationBar(bars);
			} else {
				SystemBarAppearance.setLightStatusBar(bars);
				SystemBarAppearance.setLightNavigationBar(bars);
			}
		}
	}

	public void updatePosition(Preference preference, int value) {
		preference.setSummary(value + "%");
	}

	/** Enables the preferences that the chosen mode uses, and disables the rest. */
	public void applyValuePair(String mode, String jenis) {
		boolean kanji = mode.equals("kanji"), kata = mode.equals("kata"), kana = mode.equals("kana");
		findPreference("level").setEnabled(kanji || kata);
		findPreference("sering_kanji").setEnabled(kanji);
		findPreference("jenis").setEnabled(kata);
		findPreference("sering_kata").setEnabled(kata);
		findPreference("tema").setEnabled(kata && "benda".equals(jenis));
		findPreference("aksara").setEnabled(kana);
		findPreference("grup").setEnabled(kana);
	}

	/** Lists the chosen values in the options' order. */
	public static void applySelectionWithOptions(Preference preference, Set values, List options) {
		List<String> chosen = new ArrayList<>(options);
		chosen.retainAll(values);
		preference.setSummary(String.join(", ", chosen));
	}

	/** Lists the labels of the chosen values in the entries' order. */
	public static void applySelection(Preference preference, Set values) {
		MultiSelectListPreference list = (MultiSelectListPreference) preference;
		List<CharSequence> labels = new ArrayList<>();
		for (int i = 0; i < list.getEntryValues().length; i++) {
			if (values.contains(list.getEntryValues()[i].toString())) labels.add(list.getEntries()[i]);
		}
		preference.setSummary(String.join(", ", labels));
	}
}
