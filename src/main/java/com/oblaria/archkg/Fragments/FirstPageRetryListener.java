package com.oblaria.archkg.Fragments;

import com.oblaria.archkg.Adapters.OnSubmitListener;

final class FirstPageRetryListener implements OnSubmitListener {
    private FirstPageHandler handler;

    FirstPageRetryListener(FirstPageHandler firstPageHandler) {
        this.handler = firstPageHandler;
    }

    @Override
    public final void onSubmit() {
        // onStart set the loading flag. It is cleared here before the same list is requested again
        // with its stored user id and filter flag.
        TopicListFragment.setLoading(this.handler.topicFragment, false);
        this.handler.topicFragment.reloadTopics(this.handler.type, this.handler.userId, this.handler.filter, this.handler.topicFragment.activity.getApplicationContext());
    }
}
