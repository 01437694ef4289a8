package com.oblaria.archkg;

import android.support.v4.widget.SwipeRefreshLayout;

import com.oblaria.archkg.Fragments.TopicListFragment;

/**
 * Swipe-to-refresh handler for the main screen.
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private MainActivity activity;

    RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Only the topic list section reloads on refresh
        switch (MainActivity.defaultPosition(activity)) {
            case 0:
                // Without a topic list, as while search results show, a new topic list replaces
                // them.
                TopicListFragment topicList = (TopicListFragment) activity.getSupportFragmentManager().findFragmentByTag("TOPIC_LIST_FRAGMENT");
                if (topicList == null) {
                    activity.showTopicList();
                    break;
                }
                topicList.reloadTopics(activity.zone, activity.uid, activity.smallCircleFilter, activity.getApplicationContext());
                // The loading indicator is switched on after the reload is requested.
                activity.showLoading();
                break;
            default:
                break;
        }
    }
}
