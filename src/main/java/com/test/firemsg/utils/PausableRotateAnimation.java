package com.test.firemsg.utils;

import android.view.animation.RotateAnimation;

/**
 * The disc's spin on the home, favourites and settings screens.
 */
public class PausableRotateAnimation extends RotateAnimation {

    public PausableRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue,
                                   int pivotYType, float pivotYValue) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }
}
