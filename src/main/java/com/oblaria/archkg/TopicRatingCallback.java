/*
 * Reacts to the result of a topic rating. On success it shows a toast chosen by positive, reads
 * the activity's good and bad score views as ints and starts a RatingFadeTimer on that pair. On
 * failure it shows the already-rated toast.
 */
package com.oblaria.archkg;

import android.widget.Toast;

import com.oblaria.archkg.core.RatingListener;

final class TopicRatingCallback implements RatingListener {
    /**
     * Chooses which success toast appears; true selects the positive text.
     */
    final boolean positive;
    final ViewTopicActivity activity;

    TopicRatingCallback(ViewTopicActivity activity, boolean positive) {
        this.activity = activity;
        this.positive = positive;
    }

    @Override
    public final void onSuccess() {
        Toast.makeText(activity, positive ? "皮已正" : "皮已負", Toast.LENGTH_SHORT).show();

        // save current score values
        int[] scores = {Integer.parseInt(activity.goodScoreText.getText().toString()),
                        Integer.parseInt(activity.badScoreText.getText().toString())};
        // start nice fading animation
        RatingFadeTimer timer = new RatingFadeTimer(this, 2000, 1000, scores);
        timer.start();
    }

    @Override
    public final void onFailure() {
        Toast.makeText(activity, "你早前已經評分了", Toast.LENGTH_SHORT).show();
    }
}
