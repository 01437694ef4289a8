/*
 * Closes the story activity when the error dialog for an empty topic response is submitted.
 */
package com.oblaria.archkg;

import com.oblaria.archkg.Adapters.OnSubmitListener;

final class ReadEmptyFinishListener implements OnSubmitListener {

    private StoryModeLoadCallback owner;

    ReadEmptyFinishListener(StoryModeLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onSubmit() {
        owner.activity.finish();
    }
}
