package com.dorroria.shared.audioservice;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes a boolean result and defers an ads-control load, built from that result and the captured
 * values, until the manager is ready.
 */
public final class AudioServiceSignalCallback implements Function1 {
    public final AudioServiceManager manager;
    public final Context context1;
    public final boolean flag1;
    public final Context context2;
    public final boolean flag2;
    public final String text;
    public final Long longValue1;
    public final Long longValue2;
    public final boolean flag3;
    public final Float value;

    public AudioServiceSignalCallback(AudioServiceManager manager,
                                      Context context1,
                                      boolean flag1,
                                      Context context2,
                                      boolean flag2,
                                      String text,
                                      Long longValue1,
                                      Long longValue2,
                                      boolean flag3,
                                      Float value) {
        this.manager = manager;
        this.context1 = context1;
        this.flag1 = flag1;
        this.context2 = context2;
        this.flag2 = flag2;
        this.text = text;
        this.longValue1 = longValue1;
        this.longValue2 = longValue2;
        this.flag3 = flag3;
        this.value = value;
    }

    @Override
    public final Object invoke(Object input) {
        // The input must be a non-null Boolean, or the unboxing throws.
        boolean result = ((Boolean) input).booleanValue();
        AudioServiceManager manager = this.manager;
        Context context1 = this.context1;
        boolean flag1 = this.flag1;
        Context context2 = this.context2;
        boolean flag2 = this.flag2;
        String text = this.text;
        Long longValue1 = this.longValue1;
        Long longValue2 = this.longValue2;
        boolean flag3 = this.flag3;
        Float value = this.value;
        // The incoming result is passed sixth, between flag2 and text.
        AdsControlLoader loader = new AdsControlLoader(
            manager, context1, flag1, context2, flag2,
            result, text, longValue1, longValue2, flag3, value);
        manager.runWhenReady(loader);
        return Unit.INSTANCE;
    }
}
