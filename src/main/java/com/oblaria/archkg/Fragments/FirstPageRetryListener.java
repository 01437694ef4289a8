package com.oblaria.archkg.Fragments;

import com.oblaria.archkg.Adapters.OnSubmitListener;

final class FirstPageRetryListener implements OnSubmitListener {
    private FirstPageHandler handler;

    FirstPageRetryListener(FirstPageHandler firstPageHandler) {
        this.handler = firstPageHandler;
    }

    @Override
    public final void onSubmit() {
        // b() set the loading flag. It is cleared here before the same topic is requested again
        // with its stored title and header flag.
        TopicListFragment.setLoading(this.handler.topicFragment, false);
        this.handler.topicFragment.reloadTopics(this.handler.topicId, this.handler.topicTitle, this.handler.showHeader, this.handler.topicFragment.activity.getApplicationContext());
    }
}
