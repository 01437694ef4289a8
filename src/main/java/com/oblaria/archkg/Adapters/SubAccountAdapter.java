/*
 * Binds each account to a built-in two-line row, with the username on top and the uid below,
 * reusing recycled rows.
 */
package com.oblaria.archkg.Adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.forum.account.ForumAccount;
import com.oblaria.archkg.MainActivity;

import java.util.ArrayList;

/**
 * The drawer's list of the stored accounts other than the primary one. It shows MainActivity's own
 * list, so the activity's changes show after notifyDataSetChanged.
 */
public final class SubAccountAdapter extends BaseAdapter {
    private final MainActivity activity;
    /**
     * Held by reference, so after the activity removes an account, notifyDataSetChanged has to run
     * before the next redraw, or getView could index past the end.
     */
    private final ArrayList<ForumAccount> accounts;

    public SubAccountAdapter(MainActivity activity, ArrayList<ForumAccount> accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    public final int getCount() {
        return accounts.size();
    }

    @Override
    public final Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id does not follow its account when the list is
        // reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        // A null username or uid shows as an empty line, since setText treats null as empty text.
        ForumAccount account = accounts.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(account.getUsername());
        ((TextView) row.findViewById(android.R.id.text2)).setText(account.getUid());
        return row;
    }
}
