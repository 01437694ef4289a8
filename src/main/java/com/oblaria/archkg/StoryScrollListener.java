/*
 * On every scroll-state change, records the last visible position in storyModePos. It asks the
 * activity to load new replies when that position is the final item of replyItems.
 */
package com.oblaria.archkg;

import android.support.v7.widget.RecyclerView;

final class StoryScrollListener extends RecyclerView.OnScrollListener {

    private StoryModeActivity activity;

    StoryScrollListener(StoryModeActivity storyModeActivity) {
        this.activity = storyModeActivity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView aListView, int scrollState) {
        activity.storyModePos = activity.layoutManager.findLastVisibleItemPosition();

        // load more replies once the last item is visible
        if (activity.layoutManager.findLastVisibleItemPosition() == activity.replyItems.size() - 1) {
            // With 20 items, this runs when position 19 is the last visible one.
            activity.loadNewReplies();
        }

        super.onScrollStateChanged(aListView, scrollState);
    }
}
