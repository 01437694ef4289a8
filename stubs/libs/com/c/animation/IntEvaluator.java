/*
 * Stand-in for a type of the animation library that com/c/animation is a cut-down copy of; its
 * files use it without an import, so it lives in the same package.
 */
package com.c.animation;

public class IntEvaluator implements TypeEvaluator<Integer> {

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        return (int) (startValue + fraction * (endValue - startValue));
    }
}
