/*
 * Starts SettingActivity_customTheme from the ThemeFragment's activity when its preference is
 * clicked.
 */
package com.oblaria.archkg;

import android.content.Intent;
import android.preference.Preference;

final class CustomThemeClickListener implements Preference.OnPreferenceClickListener {

	private ThemeFragment fragment;

	CustomThemeClickListener(ThemeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference p) {
		Intent intent = new Intent();
		intent.setClass(this.fragment.getActivity(),
				SettingActivity_customTheme.class);
		this.fragment.getActivity().startActivity(intent);
		// False leaves the click to the preference's default handling as well.
		return false;
	}

}
