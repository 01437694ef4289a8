/*
 * Keeps the position-sharing switch enabled only while the page-sharing switch is on.
 */
package com.oblaria.archkg;

import android.preference.Preference;
import android.preference.SwitchPreference;

final class PageSharingChangeListener
        implements Preference.OnPreferenceChangeListener
{
    private SwitchPreference switchPref;

    PageSharingChangeListener(SettingsFragment fragment, SwitchPreference switchPref)
    {
        this.switchPref = switchPref;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // newValue is the switch's new Boolean; returning true lets the new value be saved.
        if (!(Boolean)newValue)
            this.switchPref.setEnabled(false);
        else
            this.switchPref.setEnabled(true);

        return true;
    }
}
