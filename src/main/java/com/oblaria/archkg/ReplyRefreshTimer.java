/*
 * One-shot countdown whose ticks do nothing; when it ends it passes null to updateInfoBar for the
 * activity of the ReplyCheckCallback that started it.
 */
package com.oblaria.archkg;

import android.os.CountDownTimer;

final class ReplyRefreshTimer extends CountDownTimer {

    private ReplyCheckCallback owner;

    ReplyRefreshTimer(ReplyCheckCallback owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        StoryModeActivity.updateInfoBar(owner.activity, null, false);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        return;
    }
}
