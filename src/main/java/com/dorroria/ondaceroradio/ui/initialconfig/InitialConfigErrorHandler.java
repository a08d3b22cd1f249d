package com.dorroria.ondaceroradio.ui.initialconfig;

import com.dorroria.ondaceroradio.data.extension.TimberExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Error callback for the initial-config presenter: it takes a Throwable, logs it through
 * TimberExtensions.logError with the presenter as first argument, and returns Unit. All codes log
 * the same way.
 */
public final class InitialConfigErrorHandler implements Function1 {

    public final int action;

    public final InitialConfigPresenterImpl presenter;

    public InitialConfigErrorHandler(InitialConfigPresenterImpl initialConfigPresenterImpl, int action) {
        this.action = action;
        this.presenter = initialConfigPresenterImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast fails with ClassCastException for a non-Throwable argument; null passes the
        // cast and is handed to logError as is.
        Throwable error = (Throwable) obj;
        switch (this.action) {
            case 0:
                // The two trailing nulls are passed unchanged in every branch.
                TimberExtensions.logError(this.presenter, error, null, null);
                return Unit.INSTANCE;
            case 1:
                TimberExtensions.logError(this.presenter, error, null, null);
                return Unit.INSTANCE;
            case 2:
                TimberExtensions.logError(this.presenter, error, null, null);
                return Unit.INSTANCE;
            case 3:
                TimberExtensions.logError(this.presenter, error, null, null);
                return Unit.INSTANCE;
            default:
                TimberExtensions.logError(this.presenter, error, null, null);
                return Unit.INSTANCE;
        }
    }
}
