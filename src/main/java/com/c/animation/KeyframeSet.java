/*
 * Maps an animation fraction to a value by interpolating between neighbouring keyframes, and
 * leaves the blending of values to the assigned TypeEvaluator. The float subclass overrides both
 * evaluation and copying.
 */
package com.c.animation;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.TypeEvaluator;

import java.util.ArrayList;
import java.util.Arrays;

class KeyframeSet {

    int size;
    ArrayList<Keyframe> keyframes;
    /**
     * Taken from the last keyframe at construction and used only on the two-keyframe path.
     */
    Interpolator interpolator;
    /**
     * Must be assigned, as setupEvaluator does, before getValue is called, because this class
     * calls it on every path.
     */
    TypeEvaluator evaluator;
    private Keyframe firstKeyframe;
    private Keyframe lastKeyframe;

    /**
     * Needs at least one keyframe to pick the first and last. getValue's edge branches read index
     * 1 and index size-2, so in practice they need two.
     */
    public KeyframeSet(Keyframe... kf) {

       size = kf.length;

       keyframes = new ArrayList<Keyframe>();
       keyframes.addAll(Arrays.asList(kf));

       firstKeyframe = keyframes.get(0);
       lastKeyframe = keyframes.get(size - 1);
       interpolator = lastKeyframe.getInterpolator();
    }

    /**
     * Keyframes are deep-copied, but the new set starts with no evaluator because the constructor
     * does not set one.
     */
    public KeyframeSet copy(){
        ArrayList<Keyframe> keyframes = this.keyframes;
        int keyframeCount = keyframes.size();
        Keyframe[] newKeyframes = new Keyframe[keyframeCount];
        for (int i = 0; i < keyframeCount; ++i) {
            newKeyframes[i] = keyframes.get(i).copy();
        }
        return new KeyframeSet(newKeyframes);
    }


    public Object getValue(float fraction) {
        // Two keyframes are treated as spanning 0 to 1 regardless of their stored fractions.
        if (this.size == 2) {
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            return evaluator.evaluate(fraction, firstKeyframe.getValue(), lastKeyframe.getValue());
        }
        else if (fraction <= 0f) {
            // At or below 0 the value is extrapolated from the first two keyframes, using the
            // second keyframe's interpolator.
            final Keyframe nextKeyframe = keyframes.get(1);
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float prevFraction = firstKeyframe.fraction;
            float intervalFraction = (fraction - prevFraction) / (nextKeyframe.fraction - prevFraction);
            return evaluator.evaluate(intervalFraction, firstKeyframe.getValue(), nextKeyframe.getValue());
        } else if (fraction >= 1f) {
            // At or above 1 the value is extrapolated from the last two keyframes.
            final Keyframe prevKeyframe = keyframes.get(size - 2);
            final Interpolator interpolator = lastKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float prevFraction = prevKeyframe.fraction;
            float intervalFraction = (fraction - prevFraction) / (lastKeyframe.fraction - prevFraction);
            return evaluator.evaluate(intervalFraction, prevKeyframe.getValue(), lastKeyframe.getValue());
        }
        // Returns as soon as it reaches the first keyframe past the fraction, and blends it with
        // the keyframe before it.
        Keyframe prevKeyframe = firstKeyframe;
        for (int i = 1; i < size; ++i) {
            Keyframe nextKeyframe = keyframes.get(i);
            if (fraction < nextKeyframe.fraction) {
                final Interpolator interpolator = nextKeyframe.getInterpolator();
                if (interpolator != null) {
                    fraction = interpolator.getInterpolation(fraction);
                }
                final float prevFraction = prevKeyframe.fraction;
                float intervalFraction = (fraction - prevFraction) / (nextKeyframe.fraction - prevFraction);
                return evaluator.evaluate(intervalFraction, prevKeyframe.getValue(), nextKeyframe.getValue());
            }
            prevKeyframe = nextKeyframe;
        }
        // shouldn't get here
        return lastKeyframe.getValue();
    }

    @Override
    public Object clone(){
        return copy();
    }

    @Override
    public String toString() {
        // Values 0.0 and 1.5 give " 0.0  1.5  ": a leading space, then two spaces after each
        // value.
        String returnVal = " ";
        for (int i = 0; i < size; ++i) {
            returnVal += keyframes.get(i).getValue() + "  ";
        }
        return returnVal;
    }
}
