/*
 * Forwards reply-row actions from the list adapter: a quote click passes the reply id and quoted
 * owner to ViewTopicActivity.replyTo, and an image click opens the adapter's image viewer.
 */
package com.oblaria.archkg.Fragments;

import com.oblaria.archkg.Adapters.ReplyActionListener;
import com.oblaria.archkg.ViewTopicActivity;

final class ReplyActionBridge implements ReplyActionListener {
    private ReplyListFragment fragment;

    ReplyActionBridge(ReplyListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast means the fragment must be hosted by ViewTopicActivity, or a quote click throws
     * ClassCastException.
     */
    @Override
    public final void onQuoteClick(String replyId, String quoteOwner) {
        ((ViewTopicActivity) fragment.getActivity()).replyTo(replyId, quoteOwner);
    }

    @Override
    public final void onImageClick(String imgUrl) {
        fragment.adapter.openImageViewer(imgUrl);
    }
}
