/*
 * Renders a conversation's messages as chat rows, choosing a received or a sent layout for each
 * message by its incoming flag. Each message body is parsed as HTML: FaceImageGetter resolves
 * embedded images against the row's message view, and QuoteTagHandler turns busquote tags into
 * quote spans. Rows are inflated fresh for every position from the caller's list, which is held by
 * reference.
 */
package com.oblaria.archkg.Adapters;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblaria.archkg.PmMessage;
import com.oblaria.archkgAlpha.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class MessageAdapter extends BaseAdapter {
    private ArrayList<PmMessage> items = new ArrayList<PmMessage>();
    private Activity activity;
    private LayoutInflater inflater;

    public MessageAdapter(Activity a, ArrayList<PmMessage> contents) {
        activity = a;
        inflater = activity.getLayoutInflater();
        items = contents;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PmMessage message = items.get(position);
        View v;
        // Both layouts must contain the message and timestamp ids, because the holder looks them
        // up the same way for either.
        if (message.incoming) {
            v = inflater.inflate(R.layout.pm_receive_layput, null);
        } else {
            v = inflater.inflate(R.layout.pm_sent_layout, null);
        }

        MessageViewHolder vh = new MessageViewHolder(this, (TextView) v.findViewById(R.id.message), (TextView) v.findViewById(R.id.timestamp));
        v.setTag(vh);
        // A new getter is made per row because it is bound to this row's text view.
        FaceImageGetter fig = new FaceImageGetter(activity, vh.messageView);
        Spanned spanned = Html.fromHtml(message.message, fig, new QuoteTagHandler(this));
        vh.messageView.setText(spanned);
        // message.timestamp is used directly as epoch milliseconds, with no conversion from
        // seconds.
        vh.timestampView.setText(new SimpleDateFormat("yy'/'MM'/'dd HH:mm").format(new Date(message.timestamp)));
        return v;
    }
}
