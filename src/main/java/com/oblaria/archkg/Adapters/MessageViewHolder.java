/*
 * Keeps the body and timestamp views of one chat row so MessageAdapter can fill and tag them. The
 * adapter argument is not stored.
 */
package com.oblaria.archkg.Adapters;

import android.widget.TextView;

final class MessageViewHolder {
    TextView messageView, timestampView;

    public MessageViewHolder(MessageAdapter messageAdapter, TextView messageContent, TextView timestamp) {
        messageView = messageContent;
        timestampView = timestamp;
    }
}
