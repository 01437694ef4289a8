/*
 * Turns a tap on a topic row into a thread load, and a long press into a context menu for that
 * row.
 */
package com.oblaria.archkg.Fragments;

import android.view.View;

import com.oblaria.archkg.Adapters.TopicActionListener;
import com.oblaria.archkg.core.ForumBoard;

final class ItemActionListener implements TopicActionListener {
    private TopicListFragment topicFragment;

    ItemActionListener(TopicListFragment topicListFragment) {
        this.topicFragment = topicListFragment;
    }

    @Override
    public final void onTopicClick(int position) {
        // getReplies holds the "r" field set in ItemsCallback. It must be numeric, or parseInt
        // throws.
        ForumBoard forumBoard = this.topicFragment.topics.get(position);
        // 25 replies per page
        int lastPageIndex = Integer.parseInt(forumBoard.getReplies()) / 25;
        // Example: "60" replies gives 60 / 25 = 2, so page 3 is requested.
        this.topicFragment.callback.loadThread(false, true, forumBoard.getTopicId(), forumBoard.getAuthor(), forumBoard.getTitle(), lastPageIndex + 1, 0);
    }

    @Override
    public final void onTopicLongClick(int position, View view) {
        // The pressed row is stored before the menu is registered for its view.
        this.topicFragment.selectedPosition = position;
        this.topicFragment.registerForContextMenu(view);
    }
}
