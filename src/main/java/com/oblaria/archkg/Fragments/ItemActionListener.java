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
    public final void onTopicClick(int i) {
        // getImageUrl holds the "r" field set in ItemsCallback. It must be numeric, or parseInt
        // throws.
        ForumBoard forumBoard = (ForumBoard) this.topicFragment.topics.get(i);
        // 25 replies per page
        int parseInt = Integer.parseInt(forumBoard.getImageUrl()) / 25;
        // Pages are one-based: 60 replies gives 60 / 25 = 2, so page 3 opens.
        this.topicFragment.callback.loadThread(false, true, forumBoard.getName(), forumBoard.getDescription(), forumBoard.getCode(), parseInt + 1, 0);
    }

    @Override
    public final void onTopicLongClick(int i, View view) {
        this.topicFragment.selectedPosition = i;
        this.topicFragment.registerForContextMenu(view);
    }
}
