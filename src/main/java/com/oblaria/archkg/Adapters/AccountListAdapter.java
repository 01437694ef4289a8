/*
 * Supplies rows for a list of forum accounts, each showing the username with its uid, a masked
 * email and a gender icon. The caller's list is held by reference, so the caller can change it and
 * then notify the adapter to change what the list shows. getView inflates a fresh row for every
 * position and fills it from the account at that index. getCount is the list size, and no item
 * object or id is exposed.
 */
package com.oblaria.archkg.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblaria.archkgAlpha.R;
import com.forum.account.ForumAccount;

import java.util.ArrayList;

public final class AccountListAdapter extends BaseAdapter {

    private ArrayList<ForumAccount> items = new ArrayList<ForumAccount>();
    private Activity activity;
    private LayoutInflater inflater;

    public AccountListAdapter(Activity activityRef, ArrayList<ForumAccount> data) {
        activity = activityRef;
        inflater = activity.getLayoutInflater();
        // The given list replaces the empty initial one and must not be null, or getCount throws.
        items = data;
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
        ForumAccount listItem = items.get(position);
        View row = inflater.inflate(R.layout.account_manage_row, null);
        // A new holder is built and tagged on each call, since convertView is not reused here.
        RowViewCache viewHolder = new RowViewCache(this, (TextView) row.findViewById(R.id.acc_name), (TextView) row.findViewById(R.id.acc_mail), (TextView) row.findViewById(R.id.acc_beer), (TextView) row.findViewById(R.id.acc_plastic), (TextView) row.findViewById(R.id.acc_pm), (TextView) row.findViewById(R.id.acc_lm), (ImageView) row.findViewById(R.id.acc_gender));
        row.setTag(viewHolder);
        viewHolder.titleView.setText(listItem.getUsername() + " (" + listItem.getUid() + ")");
        // Show only the first character and the part from just before the "@"
        String maskedEmail = listItem.getEmail().charAt(0) + "*****" + listItem.getEmail().substring(listItem.getEmail().indexOf("@") - 1);
        viewHolder.authorView.setText(maskedEmail);
        // Any value other than exactly "M", lowercase included, shows the female icon.
        if (listItem.getGender().equals("M")) {
            viewHolder.iconView.setImageResource(R.drawable.ic_male);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.ic_female);
        }

        return row;
    }

}
