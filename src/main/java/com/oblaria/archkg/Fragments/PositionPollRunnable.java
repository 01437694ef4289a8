/*
 * On the UI thread, makes the loaded page evaluate getPos() and pass its result to
 * android.onPosition.
 */
package com.oblaria.archkg.Fragments;

final class PositionPollRunnable implements Runnable {
    private PositionPollTask task;

    PositionPollRunnable(PositionPollTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.webView.loadUrl("javascript:android.onPosition(getPos())");
    }
}
