/*
 * Starts SettingActivity_theme from the settings fragment's activity when the preference is
 * clicked, returning false as the other openers do.
 */
package com.oblaria.archkg;

import android.content.Intent;
import android.preference.Preference;

final class OpenThemeSettingListener implements Preference.OnPreferenceClickListener {

	private SettingsFragment fragment;

	OpenThemeSettingListener(SettingsFragment callingFragment) {
		this.fragment = callingFragment;
	}

	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(),
				SettingActivity_theme.class);
		this.fragment.getActivity().startActivity(intent);
		return false;
	}

}
