/*
 * Neutral-button handler of the update dialog that opens UpdateActivity. It passes the manifest's
 * download link, version and description as the extras "url", "version" and "updateDesc".
 */
package com.oblaria.archkg;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class UpdateDownloadClickListener implements DialogInterface.OnClickListener {

    private UpdateCheckCallback parent;
    private String downloadLink, version, desc;

    UpdateDownloadClickListener(UpdateCheckCallback parent, String downloadLink, String version, String desc) {
        this.parent = parent;
        this.downloadLink = downloadLink;
        this.version = version;
        this.desc = desc;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("url", downloadLink);
        extras.putString("version", version);
        extras.putString("updateDesc", desc);
        // The activity is reached through the callback's holder, the CheckUpdateClickListener, and
        // its SettingsFragment.
        intent.setClass(parent.holder.fragment.getActivity(), UpdateActivity.class);
        intent.putExtras(extras);
        parent.holder.fragment.getActivity().startActivity(intent);
    }
}
