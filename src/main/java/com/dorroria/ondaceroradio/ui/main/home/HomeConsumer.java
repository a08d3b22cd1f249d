/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer so it can be passed where a stream
 * subscriber is expected. The type value is stored alongside the function but does not change
 * behaviour: every branch, including the default, hands the received event unchanged to the
 * function and ignores its return value.
 */
package com.dorroria.ondaceroradio.ui.main.home;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Class used to initialize callbacks to reuse the home consumer usage.
 */
public final class HomeConsumer implements Consumer {

    public final int type;
    public final Function1 function;

    public HomeConsumer(int type, Function1 function) {
        this.type = type;
        this.function = function;
    }

    public void accept(Object event) {
        // Because all branches are identical, any int, including a negative one, is accepted as a
        // type without error.
        switch (this.type) {
            case 0:
                function.invoke(event);
                return;
            case 1:
                function.invoke(event);
                return;
            case 2:
                function.invoke(event);
                return;
            case 3:
                function.invoke(event);
                return;
            case 4:
                function.invoke(event);
                return;
            case 5:
                function.invoke(event);
                return;
            case 6:
                function.invoke(event);
                return;
            case 7:
                function.invoke(event);
                return;
            case 8:
                function.invoke(event);
                return;
            case 9:
                function.invoke(event);
                return;
            case 10:
                function.invoke(event);
                return;
            default:
                function.invoke(event);
        }
    }
}
