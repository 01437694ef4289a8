/*
 * A keyframe that holds a primitive float value at a given fraction of the animation. Copying
 * builds a fresh keyframe with the same fraction, value and interpolator, and both copy and clone
 * go through that one path.
 */
package com.c.animation;

final class FloatKeyframe extends Keyframe {

    float value;

    /**
     * The value stays at the Java default 0f; setFloatValues uses this for the start keyframe when
     * it is given only one value.
     */
    FloatKeyframe(float fraction){
        this.fraction = fraction;
        Class<Float> type = float.class;
    }

    FloatKeyframe(float fraction, float value) {
        this.fraction = fraction;
        this.value = value;
        Class<Float> type = float.class;
    }

    private FloatKeyframe duplicate(){
        FloatKeyframe f = new FloatKeyframe(fraction,value);
        f.setInterpolator(getInterpolator());
        return f;
    }


    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Keyframe copy() {
        return duplicate();
    }

    @Override
    public Object clone(){
        return duplicate();
    }
}
