/*
 * Zero-argument callback that clears the manager's ad state and then moves playback to the given
 * live channel, either by starting it or by switching to it. It then publishes the channel and
 * clears the changingSignal flag, and returns Unit.
 */
package com.dorroria.shared.audioservice;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveSignalStartCallback implements Function0 {
    public final AudioServiceManager manager;
    public final boolean useFirstPath;
    public final AudioServiceManager.LiveSignalChannel channel;
    public final Context context;
    public final String source;

    public LiveSignalStartCallback(AudioServiceManager manager,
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
    public final Object invoke() {
        AudioServiceManager manager = this.manager;
        // The ad is reported hidden and cleared before the signal changes, so the new signal does
        // not start with an ad still set.
        manager.adVisibilityListener.invoke(Boolean.FALSE);
        manager.currentAd = null;

        boolean useFirstPath = this.useFirstPath;
        AudioServiceManager.LiveSignalChannel channel = this.channel;
        Context context = this.context;
        String source = this.source;

        // When useFirstPath is true, startLiveSignal is called; otherwise switchLiveSignal is
        // called with false as its second argument.
        if (useFirstPath) {
            manager.startLiveSignal(channel, context, source);
        } else {
            manager.switchLiveSignal(channel, false, context, source);
        }

        // The channel is published only after the start or switch call returns, and changingSignal
        // is cleared last; if either call throws, neither update happens.
        manager.liveSignalChannel.setValue(channel);
        manager.changingSignal = false;
        return Unit.INSTANCE;
    }
}
