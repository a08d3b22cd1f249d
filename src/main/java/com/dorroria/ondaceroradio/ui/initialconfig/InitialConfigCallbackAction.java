package com.dorroria.ondaceroradio.ui.initialconfig;

import io.reactivex.functions.Action;

import kotlin.jvm.functions.Function0;

/**
 * RxJava Action that invokes its Function0 when run; every branch does the same thing, so the code
 * passed in does not change behaviour.
 */
public final class InitialConfigCallbackAction implements Action {

    public final int action;

    /**
     * Must be non-null: run calls it without a check, so a null fails with NullPointerException.
     */
    public final Function0 callback;

    public InitialConfigCallbackAction(Function0 function0, int action) {
        this.action = action;
        this.callback = function0;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.callback.invoke();
                return;
            case 1:
                this.callback.invoke();
                return;
            case 2:
                this.callback.invoke();
                return;
            case 3:
                this.callback.invoke();
                return;
            default:
                this.callback.invoke();
                return;
        }
    }
}
