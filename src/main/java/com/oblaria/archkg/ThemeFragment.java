/*
 * Shows the theme preference screen and wires the theme list to ThemePreferenceChangeListener and
 * the custom-theme entry to CustomThemeClickListener. It also sets the list's summary to the
 * display name of the stored theme.
 */
package com.oblaria.archkg;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.oblaria.archkgAlpha.R;

import java.util.Arrays;

@SuppressWarnings("deprecation")
public final class ThemeFragment extends PreferenceFragment {
	
	/**
	 * Package-visible so ThemePreferenceChangeListener can update its summary and value.
	 */
	ListPreference themePref;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_theme);

		themePref = (ListPreference) findPreference("prefTheme");
		
		Preference customThemePref = findPreference("prefCustromTheme");
		
		themePref
				.setOnPreferenceChangeListener(new ThemePreferenceChangeListener(
						this));
		
		customThemePref.setOnPreferenceClickListener(new CustomThemeClickListener(this));

		String currentTheme = PreferenceManager.getDefaultSharedPreferences(
				getActivity()).getString("prefTheme", "AUTO");
		String[] themeNames = getActivity().getResources().getStringArray(
				R.array.themePrefString);
		String[] themeCodes = getActivity().getResources().getStringArray(
				R.array.themePrefValue);
		// themePrefValue and themePrefString are parallel arrays, and the code's index picks the
		// name at the same index. Both must therefore match in order and length, and the "AUTO"
		// fallback must be one of the codes.
		int codeIndex = Arrays.asList(themeCodes).indexOf(currentTheme);
		themePref.setSummary(themeNames[codeIndex]);
	}
}
