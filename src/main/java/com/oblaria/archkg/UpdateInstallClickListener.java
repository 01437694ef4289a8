/*
 * Installs the downloaded update on click by handing the file to the system with the Android
 * package MIME type; until the download has completed, it only shows a toast.
 */
package com.oblaria.archkg;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class UpdateInstallClickListener implements View.OnClickListener {
    private UpdateActivity activity;

    UpdateInstallClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.downloadCompleted) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(activity.downloadFile), "application/vnd.android.package-archive");
            // Starts the installer as a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity.getApplicationContext(), "下載尚未完成", Toast.LENGTH_SHORT).show();
        }
    }
}
