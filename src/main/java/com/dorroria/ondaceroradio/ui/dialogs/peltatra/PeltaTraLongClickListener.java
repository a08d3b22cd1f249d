package com.dorroria.ondaceroradio.ui.dialogs.peltatra;

import android.view.View;

/**
 * The codes are reversed against PeltaTraCallback. Here 0 increases, so its repeat uses callback
 * code 1, which also increases.
 */
public final class PeltaTraLongClickListener implements View.OnLongClickListener {

    public final int action;

    public final PeltaTraDialog dialog;

    public PeltaTraLongClickListener(PeltaTraDialog peltaTraDialog, int action) {
        this.action = action;
        this.dialog = peltaTraDialog;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Applies the step once, then keeps repeating it while the button is held
        switch (this.action) {
            // The first step is applied at once, before repeating starts, so even a short hold
            // changes the time.
            case 0: {
                PeltaTraDialog dialog = this.dialog;
                dialog.increaseSleepTime();
                dialog.getPresenter().onLongPressStarted();
                dialog.getPresenter().startRepeating(new PeltaTraCallback(dialog, 1));
                break;
            }
            default: {
                PeltaTraDialog dialog = this.dialog;
                dialog.decreaseSleepTime();
                dialog.getPresenter().onLongPressStarted();
                dialog.getPresenter().startRepeating(new PeltaTraCallback(dialog, 0));
                break;
            }
        }
        // Returning false reports the long click as not consumed.
        return false;
    }
}
