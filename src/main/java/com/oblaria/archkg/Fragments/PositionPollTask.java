/*
 * Each timer run posts a PositionPollRunnable to the UI thread so the web view is only touched
 * there.
 */
package com.oblaria.archkg.Fragments;

import java.util.TimerTask;

final class PositionPollTask extends TimerTask {
    final WebviewPagerFragment fragment;

    PositionPollTask(WebviewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            fragment.getActivity().runOnUiThread(new PositionPollRunnable(this));
        } catch (Exception e) {
            // Posting throws when the fragment has no activity, for example after it is detached,
            // so the position timer is stopped rather than left failing on every run.
            fragment.positionUpdateTimer.cancel();
            e.printStackTrace();
        }
    }
}
