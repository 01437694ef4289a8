/*
 * When its view is tapped, calls ViewTopicActivity.openReplyDialog for the held activity with null
 * as the second argument.
 */
package com.oblaria.archkg;

import android.view.View;

final class ReplyFabClickListener implements View.OnClickListener {
    private ViewTopicActivity activity;

    ReplyFabClickListener(ViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ViewTopicActivity.openReplyDialog(activity, null);
    }
}
