/*
 * The base type for one animation keyframe: a fraction along the timeline, a value that subclasses
 * supply, and an optional interpolator. Subclasses implement copy, and clone delegates to it.
 */
package com.c.animation;

import android.view.animation.Interpolator;

public abstract class Keyframe implements Cloneable {

    /**
     * Read directly by the keyframe sets when they compute interval fractions.
     */
    float fraction;
    /**
     * The keyframe sets use this to reshape the input fraction for the interval that ends at this
     * keyframe.
     */
    private Interpolator myInterpolator = null;

    public static Keyframe ofFloat(float fraction, float value) {
        return new FloatKeyframe(fraction, value);
    }

    public abstract Object getValue();

    public final void setInterpolator(Interpolator interpolator) {
        myInterpolator = interpolator;
    }

    public final Interpolator getInterpolator() {
        return myInterpolator;
    }

    public abstract Keyframe copy();

    @Override
    public Object clone(){
        return copy();
    }

}
