/*
 * Adapts two presenter callbacks to a one-argument Kotlin function chosen by type. Type 0 stores a
 * received list as the presenter's audio events value, and every other type logs the received
 * throwable against the presenter.
 */
package com.dorroria.ondaceroradio.ui.main;

import com.dorroria.ondaceroradio.data.extension.TimberExtensions;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback container used for initialization of different MainPresenterImpl callbacks.
 */
public final class MainPresenterCallback implements Function1{
    public final MainPresenterImpl presenter;
    public final int type;

    public MainPresenterCallback(MainPresenterImpl presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object o) {
        Unit result;
        // The argument is cast according to the type, so passing a non-List for type 0, or a
        // non-Throwable for any other type, throws ClassCastException.
        switch (type) {
            case 0:
                List tags = (List) o;
                presenter.getAudioEvents().setValue(tags);
                result = Unit.INSTANCE;
                break;
            default:
                Throwable error = (Throwable) o;
                TimberExtensions.logError(presenter, error, null, null);
                result = Unit.INSTANCE;
        }

        return result;
    }
}
