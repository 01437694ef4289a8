/*
 * Binds each saved post to a history-style row, filling in the title, the author, a reply-count
 * text and the last-reply time formatted by HistoryAdapter.getDateOrTime.
 */
package com.oblaria.archkg.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblaria.archkg.core.PostInfo;
import com.oblaria.archkgAlpha.R;

import java.util.ArrayList;

/**
 * The favourites: title, author, reply count and how long ago the last reply came.
 */
public final class FavoriteListAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * The caller's list itself is kept, not a copy, so changes to it show once
     * notifyDataSetChanged is called.
     */
    private final ArrayList<PostInfo> items;

    public FavoriteListAdapter(Activity activity, ArrayList<PostInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.history_list_row, parent, false);
        PostInfo post = items.get(position);
        ((TextView) row.findViewById(R.id.topic_title)).setText(post.getTitle());
        ((TextView) row.findViewById(R.id.topic_author)).setText(post.getAuthor());
        ((TextView) row.findViewById(R.id.topic_pages)).setText(post.getReplies() + " 回覆");
        Long lastReply = post.getLastReplyTime();
        ((TextView) row.findViewById(R.id.lastseen)).setText(HistoryAdapter.getDateOrTime(lastReply == null ? 0 : lastReply));
        return row;
    }
}
