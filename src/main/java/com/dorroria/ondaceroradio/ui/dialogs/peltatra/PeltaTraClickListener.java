package com.dorroria.ondaceroradio.ui.dialogs.peltatra;

import android.view.View;

/**
 * Click listener shared by the dialog's buttons, where the code picks the effect. Codes 0 and 2
 * just dismiss, code 1 notifies the presenter and then dismisses, code 3 increases the sleep time
 * and any other code decreases it.
 */
public final class PeltaTraClickListener implements View.OnClickListener {

    public final int action;

    public final PeltaTraDialog dialog;

    public PeltaTraClickListener(PeltaTraDialog peltaTraDialog, int action) {
        this.action = action;
        this.dialog = peltaTraDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1: {
                PeltaTraDialog dialog = this.dialog;
                // The presenter call comes first, so onAcceptClicked runs before dismiss is
                // requested.
                dialog.getPresenter().onAcceptClicked();
                dialog.dismiss();
                return;
            }
            case 2:
                this.dialog.dismiss();
                return;
            case 3:
                this.dialog.increaseSleepTime();
                return;
            default:
                this.dialog.decreaseSleepTime();
                return;
        }
    }
}
