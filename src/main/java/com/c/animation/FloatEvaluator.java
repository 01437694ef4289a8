/*
 * Interpolates linearly between any two Number values as floats; with start 10, end 20 and
 * fraction 0.25 it returns 12.5.
 */
package com.c.animation;

import com.nineoldandroids.animation.TypeEvaluator;

public class FloatEvaluator implements TypeEvaluator {

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        float startFloat = ((Number) startValue).floatValue();
        return startFloat + fraction * (((Number) endValue).floatValue() - startFloat);
    }
}
