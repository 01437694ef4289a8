/*
 * Handles the update dialog's download button by starting UpdateActivity with the download link,
 * version and release notes as the url, version and updateDesc extras. It reaches the activity
 * through the owning UpdateCheckHandler.
 */
package com.oblaria.archkg;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    private UpdateCheckHandler owner;
    private String version, updateDesc, downloadUrl;

    UpdateClickListener(UpdateCheckHandler caller, String url, String update, String desc) {
        owner = caller;
        downloadUrl = url;
        version = update;
        updateDesc = desc;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", downloadUrl);
        bundle.putString("version", version);
        bundle.putString("updateDesc", updateDesc);
        // An explicit class is set, so no action string is needed to resolve the target.
        intent.setClass(owner.activity, UpdateActivity.class);
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }
}
