package com.oblaria.archkg;

import android.os.CountDownTimer;
import android.view.animation.AnimationUtils;

import com.oblaria.archkgAlpha.R;

final class ScoreCountdownTimer extends CountDownTimer {
    private RatingCallback panel;
    private int[] scores;

    ScoreCountdownTimer(RatingCallback panel, long millisInFuture, long countDownInterval, int[] scores) {
        super(2000, 1000);
        this.panel = panel;
        this.scores = scores;
    }

    @Override
    public final void onFinish() {
        if (panel.positive) {
            panel.activity.goodScoreText.setText("" + (scores[0] + 1));
            panel.activity.goodScoreText.startAnimation(AnimationUtils.loadAnimation(panel.activity, R.anim.fade));
        } else {
            panel.activity.badScoreText.setText("" + (scores[1] + 1));
            panel.activity.badScoreText.startAnimation(AnimationUtils.loadAnimation(panel.activity, R.anim.fade));
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (panel.positive) {
            panel.activity.goodScoreText.setText("+1");
        } else {
            panel.activity.badScoreText.setText("+1");
        }
    }
}
