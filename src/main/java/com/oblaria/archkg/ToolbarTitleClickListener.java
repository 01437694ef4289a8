/*
 * Tapping the toolbar title opens the zone menu through MainActivity.showZoneMenu for the activity
 * given at construction.
 */
package com.oblaria.archkg;

import android.view.View;

final class ToolbarTitleClickListener implements View.OnClickListener {
    private MainActivity activity;

    ToolbarTitleClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View arg0) {
        MainActivity.showZoneMenu(activity);
    }
}
