/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer for the news section; whatever the
 * type, every branch passes the received event unchanged to the function.
 */
package com.dorroria.ondaceroradio.ui.main.news.newssection;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class NewsSectionConsumer implements Consumer {

    public final int type;
    public final Function1 function;

    public NewsSectionConsumer(int type, Function1 function) {
        this.type = type;
        this.function = function;
    }

    public void accept(Object event) {
        // The type is kept, but any value, named in a case or not, behaves the same.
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
            default:
                function.invoke(event);
        }
    }
}
