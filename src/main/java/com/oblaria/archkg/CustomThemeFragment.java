/*
 * Shows the custom-theme screen and copies each change into the private "arcHKGTheme" preferences
 * file, under the preference's own key. onCreate loads the XML, finds two switches and fifteen
 * color pickers, and makes this fragment their change listener. onPreferenceChange stores switch
 * values as booleans and everything else as ints. It returns false, so the framework neither
 * applies nor saves the value itself.
 */
package com.oblaria.archkg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.oblaria.archkgAlpha.R;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

@SuppressWarnings("deprecation")
public final class CustomThemeFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Points to the "arcHKGTheme" file rather than the default preferences file a
     * PreferenceFragment uses.
     */
    private SharedPreferences prefs;

    /**
     * Held only so each can get this fragment as its change listener; new values arrive through
     * onPreferenceChange.
     */
    private ColorPickerPreference topicRecentBarColor, topicToolbarColor, topicNavigationDrawerColor,
            topicStatusBarColor, topicGradiantUpColor, topicGradiantDownColor, topicGradiantSolidColor,
            viewPostRecentBarColor, viewPostToolbarColor, viewPostGradiantUpColor, viewPostGradiantDownColor,
            viewPostSolidColor, viewPostStatusBarColor, viewPostFabColor, viewPostTitleStripColor;

    private SwitchPreference topicGradiantBgSwitch, viewPostGradiantBgSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_custom_theme);

        // Each key must exist in pref_custom_theme with the cast type, since findPreference
        // returns null for an unknown key and the following call would then throw.
        topicGradiantBgSwitch = (SwitchPreference) findPreference("topiclist_gradiant_bg");
        topicGradiantBgSwitch.setOnPreferenceChangeListener(this);
        topicGradiantUpColor = (ColorPickerPreference) findPreference("topiclist_gradiant_color_up");
        topicGradiantUpColor.setOnPreferenceChangeListener(this);
        topicGradiantDownColor = (ColorPickerPreference) findPreference("topiclist_gradiant_color_down");
        topicGradiantDownColor.setOnPreferenceChangeListener(this);
        topicGradiantSolidColor = (ColorPickerPreference) findPreference("topiclist_gradiant_color_solid");
        topicGradiantSolidColor.setOnPreferenceChangeListener(this);
        topicRecentBarColor = (ColorPickerPreference) findPreference("topiclist_recentBar_color");
        topicRecentBarColor.setOnPreferenceChangeListener(this);
        topicToolbarColor = (ColorPickerPreference) findPreference("topiclist_toolbar_color");
        topicToolbarColor.setOnPreferenceChangeListener(this);
        topicNavigationDrawerColor = (ColorPickerPreference) findPreference("topiclist_navigationDrawer_color");
        topicNavigationDrawerColor.setOnPreferenceChangeListener(this);
        topicStatusBarColor = (ColorPickerPreference) findPreference("topiclist_statusBar_color");
        topicStatusBarColor.setOnPreferenceChangeListener(this);

        viewPostGradiantBgSwitch = (SwitchPreference) findPreference("viewPost_gradiant_bg");
        viewPostGradiantBgSwitch.setOnPreferenceChangeListener(this);
        viewPostGradiantUpColor = (ColorPickerPreference) findPreference("viewPost_gradiant_color_up");
        viewPostGradiantUpColor.setOnPreferenceChangeListener(this);
        viewPostGradiantDownColor = (ColorPickerPreference) findPreference("viewPost_gradiant_color_down");
        viewPostGradiantDownColor.setOnPreferenceChangeListener(this);
        viewPostSolidColor = (ColorPickerPreference) findPreference("viewPost_gradiant_color_solid");
        viewPostSolidColor.setOnPreferenceChangeListener(this);
        viewPostRecentBarColor = (ColorPickerPreference) findPreference("viewPost_recentBar_color");
        viewPostRecentBarColor.setOnPreferenceChangeListener(this);
        viewPostToolbarColor = (ColorPickerPreference) findPreference("viewPost_toolbar_color");
        viewPostToolbarColor.setOnPreferenceChangeListener(this);
        viewPostStatusBarColor = (ColorPickerPreference) findPreference("viewPost_statusBar_color");
        viewPostStatusBarColor.setOnPreferenceChangeListener(this);
        viewPostFabColor = (ColorPickerPreference) findPreference("viewPost_fab_color");
        viewPostFabColor.setOnPreferenceChangeListener(this);
        viewPostTitleStripColor = (ColorPickerPreference) findPreference("viewPost_titleStrip_color");
        viewPostTitleStripColor.setOnPreferenceChangeListener(this);

        prefs = getActivity().getSharedPreferences("arcHKGTheme", Context.MODE_PRIVATE);

        // The topic-list switch is set from this file, and is false when the key is absent.
        boolean enableGradiantBg = prefs.getBoolean("topiclist_gradiant_bg", false);
        topicGradiantBgSwitch.setChecked(enableGradiantBg);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {

        // The two switch keys carry a Boolean. Any other key is treated as a color picker whose
        // value is an Integer, and a different type throws ClassCastException.
        if (preference.getKey().equals("topiclist_gradiant_bg")) {
            // Set by hand because returning false keeps the switch from changing; the same value
            // is then stored under the switch's key.
            topicGradiantBgSwitch.setChecked((Boolean) value);
            prefs.edit().putBoolean(preference.getKey(), (Boolean) value).apply();
        } else
        if (preference.getKey().equals("viewPost_gradiant_bg")) {
            viewPostGradiantBgSwitch.setChecked((Boolean) value);
            prefs.edit().putBoolean(preference.getKey(), (Boolean) value).apply();
        } else {
            // Stored under the picker's key, so a new toolbar color goes to
            // "topiclist_toolbar_color".
            prefs.edit().putInt(preference.getKey(), (Integer) value).apply();
        }

        // False also keeps the framework from persisting the value to the default preferences.
        return false;
    }
}
