/*
 * Sends a positive rating for the topic on click through the activity's shared rate method,
 * passing true.
 */
package com.oblaria.archkg;

import android.view.View;

final class LikeClickListener implements View.OnClickListener {
    private ViewTopicActivity activity;

    LikeClickListener(ViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ViewTopicActivity.rate(activity, true);
    }
}
