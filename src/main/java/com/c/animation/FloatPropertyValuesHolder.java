/*
 * A PropertyValuesHolder for float values that also keeps a FloatKeyframeSet-typed reference to
 * the base keyframeSet, so evaluation goes through the unboxed getFloatValue path. That reference
 * has to be refreshed each time the base set is replaced, which happens in setFloatValues and in
 * copying.
 */
package com.c.animation;

final class FloatPropertyValuesHolder extends PropertyValuesHolder{

    private FloatKeyframeSet floatKeyframes;

    public FloatPropertyValuesHolder(String propertyName, float... values) {
        // The byte argument only picks the package-level base constructor.
        super(propertyName, (byte) 0);
        setFloatValues(values);
    }

    private FloatPropertyValuesHolder duplicate() {
        FloatPropertyValuesHolder newPVH = (FloatPropertyValuesHolder) super.copy();
        // The base copy has just deep-copied keyframeSet, so the typed field has to be pointed at
        // the new set and not at the original's.
        newPVH.floatKeyframes = (FloatKeyframeSet) newPVH.keyframeSet;
        return newPVH;
    }

   @Override
    public PropertyValuesHolder copy() {
        return duplicate();
    }

    @Override
    void setCurrentFraction(float fraction) {
        floatKeyframes.getFloatValue(fraction);
    }


    @Override
    public  void setFloatValues(float... values) {
        super.setFloatValues(values);
        // The base method has just swapped in a new FloatKeyframeSet, so the typed field is
        // re-synced here.
        floatKeyframes = (FloatKeyframeSet) keyframeSet;
    }

    @Override
    public Object clone(){
        return duplicate();
    }
}
