package com.oblaria.archkg;

import java.io.File;

final class UpdateDownloadListener implements com.a.a.b.g {
    final UpdateActivity activity;

    UpdateDownloadListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Exception e, Object result) {
        File downloadedFile = (File) result;
        activity.runOnUiThread(new UpdateFinishedRunnable(this, downloadedFile));
    }
}
