/*
 * Turns download progress into a whole percentage and posts it to the UI thread; e.g. 512 of 2048
 * gives 25, and since integer division truncates first, 1 of 3 gives 33.
 */
package com.oblaria.archkg;

final class UpdateProgressListener implements com.koushikdutta.ion.ProgressCallback {
    final UpdateActivity activity;

    UpdateProgressListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(long progressSoFar, long max) {
        int percent = Math.round(progressSoFar * 100 / max);
        activity.runOnUiThread(new UpdateProgressRunnable(this, percent));
    }
}
