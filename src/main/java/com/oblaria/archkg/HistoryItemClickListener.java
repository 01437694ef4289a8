/*
 * Opens a history entry on click. It reads the tapped entry's author, title, topic id and last
 * seen page and position, packs them into a bundle, and starts ViewTopicActivity with them.
 */
package com.oblaria.archkg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes activity.historyItems directly, so that list must be the one the
        // adapter shows; e.g. last seen page 3 gives "page" "3", "pages" 3 and "demandPage" 2.
        bundle.putString("page", "" + activity.historyItems.get(position).getLastSeenPage());
        bundle.putString("master", activity.historyItems.get(position).getAuthor());
        bundle.putString("title", activity.historyItems.get(position).getTitle());
        bundle.putInt("pages", activity.historyItems.get(position).getLastSeenPage());
        bundle.putInt("demandPage", activity.historyItems.get(position).getLastSeenPage() - 1);
        bundle.putInt("demandPos", activity.historyItems.get(position).getLastSeenPos());
        bundle.putString("topicId", activity.historyItems.get(position).getTopicId());
        bundle.putBoolean("natureSelect", true);
        bundle.putBoolean("incognito", false);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        // setClass makes the intent explicit, so ViewTopicActivity starts whatever the action
        // string is.
        intent.setAction("ArcHKG_ViewPost");
        intent.setClass(activity, ViewTopicActivity.class);
        activity.startActivity(intent);
    }
}
