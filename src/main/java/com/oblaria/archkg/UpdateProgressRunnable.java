/*
 * Runs on the UI thread to move the progress bar to the given percentage and show that number in
 * the info text.
 */
package com.oblaria.archkg;

final class UpdateProgressRunnable implements Runnable {
    private UpdateProgressListener parent;
    private int percent;

    UpdateProgressRunnable(UpdateProgressListener parent, int percent) {
        this.parent = parent;
        this.percent = percent;
    }

    @Override
    public final void run() {
        parent.activity.progressView.setProgress(percent);
        parent.activity.infoText.setText("下載中 " + percent + "%");
    }
}
