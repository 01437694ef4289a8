/*
 * Starts SettingActivity_nacx from the settings fragment's activity when its preference is
 * clicked. It returns false, so the click is not marked as handled.
 */
package com.oblaria.archkg;

import android.content.Intent;
import android.preference.Preference;

final class OpenNacxSettingListener implements Preference.OnPreferenceClickListener {

    private SettingsFragment fragment;

    OpenNacxSettingListener(SettingsFragment callingFragment) {
        this.fragment = callingFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(),
                SettingActivity_nacx.class);
        this.fragment.getActivity().startActivity(intent);
        return false;
    }

}
