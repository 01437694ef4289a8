/*
 * Submit callback that closes the StoryModeActivity it was built with when onSubmit fires.
 */
package com.oblaria.archkg;

import com.oblaria.archkg.Adapters.OnSubmitListener;

final class FinishActivityListener implements OnSubmitListener {

    private StoryModeActivity activity;

    FinishActivityListener(StoryModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubmit() {
        activity.finish();
    }

}
