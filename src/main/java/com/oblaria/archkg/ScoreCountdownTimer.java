/*
 * Plays a rating change on goodRatingView or badRatingView, chosen by panel.positive. Each tick
 * shows "+1"; at the end the view shows its stored score plus one and fades.
 */
package com.oblaria.archkg;

import android.os.CountDownTimer;
import android.view.animation.AnimationUtils;

import com.oblaria.archkgAlpha.R;

final class ScoreCountdownTimer extends CountDownTimer {
    private RatingCallback panel;
    /**
     * Scores captured before the countdown, good at index 0 and bad at index 1; e.g. {7, 2} with a
     * negative rating ends with badRatingView showing 3.
     */
    private int[] scores;

    ScoreCountdownTimer(RatingCallback panel, long millisInFuture, long countDownInterval, int[] scores) {
        super(millisInFuture, countDownInterval);
        this.panel = panel;
        this.scores = scores;
    }

    @Override
    public final void onFinish() {
        if (panel.positive) {
            panel.activity.goodRatingView.setText("" + (scores[0] + 1));
            panel.activity.goodRatingView.startAnimation(AnimationUtils.loadAnimation(panel.activity, R.anim.fade));
        } else {
            panel.activity.badRatingView.setText("" + (scores[1] + 1));
            panel.activity.badRatingView.startAnimation(AnimationUtils.loadAnimation(panel.activity, R.anim.fade));
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (panel.positive) {
            panel.activity.goodRatingView.setText("+1");
        } else {
            panel.activity.badRatingView.setText("+1");
        }
    }
}
