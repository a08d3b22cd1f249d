/*
 * Wraps a ProgramNotedAudiosPresenterCallback as an RxJava Consumer and passes each value to its
 * invoke. Every tag, the default included, takes the same cast, so the tag never changes behavior.
 * The handler must still be of that type, or accept throws ClassCastException.
 */
package com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ProgramNotedAudiosConsumer implements Consumer {
    public final int tag;
    public final Function1 handler;

    public ProgramNotedAudiosConsumer(int tag, Function1 handler) {
        this.tag = tag;
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.tag) {
            case 0:
                ((ProgramNotedAudiosPresenterCallback) this.handler).invoke(obj);
                return;
            case 1:
                ((ProgramNotedAudiosPresenterCallback) this.handler).invoke(obj);
                return;
            case 2:
                ((ProgramNotedAudiosPresenterCallback) this.handler).invoke(obj);
                return;
            default:
                ((ProgramNotedAudiosPresenterCallback) this.handler).invoke(obj);
                return;
        }
    }
}
