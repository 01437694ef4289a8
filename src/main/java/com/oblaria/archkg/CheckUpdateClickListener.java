/*
 * On click, reads the installed app's versionName and starts an asynchronous GET of an update
 * manifest. The version is handed to UpdateCheckCallback, which compares it with the reply.
 */
package com.oblaria.archkg;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.Preference;

import com.loopj.android.http.AsyncHttpClient;

final class CheckUpdateClickListener implements Preference.OnPreferenceClickListener {

	/**
	 * Read by UpdateCheckCallback and UpdateDownloadClickListener to reach the activity.
	 */
	final SettingsFragment fragment;

	CheckUpdateClickListener(SettingsFragment callerFragment) {
		this.fragment = callerFragment;
	}

	public final boolean onPreferenceClick(Preference p) {
		try {
			PackageManager manager = fragment.getActivity()
					.getPackageManager();
			PackageInfo info = manager.getPackageInfo(fragment.getActivity()
					.getPackageName(), 0);
			String version = info.versionName;
			AsyncHttpClient client = new AsyncHttpClient();

			client.get("https://updates.example/arcHKG/archkgUpdate.json",
					new UpdateCheckCallback(this, version));

		} catch (Exception x) {
			// A failed package lookup is only logged, and no request goes out.
			x.printStackTrace();
		}

		return false;
	}

}
