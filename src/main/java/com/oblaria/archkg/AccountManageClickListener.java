/*
 * Opens the account management screen when its settings entry is tapped, starting the activity
 * from the fragment's host activity.
 */
package com.oblaria.archkg;

import android.content.Intent;
import android.preference.Preference;

final class AccountManageClickListener
        implements Preference.OnPreferenceClickListener
{
    private SettingsFragment fragment;

    AccountManageClickListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        Intent intent = new Intent();
        intent.setClass(this.fragment.getActivity(), AccManageActivity.class);
        this.fragment.getActivity().startActivity(intent);
        // Returning false reports the click as unhandled, so the preference's default click
        // handling still runs.
        return false;
    }
}
