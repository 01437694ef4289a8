package com.oblaria.archkg;

import com.oblaria.archkg.Adapters.OnSubmitListener;

final class TopicUnavailableListener implements OnSubmitListener {

    private StoryModeActivity activity;

    TopicUnavailableListener(StoryModeActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes story mode once the "topic unavailable" dialog is confirmed.
     */
    @Override
    public final void onSubmit() {
        activity.finish();
    }
}
