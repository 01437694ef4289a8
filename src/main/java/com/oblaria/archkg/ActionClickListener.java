package com.oblaria.archkg;

import android.view.View;

/**
 * Forwards the action button tap to the activity's handler.
 */
final class ActionClickListener implements View.OnClickListener {
    private MainActivity activity;

    ActionClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View arg0) {
        activity.onActionButtonClick();
    }
}
