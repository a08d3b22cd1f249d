/*
 * One-argument function that holds the settings of a pending playback request. When given a
 * Boolean result, it packs those settings and the result into an AdsControlLoader, hands it to the
 * manager's runWhenReady, and returns Unit.
 */
package com.dorroria.shared.audioservice;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AudioServiceSignalCallback implements Function1 {
    public final AudioServiceManager manager;
    public final Context context;
    public final boolean isLive;
    public final Context serviceContext;
    public final boolean autoplay;
    public final String sourceName;
    /**
     * seekSeconds and durationSeconds are boxed Longs, so either may be null and is passed to the
     * loader as is.
     */
    public final Long seekSeconds;
    public final Long durationSeconds;
    public final boolean isAbsoluteSeek;
    /**
     * Boxed like the two Long fields, so the loader may receive a null speed.
     */
    public final Float playbackSpeed;

    public AudioServiceSignalCallback(AudioServiceManager manager,
                                      Context context,
                                      boolean isLive,
                                      Context serviceContext,
                                      boolean autoplay,
                                      String sourceName,
                                      Long seekSeconds,
                                      Long durationSeconds,
                                      boolean isAbsoluteSeek,
                                      Float playbackSpeed) {
        this.manager = manager;
        this.context = context;
        this.isLive = isLive;
        this.serviceContext = serviceContext;
        this.autoplay = autoplay;
        this.sourceName = sourceName;
        this.seekSeconds = seekSeconds;
        this.durationSeconds = durationSeconds;
        this.isAbsoluteSeek = isAbsoluteSeek;
        this.playbackSpeed = playbackSpeed;
    }

    @Override
    public final Object invoke(Object input) {
        // A null input throws NullPointerException on unboxing, and a non-Boolean input throws
        // ClassCastException, both before any loader is built.
        boolean result = ((Boolean) input).booleanValue();
        // The incoming result is passed sixth, between autoplay and sourceName.
        AdsControlLoader loader = new AdsControlLoader(
            manager, context, isLive, serviceContext, autoplay,
            result, sourceName, seekSeconds, durationSeconds, isAbsoluteSeek, playbackSpeed);
        // The loader is not run here; when it runs is up to runWhenReady.
        manager.runWhenReady(loader);
        return Unit.INSTANCE;
    }
}
