/*
 * Checks that a float PropertyValuesHolder spaces its values evenly, interpolates linearly between
 * them and extends the end segments past 0 and 1. It also checks that copy() gets a separate
 * keyframe set that gives the same results.
 */
package com.c.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class KeyframeTest {

    @Test
    public void valuesAreSpacedEvenlyAndInterpolatedLinearlyBeyondTheEnds() {
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("x", 0f, 10f, 30f);
        // 0, 10 and 30 sit at fractions 0, 0.5 and 1. Fraction 0.25 is halfway through the first
        // segment, which gives 5.
        assertEquals(5f, (Float) holder.keyframeSet.getValue(0.25f), 1e-4);
        assertEquals(20f, (Float) holder.keyframeSet.getValue(0.75f), 1e-4);
        // -0.5 extends the first segment backwards by one segment width: 0 - 10 = -10. 1.5 extends
        // the last segment: 10 + 2 × 20 = 50.
        assertEquals(-10f, (Float) holder.keyframeSet.getValue(-0.5f), 1e-4);
        assertEquals(50f, (Float) holder.keyframeSet.getValue(1.5f), 1e-4);
        PropertyValuesHolder copy = holder.copy();
        assertNotSame(holder.keyframeSet, copy.keyframeSet);
        assertEquals(20f, (Float) copy.keyframeSet.getValue(0.75f), 1e-4);
        // Two values take the fast path.
        assertEquals(7.5f, (Float) PropertyValuesHolder.ofFloat("y", 5f, 10f).keyframeSet.getValue(0.5f), 1e-4);
        // 2 + 0.5 × (6 - 2) = 4.
        assertEquals(4f, (Float) new FloatEvaluator().evaluate(0.5f, 2f, 6f), 1e-4);
    }
}
