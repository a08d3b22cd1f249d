package com.dorroria.ondaceroradio.ui.dialogs.peltatra;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument function that changes the dialog's sleep time by one step: code 0 decreases it,
 * any other code increases it, and both return Unit.
 */
public final class PeltaTraCallback implements Function0 {

    public final int action;

    public final PeltaTraDialog dialog;

    public PeltaTraCallback(PeltaTraDialog peltaTraDialog, int action) {
        this.action = action;
        this.dialog = peltaTraDialog;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                this.dialog.decreaseSleepTime();
                return Unit.INSTANCE;
            default:
                this.dialog.increaseSleepTime();
                return Unit.INSTANCE;
        }
    }
}
