package com.dorroria.ondaceroradio.ui.customview.tooltip;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stateless, so one instance can be shared by any number of views.
 */
public final class TooltipTouchConsumer implements View.OnTouchListener {

    public TooltipTouchConsumer() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Consumes every touch so it doesn't reach the views below
        return true;
    }
}
