/*
 * Builds the settings screen from R.xml.pref_setting and wires its entries to click and change
 * listeners, including a page-sharing switch that gates the position-sharing switch. It also shows
 * the chosen default zone's name as that entry's summary. onCreate must load the XML before any
 * findPreference call, or those lookups return null.
 */
package com.oblaria.archkg;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.oblaria.archkg.core.ForumBoard;
import com.oblaria.archkgAlpha.R;

public final class SettingsFragment extends PreferenceFragment
{
    /**
     * Both arrays hold 32 entries, and the last code is BW, the same default that
     * updateDefaultZoneSummary uses.
     */
    final String[] zoneCodes = { "ET", "CA", "FN", "GM", "HW", "IN", "SW", "MP", "AP", "SP", "LV", "SY", "ED", "BB", "PT", "TR", "CO", "AN", "TO", "MU", "VI", "DC", "ST", "WK", "TS", "RA", "AU", "MB", "AC", "JT", "EP", "BW" };
    final String[] zoneNames = { "娛樂台", "時事台", "財經台", "遊戲台", "硬件台", "電訊台", "軟件台", "手機台", "Apps台", "體育台", "感情台", "講故台", "飲食台", "親子台", "寵物台", "旅遊台", "潮流台", "動漫台", "玩具台", "音樂台", "影視台", "攝影台", "學術台", "上班台", "汽車台", "電 台", "成人台", "站務台", "活動台", "直播台", "創意台", "吹水台" };
    SharedPreferences prefs;
    private Preference defaultZonePref;
    
    final void updateDefaultZoneSummary()
    {
        // With no saved choice, "BW" is looked up, so the summary shows that zone's name from
        // ForumBoard.
        String zoneCode = this.prefs.getString("defaultZone", "BW");
        String zoneName = ForumBoard.getBoardName(zoneCode);
        this.defaultZonePref.setSummary(zoneName);
    }
    
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_setting);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Preference betaUpdatePref = findPreference("betaUpdate");
        Preference accountPref = findPreference("accountManagement");
        Preference stylePref = findPreference("styleManagement");
        Preference nacxPref = findPreference("nacxManagement");

        this.defaultZonePref = findPreference("defaultZone");
        SwitchPreference pageSharingPref = (SwitchPreference)findPreference("enablePageSharing");
        SwitchPreference posSharingPref = (SwitchPreference)findPreference("enablePosSharing");
        // Sets the starting state from the stored value, default true; PageSharingChangeListener
        // keeps it in step after that.
        if (this.prefs.getBoolean("enablePageSharing", true)) {
            posSharingPref.setEnabled(true);
        } else {
            posSharingPref.setEnabled(false);
        }
        pageSharingPref.setOnPreferenceChangeListener(new PageSharingChangeListener(this, posSharingPref));
        accountPref.setOnPreferenceClickListener(new AccountManageClickListener(this));
        stylePref.setOnPreferenceClickListener(new OpenThemeSettingListener(this));
        nacxPref.setOnPreferenceClickListener(new OpenNacxSettingListener(this));
        betaUpdatePref.setOnPreferenceClickListener(new CheckUpdateClickListener(this));
        this.defaultZonePref.setOnPreferenceClickListener(new ZoneChoiceClickListener(this));
        // Runs last because it needs both prefs and defaultZonePref assigned above.
        updateDefaultZoneSummary();
    }
}
