package com.oblaria.archkg;

import android.os.CountDownTimer;

final class ReplyRefreshTimer extends CountDownTimer {

    private ReplyCheckCallback owner;

    ReplyRefreshTimer(ReplyCheckCallback owner, long millisInFuture, long countDownInterval) {
        // Always 3000 ms with 1000 ms ticks. The constructor's duration arguments are not used.
        super(3000, 1000);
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
