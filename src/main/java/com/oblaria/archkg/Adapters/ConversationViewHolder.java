/*
 * Holds the author, summary, timestamp and indicator views of one conversation row so
 * ConversationListAdapter can fill them and tag them on the row. The adapter argument is not kept.
 */
package com.oblaria.archkg.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class ConversationViewHolder {
    TextView authorView, summaryView, timestampView;
    ImageView indicatorView;

    public ConversationViewHolder(ConversationListAdapter conversationListAdapter, TextView authorLabel, TextView summery, TextView timestamp, ImageView unreadIndicator) {
        authorView = authorLabel;
        summaryView = summery;
        timestampView = timestamp;
        indicatorView = unreadIndicator;
    }
}
