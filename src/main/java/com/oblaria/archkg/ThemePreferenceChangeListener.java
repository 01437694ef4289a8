/*
 * Handles a theme choice by saving it under "prefTheme" and showing its display name as the
 * summary. It also sets the list's value by hand and reports the choice to AnalyticsHelper.
 */
package com.oblaria.archkg;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.oblaria.archkg.core.AnalyticsHelper;
import com.oblaria.archkgAlpha.R;

import java.util.Arrays;

final class ThemePreferenceChangeListener implements
		Preference.OnPreferenceChangeListener {

	private ThemeFragment fragment;
	
	ThemePreferenceChangeListener(ThemeFragment fragment) {
		this.fragment = fragment;
	}

	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(
				fragment.getActivity()).edit();
		prefEditor.putString("prefTheme", newValue.toString());
		prefEditor.apply();// apply is async,commit is sync
		String[] themeNames = this.fragment.getActivity().getResources()
				.getStringArray(R.array.themePrefString);
		String[] themeCodes = this.fragment.getActivity().getResources()
				.getStringArray(R.array.themePrefValue);
		// Uses the same parallel arrays as ThemeFragment, so the new code must be one of
		// themePrefValue.
		int codeIndex = Arrays.asList(themeCodes).indexOf(newValue);
		this.fragment.themePref.setSummary(themeNames[codeIndex]);
		this.fragment.themePref.setValue(newValue.toString());
		AnalyticsHelper helper = new AnalyticsHelper(this.fragment.getActivity());
		helper.trackSettings(newValue.toString());
		// False stops the framework from storing the value itself; the explicit putString and
		// setValue above take its place.
		return false;
	}
	
}
