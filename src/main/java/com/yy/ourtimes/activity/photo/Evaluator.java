package com.yy.ourtimes.activity.photo;

import android.animation.TypeEvaluator;

/**
 * The focus ring's animation value: the fraction of the animation done, up to the end value.
 */
public class Evaluator implements TypeEvaluator<Float> {

    private final PhotoCameraActivity activity;

    public Evaluator(PhotoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        return fraction * endValue;
    }
}
