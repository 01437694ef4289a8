package com.oblaria.archkg;

import android.view.View;

final class WebTopicRetryClickListener implements View.OnClickListener {
    private WebViewTopicActivity activity;

    WebTopicRetryClickListener(WebViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showReplyDialog(null);
    }
}
