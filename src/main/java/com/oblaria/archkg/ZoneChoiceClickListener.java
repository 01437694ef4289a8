/*
 * On click, shows a single-choice dialog of the fragment's zoneNames; ZoneSelectListener maps the
 * picked index back to zoneCodes.
 */
package com.oblaria.archkg;

import android.app.AlertDialog;
import android.preference.Preference;

final class ZoneChoiceClickListener implements Preference.OnPreferenceClickListener {

	final SettingsFragment fragment;
	
	ZoneChoiceClickListener(SettingsFragment f) {
		this.fragment = f;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(
				fragment.getActivity());
		builderSingle.setTitle("選擇預設討論區");

		// -1 means no item starts out checked.
		builderSingle.setSingleChoiceItems(fragment.zoneNames, -1,
				new ZoneSelectListener(this));

		builderSingle.create().show();
		return false;
	}

}
