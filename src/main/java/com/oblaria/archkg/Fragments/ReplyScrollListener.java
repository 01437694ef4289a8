/*
 * On every scroll state change, stores the first visible row in the fragment for
 * getCurrentPosition. When the fragment shows the last page and its last loaded reply is visible,
 * it asks ViewTopicActivity to load the reply count.
 */
package com.oblaria.archkg.Fragments;

import android.support.v7.widget.RecyclerView;

import com.oblaria.archkg.ViewTopicActivity;

final class ReplyScrollListener extends RecyclerView.OnScrollListener {
    private ReplyListFragment fragment;

    ReplyScrollListener(ReplyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        fragment.firstVisiblePos = fragment.layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = fragment.layoutManager.findLastVisibleItemPosition();
        // page is zero-based, so with pages 3 only page 2 passes this test.
        if (fragment.page + 1 == fragment.pages) {
            if (lastVisiblePos == fragment.replies.size() - 1) {
                ((ViewTopicActivity) fragment.getActivity()).loadReplyCount();
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
