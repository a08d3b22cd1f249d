/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer so that it can be passed where
 * RxJava expects a Consumer.
 */
package app.rx2;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter implements Consumer {
    public final int actionId;
    public final Function1 function;

    public ConsumerAdapter(int actionId, Function1 function) {
        this.actionId = actionId;
        this.function = function;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Both branches forward the value unchanged, so actionId does not change the behavior.
        switch (this.actionId) {
            case 0:
                this.function.invoke(obj);
                return;
            default:
                this.function.invoke(obj);
                return;
        }
    }
}
