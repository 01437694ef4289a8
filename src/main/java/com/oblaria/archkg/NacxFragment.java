/*
 * Shows the Nacx settings screen over the default shared preferences and hooks login, album-name
 * and provider clicks to their listeners. Those listeners write prefs and then call
 * refreshSummaries, which shows the stored album name and marks the login item once the user is
 * logged in.
 */
package com.oblaria.archkg;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.oblaria.archkgAlpha.R;

@SuppressWarnings("deprecation")
public final class NacxFragment extends PreferenceFragment {

    /**
     * Package-visible because AlbumNameSubmitListener and NacxLoginWebViewClient write through it;
     * set in onCreate.
     */
    SharedPreferences prefs;

    private Preference loginPref, albumNamePref;

    final void refreshSummaries() {
        boolean isLoggedIn = prefs.getBoolean("nacxLoggedIn", false);
        String customAlbumName = prefs.getString("nacxCustomAlbumName", "arcHKG");
        // Nothing here re-enables the item, so once the flag is true it stays disabled.
        if (isLoggedIn) {
            loginPref.setSummary("已登入");
            loginPref.setEnabled(false);
        }
        albumNamePref.setSummary(customAlbumName);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_nacx);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        loginPref = findPreference("loginNacx");
        albumNamePref = findPreference("nacxAlbumName");
        Preference providerPref = findPreference("provider");

        loginPref.setOnPreferenceClickListener(new NacxLoginClickListener(this));

        albumNamePref.setOnPreferenceClickListener(new AlbumNameClickListener(this));

        providerPref.setOnPreferenceClickListener(new ProviderClickListener(this));

        refreshSummaries();
    }
}
