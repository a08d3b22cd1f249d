/*
 * Runnable that later runs a Kotlin function for a view, in one of two modes. Mode 0 passes the
 * view and lets any exception escape to whatever runs it. Any other mode passes null and logs
 * exceptions against the view through TimberExtensions instead of rethrowing.
 */
package com.dorroria.shared.extension;

import android.view.View;

import com.dorroria.ondaceroradio.data.extension.TimberExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DelayedInvoke implements Runnable {
    public final int mode;
    public final Function1<? super View, Unit> function;
    public final View view;

    public DelayedInvoke(Function1<? super View, Unit> function, View view, int mode) {
        this.mode = mode;
        this.function = function;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.function.invoke(this.view);
                return;
            default:
                Function1 function = this.function;
                try {
                    // Called with null rather than the view, so functions used in this mode must
                    // accept a null argument.
                    function.invoke(null);
                } catch (Exception exception) {
                    TimberExtensions.logWithContext(this.view, exception, null, null);
                }
        }
    }
}
