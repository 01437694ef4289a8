/*
 * On each scroll, records the last visible row. When the user is on the final page and that row is
 * the page's last reply, it asks the activity to load the reply count.
 */
package com.oblaria.archkg;

import com.oblaria.archkg.Adapters.FAB.ScrollCallback;

final class TopicScrollListener implements ScrollCallback {
    private ViewTopicActivity activity;

    TopicScrollListener(ViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled() {
        activity.lastVisiblePosition = activity.currentFragment().getLayoutManager().findLastVisibleItemPosition();
        if (activity.currentPage == activity.pageCount &&
                activity.lastVisiblePosition == activity.currentFragment().getReplyCount() - 1) {
            activity.loadReplyCount();
        }
    }
}
