/*
 * Sends a negative rating for the topic on click by calling the activity's shared rate method with
 * false; LikeClickListener passes true.
 */
package com.oblaria.archkg;

import android.view.View;

final class DislikeClickListener implements View.OnClickListener {
    private ViewTopicActivity activity;

    DislikeClickListener(ViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ViewTopicActivity.rate(activity, false);
    }
}
