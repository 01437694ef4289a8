/*
 * Renders a list of private-message conversations, each row showing the other party's name, the
 * last message, an unread or read icon and a relative time of last activity. Rows are inflated
 * anew for every position from the caller's list, which is held by reference. The timestamp label
 * is chosen by age: "剛才" for under a minute or for future times, then minutes under an hour, hours
 * under a day, days up to 30, and a yy/MM/dd date after that.
 */
package com.oblaria.archkg.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblaria.archkg.PmConversation;
import com.oblaria.archkgAlpha.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ConversationListAdapter extends BaseAdapter {

    private ArrayList<PmConversation> items = new ArrayList<PmConversation>();
    private Activity activity;
    private LayoutInflater inflater;

    public ConversationListAdapter(Activity activityRef, ArrayList<PmConversation> data) {
        activity = activityRef;
        inflater = activity.getLayoutInflater();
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
        View v;
        v = inflater.inflate(R.layout.element_pm_list, null);
        ConversationViewHolder vh = new ConversationViewHolder(this, (TextView) v.findViewById(R.id.messageAuthor), (TextView) v.findViewById(R.id.messageSummery), (TextView) v.findViewById(R.id.timestamp), (ImageView) v.findViewById(R.id.messageIndicator));
        v.setTag(vh);
        PmConversation conv = items.get(position);
        vh.authorView.setText(conv.targetName);
        // A null last message shows as empty text.
        vh.summaryView.setText(conv.lastMessage == null ? "" : conv.lastMessage);
        // Unread conversations get ic_pm_rec and all others get ic_pm_sent.
        int resId = conv.unread ? R.drawable.ic_pm_rec : R.drawable.ic_pm_sent;
        vh.indicatorView.setImageResource(resId);

        long date = conv.lastActivity;
        String timestamp = "";
        // Zero means no activity time is known, so the row shows no timestamp.
        if (date == 0) {
            timestamp = "";
        } else {
            // Values below 10^12 are in seconds rather than milliseconds
            date = date < 1000000000000L ? date * 1000 : date;
            long current = System.currentTimeMillis();

            // Times ahead of the device clock, or non-positive ones, show as "剛才" rather than as a
            // negative age.
            if (date > current || date <= 0) {
                timestamp = "剛才";
            } else {
                long diff = current - date;
                if (diff < 60 * 1000) {
                    timestamp = "剛才";
                } else if (diff < 60 * 60 * 1000) {
                    // The cast applies to diff before the division, and diff is under 3,600,000
                    // here, so it fits in an int. For example, 150,000 ms gives 2.
                    timestamp = (int) diff / (60 * 1000) + " 分鐘前";
                } else if (diff < 24 * 60 * 60 * 1000) {
                    timestamp = (int) diff / (60 * 60 * 1000) + " 小時前";
                } else {
                    // For example, 3 days and 5 hours gives 3. More than 30 days falls through to
                    // an absolute date.
                    int day = (int) (diff / (24 * 60 * 60 * 1000));
                    if (day > 30) {
                        // A new formatter is made on each call, using the default locale and time
                        // zone.
                        timestamp = new SimpleDateFormat("yy'/'MM'/'dd").format(new Date(date));
                    } else {
                        timestamp = day + " 天之前";
                    }
                }
            }

        }
        vh.timestampView.setText(timestamp);

        return v;
    }
}
