/*
 * When its view is tapped, asks the held WebViewTopicActivity to show its reply dialog, passing
 * null.
 */
package com.oblaria.archkg;

import android.view.View;

final class WebReplyFabClickListener implements View.OnClickListener {
    private WebViewTopicActivity activity;

    WebReplyFabClickListener(WebViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showReplyDialog(null);
    }
}
