/*
 * Function that logs a Throwable against the station selector presenter through
 * TimberExtensions.logThrowable and returns Unit. Kind 0 and every other kind do exactly the same.
 */
package com.dorroria.ondaceroradio.ui.stationselector;

import com.dorroria.ondaceroradio.data.extension.TimberExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StationSelectorErrorHandler implements Function1 {
    public final int kind;
    public final StationSelectorPresenterImpl presenter;

    public StationSelectorErrorHandler(StationSelectorPresenterImpl presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object value) {
        // The cast happens before the switch, so any input that is not a Throwable fails with
        // ClassCastException, whatever the kind.
        Throwable it = (Throwable) value;
        switch (this.kind) {
            case 0: {
                // Both trailing arguments are passed as null here and in the other branch.
                TimberExtensions.logThrowable(presenter, it, null, null);
                return Unit.INSTANCE;
            }
            default: {
                TimberExtensions.logThrowable(presenter, it, null, null);
                return Unit.INSTANCE;
            }
        }
    }
}
