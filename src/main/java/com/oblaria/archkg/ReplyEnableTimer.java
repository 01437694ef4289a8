/*
 * Sets the activity's repliesLoadable flag to true once the countdown ends; ticks are ignored, so
 * the only effect is the delayed switch.
 */
package com.oblaria.archkg;

import android.os.CountDownTimer;

final class ReplyEnableTimer extends CountDownTimer {
    private ViewTopicActivity activity;

    ReplyEnableTimer(ViewTopicActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // ignored
    }

    @Override
    public final void onFinish() {
        activity.repliesLoadable = true;
    }
}
