/*
 * Declares an Animation whose willChangeBounds answer is fixed to true, which tells the Android
 * animation framework that the animated view's bounds move while it runs.
 */
package com.devbrackets.android.exomedia.exomediademo.utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class LayoutAnimation extends Animation {
    @Override
    public final boolean willChangeBounds() {
        return true ;
    }
    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // No transformation is implemented; calling this always fails.
        throw null;
    }
}
