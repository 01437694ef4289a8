package com.oblaria.archkg;

import android.os.CountDownTimer;

final class CooldownTimer extends CountDownTimer {

    private StoryModeActivity activity;

    CooldownTimer(StoryModeActivity storyModeActivity, long millisInFuture, long countDownInterval) {
        // Always 5000 ms. The passed durations are not used. Refreshing is allowed again when it
        // ends.
        super(5000, 1000);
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
