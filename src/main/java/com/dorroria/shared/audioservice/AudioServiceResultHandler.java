/*
 * Function that, depending on kind, stores an advertising id on an AudioServiceManager or logs a
 * Throwable against it. Every kind returns Unit.
 */
package com.dorroria.shared.audioservice;

import com.dorroria.ondaceroradio.data.extension.TimberExtensions;
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AudioServiceResultHandler implements Function1 {
    public final int kind;
    public final AudioServiceManager manager;

    public AudioServiceResultHandler(AudioServiceManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 3: {
                AdvertisingIdBO advertisingIdBO = (AdvertisingIdBO) value;
                // A null result leaves the previous advertisingId in place instead of clearing it.
                if (advertisingIdBO != null) {
                    AudioServiceManager manager = this.manager;
                    String id = advertisingIdBO.id;
                    manager.advertisingId = id;
                }
                return Unit.INSTANCE;
            }
            // Kind 2 logs through logError; kinds 0, 1 and any other number use logThrowable with
            // two null extras.
            case 2: {
                Throwable throwable = (Throwable) value;
                TimberExtensions.logError(manager, throwable);
                return Unit.INSTANCE;
            }
            default: {
                // Every kind except 3 expects a Throwable, so passing an AdvertisingIdBO here
                // throws ClassCastException.
                Throwable throwable = (Throwable) value;
                TimberExtensions.logThrowable(manager, throwable, null, null);
                return Unit.INSTANCE;
            }
        }
    }
}
