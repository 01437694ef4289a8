/*
 * Opens a favorited topic when its list item is tapped, passing the topic's id, title, author and
 * an estimated page count in a bundle to ViewTopicActivity. It reads the activity's favorites list
 * by the tapped position, so that list and the shown rows must stay in step.
 */
package com.oblaria.archkg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    private MyFavActivity activity;

    FavoriteItemClickListener(MyFavActivity a) {
        activity = a;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Assumes 25 items per page. For example, getReplies() 60 gives 60 / 25 = 2, so pages = 3.
        int pageNumber = (activity.favorites.get(position).getReplies()) / 25;
        // "page" goes as a string while "pages", "demandPage" and "demandPos" go as ints, so the
        // receiver must read each key with the matching type.
        Bundle bundle = new Bundle();
        bundle.putString("page", "0");
        bundle.putString("master", activity.favorites.get(position).getAuthor());
        bundle.putString("title", activity.favorites.get(position).getTitle());
        bundle.putInt("pages", pageNumber + 1);
        bundle.putInt("demandPage", 0);
        bundle.putInt("demandPos", 0);
        bundle.putString("topicId", String.valueOf(activity.favorites.get(position).getPostId()));
        bundle.putBoolean("natureSelect", true);
        bundle.putBoolean("incognito", false);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The explicit class alone decides which activity starts, and the action string rides
        // along with it.
        intent.setAction("ArcHKG_ViewPost");
        intent.setClass(activity, ViewTopicActivity.class);
        activity.startActivity(intent);
    }
}
