/*
 * Records the finished update download on the UI thread, or shows a failure text when no file
 * arrived.
 */
package com.oblaria.archkg;

import java.io.File;

final class UpdateFinishedRunnable implements Runnable {
    private UpdateDownloadListener parent;
    private File file;

    UpdateFinishedRunnable(UpdateDownloadListener parent, File file) {
        this.parent = parent;
        this.file = file;
    }

    @Override
    public final void run() {
        // A failed download leaves no file, and nothing to install.
        if (file == null) {
            parent.activity.infoText.setText("下載失敗");
            return;
        }
        // The file is stored before the completed flag is set, because UpdateInstallClickListener
        // reads the file only once that flag is true.
        parent.activity.downloadFile = file;
        parent.activity.downloadCompleted = true;
        parent.activity.infoText.setText("輕觸安裝 " + parent.activity.version);
    }
}
