/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer, so callbacks of several types can
 * be used where a Consumer is expected. The constructor fixes an integer tag and a handler, and
 * neither changes afterwards. Each accept call switches on the tag, casts the handler to the
 * callback type that tag is paired with, and passes the emitted value to that type's invoke.
 * Because there is no other state, one instance can receive any number of values in a row.
 */
package com.dorroria.ondaceroradio.ui.programdetail.fullprograms;

import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationActionFunction;
import com.dorroria.ondaceroradio.ui.main.news.newssection.PresenterResultCallback;
import com.dorroria.ondaceroradio.ui.programdetail.programsections.PresenterCallback;
import com.dorroria.ondaceroradio.ui.schedule.SchedulePresenterFunction;
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayActionFunction;
import com.dorroria.ondaceroradio.ui.search.SearchPresenterFunction;
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionPresenterCallback;
import com.dorroria.ondaceroradio.ui.settings.SettingsPresenterCallback;
import com.dorroria.ondaceroradio.usecase.usecase.search.SwitchFunction1;
import com.dorroria.shared.audioservice.AudioServiceResultHandler;
import com.dorroria.shared.audioservice.ConvivaStateCallback;
import com.dorroria.shared.audioservice.ResultFallbackHandler;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Shared Rx consumer that forwards each value to the wrapped function; the tag tells which call site built it.
public final class FullProgramsConsumer implements Consumer {
    /**
     * Selects the cast in accept. Values 0 through 28 each name a callback type, and any other
     * value, including a negative one, falls to the SwitchFunction1 branch.
     */
    public final int tag;
    /**
     * Declared only as Function1, but accept casts it to the type its tag names. A handler whose
     * runtime class is not that type makes accept throw ClassCastException.
     */
    public final Function1 handler;

    /**
     * Stores both values without checking them. A tag that does not match its handler, or a null
     * handler, only fails when the first value reaches accept.
     */
    public FullProgramsConsumer(int tag, Function1 handler) {
        this.tag = tag;
        this.handler = handler;
    }

    /**
     * Whatever invoke returns is dropped, since accept is void. An exception thrown by the handler
     * propagates to whoever called accept.
     */
    @Override
    public final void accept(Object obj) {
        // Each case returns right after its call, so exactly one handler runs for each emitted
        // value.
        switch (this.tag) {
            case 0:
                ((FullProgramsPresenterAction) this.handler).invoke(obj);
                return;
            // Tags 1 and 2 cast to the same type, so accept treats them identically.
            case 1:
                ((PresenterCallback) this.handler).invoke(obj);
                return;
            case 2:
                ((PresenterCallback) this.handler).invoke(obj);
                return;
            case 3:
                ((SchedulePresenterFunction) this.handler).invoke(obj);
                return;
            case 4:
                ((SchedulePresenterFunction) this.handler).invoke(obj);
                return;
            case 5:
                ((SearchPresenterFunction) this.handler).invoke(obj);
                return;
            // Tags 5 through 8, and tag 10, all share the SearchPresenterFunction cast and behave
            // alike here.
            case 6:
                ((SearchPresenterFunction) this.handler).invoke(obj);
                return;
            case 7:
                ((SearchPresenterFunction) this.handler).invoke(obj);
                return;
            case 8:
                ((SearchPresenterFunction) this.handler).invoke(obj);
                return;
            case 9:
                ((PresenterResultCallback) this.handler).invoke(obj);
                return;
            case 10:
                ((SearchPresenterFunction) this.handler).invoke(obj);
                return;
            case 11:
                ((SectionPresenterCallback) this.handler).invoke(obj);
                return;
            case 12:
                ((ScheduleDayActionFunction) this.handler).invoke(obj);
                return;
            case 13:
                ((SectionPresenterCallback) this.handler).invoke(obj);
                return;
            // Tags 11 and 13 through 18 all share the SectionPresenterCallback cast.
            case 14:
                ((SectionPresenterCallback) this.handler).invoke(obj);
                return;
            case 15:
                ((SectionPresenterCallback) this.handler).invoke(obj);
                return;
            case 16:
                ((SectionPresenterCallback) this.handler).invoke(obj);
                return;
            case 17:
                ((SectionPresenterCallback) this.handler).invoke(obj);
                return;
            case 18:
                ((SectionPresenterCallback) this.handler).invoke(obj);
                return;
            case 19:
                ((SettingsPresenterCallback) this.handler).invoke(obj);
                return;
            case 20:
                ((SettingsPresenterCallback) this.handler).invoke(obj);
                return;
            case 21:
                ((SettingsPresenterCallback) this.handler).invoke(obj);
                return;
            // Tags 22 to 24 and tags 26 to 28 repeat the same three casts in the same order, so 22
            // and 26 behave alike, as do 23 and 27, and 24 and 28.
            case 22:
                ((AudioServiceResultHandler) this.handler).invoke(obj);
                return;
            case 23:
                ((ConvivaStateCallback) this.handler).invoke(obj);
                return;
            case 24:
                ((ResultFallbackHandler) this.handler).invoke(obj);
                return;
            case 25:
                ((SelectStationActionFunction) this.handler).invoke(obj);
                return;
            case 26:
                ((AudioServiceResultHandler) this.handler).invoke(obj);
                return;
            case 27:
                ((ConvivaStateCallback) this.handler).invoke(obj);
                return;
            case 28:
                ((ResultFallbackHandler) this.handler).invoke(obj);
                return;
            // Any tag outside 0 through 28 ends up here, so an unlisted tag is never rejected. It
            // either runs a SwitchFunction1 handler or throws ClassCastException for any other
            // handler type.
            default:
                ((SwitchFunction1) this.handler).invoke(obj);
                return;
        }
    }
}
