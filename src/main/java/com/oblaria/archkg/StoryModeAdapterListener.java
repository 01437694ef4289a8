/*
 * Forwards reply-list actions to the story activity. A quote click opens its reply dialog with the
 * quoted number and user name, while image clicks are ignored.
 */
package com.oblaria.archkg;

import com.oblaria.archkg.Adapters.ReplyActionListener;

final class StoryModeAdapterListener implements ReplyActionListener {

    private StoryModeActivity activity;

    StoryModeAdapterListener(StoryModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageClick(String image) {

    }

    @Override
    public final void onQuoteClick(String quoteNumber, String quoteUserName) {
        activity.showReplyDialog(quoteNumber, quoteUserName);
    }
}
