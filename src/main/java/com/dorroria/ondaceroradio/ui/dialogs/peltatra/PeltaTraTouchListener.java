/*
 * Touch listener that stops the presenter's repeating sleep-time step when the finger lifts or the
 * gesture is cancelled; both codes behave the same.
 */
package com.dorroria.ondaceroradio.ui.dialogs.peltatra;

import android.view.MotionEvent;
import android.view.View;

public final class PeltaTraTouchListener implements View.OnTouchListener {

    public final int action;

    public final PeltaTraDialog dialog;

    public PeltaTraTouchListener(PeltaTraDialog peltaTraDialog, int action) {
        this.action = action;
        this.dialog = peltaTraDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 1 = ACTION_UP, 3 = ACTION_CANCEL
        switch (this.action) {
            case 0:
                if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    this.dialog.getPresenter().stopRepeating();
                }
                // Returning false leaves the event unconsumed, so the view still receives it and
                // its own click and long-click handling keep working.
                return false;
            default:
                if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    this.dialog.getPresenter().stopRepeating();
                }
                return false;
        }
    }
}
