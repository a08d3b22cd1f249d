/*
 * RxJava Consumer that forwards each emitted value to callback, with kind choosing the function
 * type that callback is cast to before the call. Targets include audio service result handlers,
 * schedule, search, station selection, PeltaTra, rating, tooltip and startup handlers. Every
 * branch passes the value on and drops the result. Kind and callback must match, because a wrong
 * pairing throws ClassCastException on the first value.
 */
package com.dorroria.shared.audioservice;

import com.dorroria.shared.ui.peltatra.PeltaTraPresenterImpl;

import app.peltatra.PeltaTraResultHandler;
import app.rating.RatingPresenterFunction;
import app.rating.RatingVisibilityAction;
import app.ui.startup.StartupPresenterAction;
import app.tooltip.TooltipErrorHandler;

import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationActionFunction;
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayActionFunction;
import com.dorroria.ondaceroradio.usecase.usecase.search.SwitchFunction1;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class AudioServiceConsumer implements Consumer {
    public final int kind;
    public final Function1 callback;

    public AudioServiceConsumer(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            // Kind 8 needs a ResultFallbackHandler; kinds 5, 9 and 12 all need a
            // ScheduleDayActionFunction, even though they sit in separate branches.
            case 8: {
                ((ResultFallbackHandler) callback).invoke(value);
                break;
            }
            case 9:
                ((ScheduleDayActionFunction) callback).invoke(value);
                break;
            // Kinds 1 to 3 share one handler type; which of that handler's own branches runs is
            // set by the handler's kind field, not by this one.
            case 1:
            case 2:
            case 3:
                ((AudioServiceResultHandler) callback).invoke(value);
                break;
            case 0:
            case 4:
                ((androidx.savedstate.serialization.a_2) callback).invoke(value);
                break;
            case 5:
            case 12:
                ((ScheduleDayActionFunction) callback).invoke(value);
                break;
            // Four kinds, including 27, share SwitchFunction1.
            case 6:
            case 10:
            case 11:
            case 27:
                ((SwitchFunction1) callback).invoke(value);
                break;
            case 7:
                ((SelectStationActionFunction) callback).invoke(value);
                break;
            // Kinds 13 and 14 need a PeltaTraResultHandler and pass the value through unchanged.
            case 13:
            case 14: {
                PeltaTraResultHandler handler = (PeltaTraResultHandler) callback;
                List sleepTimerOptions = PeltaTraPresenterImpl.SLEEP_TIMER_OPTIONS;
                handler.invoke(value);
                break;
            }
            case 15:
            case 17:
                ((RatingVisibilityAction) callback).invoke((kotlin.Pair) value);
                break;
            case 16:
            case 18:
            case 19:
                ((RatingPresenterFunction) callback).invoke(value);
                break;
            // Six consecutive kinds, 20 to 25, share the tooltip error handler.
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                ((TooltipErrorHandler) callback).invoke(value);
                break;
            // Kinds 26 and 28, and any unlisted number including negatives, reach
            // StartupPresenterAction.
            case 26:
            case 28:
            default:
                ((StartupPresenterAction) callback).invoke(value);
                break;
        }
    }
}
