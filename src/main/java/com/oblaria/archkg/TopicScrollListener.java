package com.oblaria.archkg;

import com.oblaria.archkg.Adapters.FAB.ScrollCallback;

final class TopicScrollListener implements ScrollCallback {
    private ViewTopicActivity activity;

    TopicScrollListener(ViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled() {
        activity.lastVisiblePosition = activity.getCurrentFragment().getLayoutManager().findLastVisibleItemPosition();
        if (activity.currentPage == activity.totalPages &&
                activity.lastVisiblePosition == activity.getCurrentFragment().getItemCount() - 1) {
            activity.refreshReplies();
        }
    }
}
