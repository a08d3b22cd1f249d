/*
 * RxJava Consumer that forwards each value to a StationSelectorErrorHandler, so errors from a
 * stream reach that handler's logging.
 */
package com.dorroria.ondaceroradio.ui.stationselector;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class StationSelectorConsumer implements Consumer {
    public final int kind;
    public final Function1 callback;

    public StationSelectorConsumer(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        // Each kind casts callback to StationSelectorErrorHandler, so a Consumer built with any
        // other Function1 throws ClassCastException on its first value.
        switch (this.kind) {
            case 0:
            default:
                ((StationSelectorErrorHandler) callback).invoke(value);
                break;
        }
    }
}
