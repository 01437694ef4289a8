/*
 * Switches the board when a zone is picked from the popup menu. The item's title is turned into a
 * board code and stored as the activity's zone; a topic list already on screen reloads in place,
 * and otherwise the topic list is shown.
 */
package com.oblaria.archkg;

import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.oblaria.archkg.Fragments.TopicListFragment;
import com.oblaria.archkg.core.ForumBoard;
import com.oblaria.archkgAlpha.R;

final class ZoneMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    private ForumBoard boardSelector;
    private MainActivity activity;

    ZoneMenuClickListener(MainActivity activity, ForumBoard boardSelector) {
        this.activity = activity;
        this.boardSelector = boardSelector;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        String receivingBoard = ForumBoard.getBoardCode(item.getTitle().toString());
        // Zone is stored before either branch, so the new board is recorded whatever screen is
        // showing.
        activity.zone = receivingBoard;
        Fragment dashboard = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // A fragment with a tag has to be in content_frame when an item is picked.
        if (dashboard.getTag().equals("TOPIC_LIST_FRAGMENT")) {
            TopicListFragment topics = (TopicListFragment) dashboard;
            topics.scrollToTop();
            // It scrolls to the top first so the new board's topics start from their beginning,
            // then reloads with the activity's uid and smallCircleFilter.
            topics.reloadTopics(receivingBoard, activity.uid, activity.smallCircleFilter, activity.getApplicationContext());
        } else {
            activity.showTopicList();
        }
        // Returning false leaves the click unmarked as handled.
        return false;
    }
}
