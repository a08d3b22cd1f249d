/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, so that each emitted value reaches
 * the function.
 */
package com.dorroria.ondaceroradio.ui.settings;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SettingsFunctionConsumer implements Consumer {
    public final int kind;
    public final Function1 callback;

    public SettingsFunctionConsumer(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        // Every kind, listed or not, takes the same path: the value goes to callback unchanged and
        // the function's return value is dropped.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                callback.invoke(value);
                break;
        }
    }
}
