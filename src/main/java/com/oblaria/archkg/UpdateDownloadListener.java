/*
 * Receives the end of the update download and passes the file to the UI thread through
 * UpdateFinishedRunnable; if an exception was reported, it passes null instead.
 */
package com.oblaria.archkg;

import java.io.File;

final class UpdateDownloadListener implements com.koushikdutta.async.future.FutureCallback {
    final UpdateActivity activity;

    UpdateDownloadListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Exception e, Object result) {
        File downloadedFile = e == null ? (File) result : null;
        activity.runOnUiThread(new UpdateFinishedRunnable(this, downloadedFile));
    }
}
