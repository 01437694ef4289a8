package com.oblaria.archkg;

import android.view.View;

final class ViewTopicRetryClickListener implements View.OnClickListener {
    private ViewTopicActivity activity;

    ViewTopicRetryClickListener(ViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ViewTopicActivity.openReplyDialog(activity, null);
    }
}
