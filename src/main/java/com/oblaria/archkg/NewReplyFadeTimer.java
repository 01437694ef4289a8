/*
 * Hides the new-reply banner when the countdown ends by playing a fast fade-out and then setting
 * it GONE. Ticks do nothing, so only the total duration matters, and the activity is reached
 * through the RepliesResponseHandler that started the timer.
 */
package com.oblaria.archkg;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.oblaria.archkgAlpha.R;

final class NewReplyFadeTimer extends CountDownTimer {
    private RepliesResponseHandler parent;

    NewReplyFadeTimer(RepliesResponseHandler parent, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // do nothing
    }

    @Override
    public final void onFinish() {
        parent.activity.newReplyBanner.startAnimation(AnimationUtils.loadAnimation(parent.activity, R.anim.fadeout_fast));
        parent.activity.newReplyBanner.setVisibility(View.GONE);
    }
}
