/*
 * Shows a view for the whole run of this animation set and decides its final visibility: the inner
 * Listener makes view VISIBLE when the animation starts and, at the end, leaves it VISIBLE or sets
 * it GONE according to visibleAtEnd.
 */
package com.devbrackets.android.exomedia.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class FullViewHideShowAnimation extends AnimationSet {
    public View view;
    public boolean visibleAtEnd;

    public FullViewHideShowAnimation(boolean shareInterpolator) {
        super(shareInterpolator);
    }


    /**
     * Inner, non-static class, so it reads the outer view and visibleAtEnd at callback time; both
     * must be set before the animation runs.
     */
    public class Listener implements AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            view.setVisibility(visibleAtEnd ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
