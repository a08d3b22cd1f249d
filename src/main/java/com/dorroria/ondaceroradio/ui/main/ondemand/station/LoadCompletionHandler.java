/*
 * Finishes a presenter's load step: invoke casts the incoming value by mode, either publishing a
 * Boolean into the presenter's areFavoritesAvailable holder or logging a Throwable against the
 * presenter. Both branches then run onDone, so the caller's completion step fires whether the load
 * succeeded or failed.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.station;

import com.dorroria.ondaceroradio.data.extension.TimberExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Completion handler for station content load; mode 0 handles the result, others log the error. */
public final class LoadCompletionHandler implements Function1<Object, Unit> {
    public final int mode;

    public final OnDemandStationPresenterImpl presenter;

    public final Function0<Unit> onDone;

    public LoadCompletionHandler(OnDemandStationPresenterImpl presenter, Function0<Unit> onDone, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.onDone = onDone;
    }

    @Override
    public Unit invoke(Object value) {
        // The mode decides the expected runtime type of value; a mismatched mode throws
        // ClassCastException before onDone runs.
        switch (mode) {
            case 0:
                {
                    Boolean favs = (Boolean) value;

                    presenter.areFavoritesAvailable.setValue(favs);
                    onDone.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    Throwable error = (Throwable) value;

                    TimberExtensions.logError(presenter, error, null, null);
                    onDone.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
