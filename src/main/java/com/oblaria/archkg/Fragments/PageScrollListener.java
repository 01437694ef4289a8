package com.oblaria.archkg.Fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class PageScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;
    private TopicListFragment topicFragment;

    PageScrollListener(TopicListFragment topicListFragment, LinearLayoutManager linearLayoutManager) {
        this.topicFragment = topicListFragment;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Fires at exactly five items from the end, or at the last item, while nothing loads. With
        // 40 topics that is position 35 or 39. It is checked only on scroll state changes, and
        // lists under five items never hit the first case.
        if ((this.layoutManager.findLastCompletelyVisibleItemPosition() == this.topicFragment.topics.size() - 5 || this.layoutManager.findLastCompletelyVisibleItemPosition() == this.topicFragment.topics.size() - 1) && !this.topicFragment.loading) {
            this.topicFragment.loadNextPage(this.topicFragment.searchType);
            this.topicFragment.loading = true;
        }
        // true is passed only while position 0 is fully visible.
        if (this.layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            TopicListFragment.setBackToTopVisible(this.topicFragment, true);
        } else {
            TopicListFragment.setBackToTopVisible(this.topicFragment, false);
        }
    }
}
