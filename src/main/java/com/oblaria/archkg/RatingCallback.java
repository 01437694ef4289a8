/*
 * Reacts to the outcome of a rating request. On success it shows a toast picked by the positive
 * flag and starts a ScoreCountdownTimer with the current good and bad counts; on failure it shows
 * a toast.
 */
package com.oblaria.archkg;

import android.widget.Toast;

import com.oblaria.archkg.core.RatingListener;

final class RatingCallback implements RatingListener {

    final StoryModeActivity activity;

    final boolean positive;

    RatingCallback(StoryModeActivity context, boolean positive) {
        this.activity = context;
        this.positive = positive;
    }

    @Override
    public final void onSuccess() {
        Toast.makeText(activity, positive ? "皮已正" : "皮已負", Toast.LENGTH_SHORT).show();
        // Both counts are parsed from the rating views' text, so each must hold a plain integer or
        // parseInt throws.
        int[] args = {Integer.parseInt(activity.goodRatingView.getText().toString()), Integer.parseInt(activity.badRatingView.getText().toString())};
        new ScoreCountdownTimer(this, 2000, 1000, args).start();
    }

    @Override
    public final void onFailure() {
        Toast.makeText(activity, "你早前已經評分了", Toast.LENGTH_SHORT).show();
    }
}
