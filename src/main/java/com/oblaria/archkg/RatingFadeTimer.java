/*
 * Animates a rating change on the score labels. Each tick shows "+1" on the good or bad label,
 * chosen by parent.positive; on finish that label shows its saved score plus one and fades.
 */
package com.oblaria.archkg;

import android.os.CountDownTimer;
import android.view.animation.AnimationUtils;

import com.oblaria.archkgAlpha.R;

final class RatingFadeTimer extends CountDownTimer {
    private TopicRatingCallback parent;
    /**
     * Scores captured before the timer starts, good at index 0 and bad at index 1; e.g. {12, 3}
     * with a positive rating ends with the good label showing 13.
     */
    private int[] scores;

    RatingFadeTimer(TopicRatingCallback parent, long millisInFuture, long countDownInterval, int[] scores) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
        this.scores = scores;
    }

    @Override
    public final void onFinish() {
        if (parent.positive) {
            parent.activity.goodScoreText.setText("" + (scores[0] + 1));
            parent.activity.goodScoreText.startAnimation(AnimationUtils.loadAnimation(parent.activity, R.anim.fade));
        } else {
            parent.activity.badScoreText.setText("" + (scores[1] + 1));
            parent.activity.badScoreText.startAnimation(AnimationUtils.loadAnimation(parent.activity, R.anim.fade));
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (parent.positive) {
            parent.activity.goodScoreText.setText("+1");
        } else {
            parent.activity.badScoreText.setText("+1");
        }
    }
}
