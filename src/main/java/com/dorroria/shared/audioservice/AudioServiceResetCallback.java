/*
 * Zero-argument callback that clears the manager's ad-loading flag, then starts live playback with
 * the stored playWhenReady and source name, and returns Unit.
 */
package com.dorroria.shared.audioservice;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioServiceResetCallback implements Function0 {
    public final AudioServiceManager manager;
    public final boolean playWhenReady;
    public final Context context;
    public final String source;

    public AudioServiceResetCallback(AudioServiceManager manager,
                                    boolean playWhenReady,
                                    Context context,
                                    String source) {
        this.manager = manager;
        this.playWhenReady = playWhenReady;
        this.context = context;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        AudioServiceManager manager = this.manager;
        // adLoading is set false before live playback is requested, so observers of that LiveData
        // see loading end first.
        manager.adLoading.setValue(Boolean.FALSE);
        AudioServiceManager.playLiveWithDefaults(manager, true, playWhenReady, context, null, null, null, source, 248);
        return Unit.INSTANCE;
    }
}
