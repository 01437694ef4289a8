/*
 * Retry for a failed next-page load: clears the loading flag set in onStart, then asks for the
 * same list type again.
 */
package com.oblaria.archkg.Fragments;

import com.oblaria.archkg.Adapters.OnSubmitListener;

final class NextPageRetryListener implements OnSubmitListener {
    private NextPageHandler handler;

    NextPageRetryListener(NextPageHandler nextPageHandler) {
        this.handler = nextPageHandler;
    }

    @Override
    public final void onSubmit() {
        TopicListFragment.setLoading(this.handler.topicFragment, false);
        this.handler.topicFragment.loadNextPage(this.handler.type);
    }
}
