/*
 * Closes the story activity when the error dialog for an HTML page sent as a topic response is
 * submitted.
 */
package com.oblaria.archkg;

import com.oblaria.archkg.Adapters.OnSubmitListener;

final class ReadFailFinishListener implements OnSubmitListener {

    private StoryModeLoadCallback owner;

    ReadFailFinishListener(StoryModeLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onSubmit() {
        owner.activity.finish();
    }
}
