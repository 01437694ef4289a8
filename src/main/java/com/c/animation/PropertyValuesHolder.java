/*
 * Ties a property name to a KeyframeSet and an optional TypeEvaluator. A holder is built through
 * ofFloat, which creates the float subclass and fills in evenly spaced keyframes. setupEvaluator
 * then passes an evaluator down to the keyframe set, and setCurrentFraction runs evaluation for a
 * given fraction. copy makes a shallow clone, except that the keyframe set is deep-copied so
 * copies never share keyframes.
 */
package com.c.animation;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.util.Property;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PropertyValuesHolder implements Cloneable {


    private static final TypeEvaluator INT_EVALUATOR = new IntEvaluator();
    private static final TypeEvaluator FLOAT_EVALUATOR = new FloatEvaluator();
    private static final Class[] FLOAT_VARIANTS = {float.class, Float.class, double.class, int.class,
            Double.class, Integer.class};
    private static final Class[] INTEGER_VARIANTS = {int.class, Integer.class, float.class, double.class,
            Float.class, Double.class};
    private static final Class[] DOUBLE_VARIANTS = {double.class, Double.class, float.class, int.class,
            Float.class, Integer.class};
    private static final Map<Class, Class[]> PROPERTY_SETTERS = new HashMap<Class, Class[]>();
    private static final Map<Class, Map<String, Method>> SETTER_FOR_TYPE =
            new HashMap<Class, Map<String, Method>>();


    private TypeEvaluator mEvaluator;

    private Property property;
    String propertyName;
    /**
     * Type of the animated values.
     */
    private Class valueType;
    /**
     * Stays null until a setter such as setFloatValues builds it; copy, setCurrentFraction and
     * toString need it set.
     */
    KeyframeSet keyframeSet = null;

    /**
     * Internal utility constructor that sets the property name.
     */
    private PropertyValuesHolder(String propertyName) {
        new ReentrantReadWriteLock();
        this.propertyName = propertyName;
    }

    /**
     * Constructor for subclasses in this package.
     */
    PropertyValuesHolder(String propertyName, byte unused) {
        // The byte parameter exists only to give subclasses in this package a separate constructor
        // signature.
        this(propertyName);
    }


    public static PropertyValuesHolder ofFloat(String propertyName, float... values) {
        return new FloatPropertyValuesHolder(propertyName, values);
    }


    public PropertyValuesHolder copy() {
        PropertyValuesHolder newPVH = null;
        try {
            newPVH = (PropertyValuesHolder) super.clone();
            newPVH.propertyName = propertyName;
            newPVH.property = property;
            // A fresh keyframe set has no evaluator; mEvaluator is carried over so that
            // setupEvaluator can assign it again on the copy.
            newPVH.keyframeSet = keyframeSet.copy();
            newPVH.mEvaluator = mEvaluator;
        } catch (CloneNotSupportedException e) {
        }
        return newPVH;
    }

    void setCurrentFraction(float fraction) {
        keyframeSet.getValue(fraction);
    }

    /**
     * Utility method to set the float values for this property. This causes the valueType for
     * the PropertyValuesHolder to change to float, regardless of the previous type.
     *
     * @param values One or more values to animate between.
     */
    public void setFloatValues(float... values) {
        valueType = float.class;
        int numKeyframes = values.length;
        // At least one value is required, because the else branch reads values[0]. The array
        // always holds at least two keyframes.
        FloatKeyframe keyframes[] = new FloatKeyframe[Math.max(numKeyframes, 2)];
        // A single value becomes the end keyframe, and the start keyframe keeps the default value
        // 0f, so the animation runs from 0 to that value.
        if (numKeyframes == 1) {
            keyframes[0] = new FloatKeyframe(0f);
            keyframes[1] = (FloatKeyframe) Keyframe.ofFloat(1f, values[0]);
        } else {
            keyframes[0] = (FloatKeyframe) Keyframe.ofFloat(0f, values[0]);
            for (int i = 1; i < numKeyframes; ++i) {
                // Keyframes are spaced evenly. Three values land at fractions 0, 0.5 and 1.
                keyframes[i] = (FloatKeyframe) Keyframe.ofFloat((float) i / (numKeyframes - 1), values[i]);
            }
        }
        keyframeSet = new FloatKeyframeSet(keyframes);
    }


    /**
     * Only the boxed Integer and Float types pick a default. The float.class set by setFloatValues
     * matches neither, so with no evaluator already present nothing is assigned and
     * FloatKeyframeSet uses its inline arithmetic.
     */
    final void setupEvaluator() {
        if (mEvaluator == null) {
            // We already handle int and float automatically, but not their Object
            // equivalents
           mEvaluator = valueType == Integer.class ? INT_EVALUATOR :
                    valueType == Float.class ? FLOAT_EVALUATOR :
                            null;
        }
        if (mEvaluator != null) {
            // Hand the chosen evaluator to the keyframe set
            keyframeSet.evaluator = mEvaluator;
        }
    }

    @Override
    public Object clone(){
        return copy();
    }

    @Override
    public String toString() {
        return propertyName + ": " + keyframeSet.toString();
    }

}
