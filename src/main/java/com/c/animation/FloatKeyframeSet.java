/*
 * Turns an overall animation fraction into a float by finding the pair of keyframes around it and
 * interpolating between their values. A set of two keyframes takes a fast path that caches its end
 * values. Otherwise fractions at or below 0, or at or above 1, extrapolate from the first or last
 * pair, and fractions in between are matched by a linear scan. If an evaluator has been assigned
 * it does the blending; if not, the arithmetic is done inline. Copies are deep, so each copy gets
 * fresh keyframe objects.
 */
package com.c.animation;

import android.view.animation.Interpolator;

import java.util.ArrayList;

final class FloatKeyframeSet extends KeyframeSet {

    /**
     * Filled once, on the first two-keyframe call, and reused after that, so later changes to the
     * two keyframes' values are not seen.
     */
    private float  startValue, endValue, delta;
    private boolean firstRun = true;

    public FloatKeyframeSet(FloatKeyframe... keyframes) {
        super(keyframes);
    }

    private FloatKeyframeSet copyKeyframes() {
        ArrayList<Keyframe> sourceKeyframes = this.keyframes;
        int len = this.keyframes.size();
        FloatKeyframe[] newKeyframes = new FloatKeyframe[len];
        for (int i = 0; i < len; i++) {
            // The cast holds because this set is only ever built from FloatKeyframe arrays, and
            // FloatKeyframe.copy returns another FloatKeyframe.
            newKeyframes[i] = (FloatKeyframe) sourceKeyframes.get(i).copy();
        }
        return new FloatKeyframeSet(newKeyframes);
    }

    @Override
    public KeyframeSet copy() {
        return copyKeyframes();
    }

    @Override
    public Object getValue(float fraction) {
        return getFloatValue(fraction);
    }


    /**
     * In every branch the interpolator is applied to the overall fraction before the fraction
     * within the interval is worked out.
     */
    public float getFloatValue(float fraction) {
        // With two keyframes their own fractions are ignored and the whole range counts as 0 to 1;
        // the set-level interpolator is the one that came from the last keyframe when the set was
        // built.
        if (this.size == 2) {
            if (firstRun) {
                firstRun = false;
                startValue = ((FloatKeyframe) keyframes.get(0)).value;
                endValue = ((FloatKeyframe) keyframes.get(1)).value;
                delta = endValue - startValue;
            }
            if (this.interpolator != null) {
                fraction = this.interpolator.getInterpolation(fraction);
            }
            if (evaluator == null) {
                return startValue + (fraction * delta);
            } else {
                return ((Number) evaluator.evaluate(fraction, startValue, endValue)).floatValue();
            }
        }
        // Extrapolates from the first pair. With keyframes at 0 (value 10) and 0.5 (value 20), a
        // fraction of -0.1 gives an interval fraction of -0.2 and a result of 8.
        if (fraction <= 0f) {
            final FloatKeyframe prevKeyframe = (FloatKeyframe) keyframes.get(0);
            final FloatKeyframe nextKeyframe = (FloatKeyframe) keyframes.get(1);
            float prevValue = prevKeyframe.value;
            float nextValue = nextKeyframe.value;
            float prevFraction = prevKeyframe.fraction;
            float nextFraction = nextKeyframe.fraction;
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null) {
                return prevValue + (intervalFraction * (nextValue - prevValue));
            } else {
                return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
            }
        } else if (fraction >= 1f) {
            // Extrapolates from the last pair, so overshooting interpolators can carry the value
            // past the last keyframe.
            final FloatKeyframe prevKeyframe = (FloatKeyframe) keyframes.get(size - 2);
            final FloatKeyframe nextKeyframe = (FloatKeyframe) keyframes.get(size - 1);
            float prevValue = prevKeyframe.value;
            float nextValue = nextKeyframe.value;
            float prevFraction = prevKeyframe.fraction;
            float nextFraction = nextKeyframe.fraction;
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null) {
                return prevValue + (intervalFraction * (nextValue - prevValue));
            } else {
                return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
            }
        }
        // Linear scan for the first keyframe whose fraction is greater than the input. With
        // fractions 0, 0.5 and 1 and values 0, 100 and 50, an input of 0.75 stops at index 2,
        // gives an interval fraction of 0.5 and returns 75.
        FloatKeyframe prevKeyframe = (FloatKeyframe) keyframes.get(0);
        int i = 1;
        while (i < size) {
            FloatKeyframe nextKeyframe = (FloatKeyframe) keyframes.get(i);
            if (fraction < nextKeyframe.fraction) {
                final Interpolator interpolator = nextKeyframe.getInterpolator();
                if (interpolator != null) {
                    fraction = interpolator.getInterpolation(fraction);
                }
                float intervalFraction = (fraction - prevKeyframe.fraction) /
                        (nextKeyframe.fraction - prevKeyframe.fraction);
                float prevValue = prevKeyframe.value;
                float nextValue = nextKeyframe.value;
                if (evaluator == null) {
                    return prevValue + (intervalFraction * (nextValue - prevValue));
                } else {
                    return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
                }
            }
            prevKeyframe = nextKeyframe;
            ++i;
        }
        // shouldn't reach here
       return ((Number)(keyframes.get(size - 1)).getValue()).floatValue();

    }

    @Override
    public Object clone() {
        return copyKeyframes();
    }
}
