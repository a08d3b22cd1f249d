/*
 * Runnable that, when the manager has a preroll handler, gives that handler two continuations. The
 * first is a LiveSignalStartCallback that starts or switches the live signal with the stored
 * channel, context and source. The second is an object built from the manager, context and
 * channel. When no handler is set, run does nothing.
 */
package com.dorroria.shared.audioservice;

import android.content.Context;

import kotlin.jvm.functions.Function2;

public final class LiveSignalRunnable implements Runnable {
    public final AudioServiceManager manager;
    public final boolean useFirstPath;
    public final AudioServiceManager.LiveSignalChannel channel;
    public final Context context;
    public final String source;

    public LiveSignalRunnable(AudioServiceManager manager,
                              boolean useFirstPath,
                              AudioServiceManager.LiveSignalChannel channel,
                              Context context,
                              String source) {
        this.manager = manager;
        this.useFirstPath = useFirstPath;
        this.channel = channel;
        this.context = context;
        this.source = source;
    }

    @Override
    public final void run() {
        AudioServiceManager manager = this.manager;
        // The handler is read once into a local, so the null check and the call use the same
        // object even if the field changes in between.
        Function2 function = manager.prerollHandler;
        if (function != null) {
            LiveSignalStartCallback start = new LiveSignalStartCallback(
                manager, useFirstPath, channel, context, source);
            app.cash.zipline.internal.bridge.d androidCallback =
                new app.cash.zipline.internal.bridge.d(manager, 5, context, channel);
            // The handler receives the start callback first and the second object after it.
            function.invoke(start, androidCallback);
        }
    }
}
