/*
 * One-shot countdown whose ticks do nothing; when millisInFuture has elapsed it sets autoLoad to
 * true on the StoryModeActivity it holds.
 */
package com.oblaria.archkg;

import android.os.CountDownTimer;

final class CooldownTimer extends CountDownTimer {

    private StoryModeActivity activity;

    CooldownTimer(StoryModeActivity storyModeActivity, long millisInFuture, long countDownInterval) {
        // Refreshing is allowed again when it ends.
        super(millisInFuture, countDownInterval);
        activity = storyModeActivity;
    }

    @Override
    public final void onFinish() {
        activity.autoLoad = true;
    }

    @Override
    public final void onTick(long millisUntilFinished) {

    }
}
