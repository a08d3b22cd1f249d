/*
 * Adapts an RxJava Consumer to a Kotlin one-argument function: accept first casts callback to the
 * class that typeId selects, then passes it the item. Ids 0 to 28 each pick a class, and every
 * other id, negatives included, falls to the default. Both fields are fixed at construction, so an
 * instance always dispatches the same way. A callback that is not of the selected class fails with
 * ClassCastException on every item.
 */
package com.dorroria.ondaceroradio.metrics.launch;

import app.lifecycle.dispose.DispatchLambda;
import callbacks.ConsumerCallback;

import com.dorroria.ondaceroradio.ui.customview.selectstationview.StationCallbackHandler;
import com.dorroria.ondaceroradio.ui.customview.selectstationview.StationSelectionHandler;
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigErrorHandler;
import com.dorroria.ondaceroradio.ui.main.MainPresenterCallback;
import com.dorroria.ondaceroradio.ui.main.SignalCallbackFunction;
import com.dorroria.ondaceroradio.ui.main.UiUpdateCallbacks;
import com.dorroria.ondaceroradio.ui.main.news.NewsPresenterActions;
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandPresenterAction;
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.OnDemandProgramsTransformer;
import com.dorroria.ondaceroradio.ui.main.ondemand.station.StationPresenterCallback;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Forwards each received item to the callback selected by the type id.
 */
public final class LaunchCallbackConsumer implements Consumer {

    /**
     * Chooses only the cast. Every case makes the same invoke call with the unchanged item.
     */
    public final int typeId;
    /**
     * Must be an instance of the class that typeId selects; the declared Function1 type does not
     * ensure that.
     */
    public final Function1 callback;

    public LaunchCallbackConsumer(int typeId, Function1 callback) {
        this.typeId = typeId;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        // For example, typeId 9 casts to InitialConfigErrorHandler and calls invoke(obj), while
        // typeId 29 or -1 reaches the StationPresenterCallback cast. The value invoke returns is
        // discarded in every case.
        switch (typeId) {
            // Ids 0 and 1 share DispatchLambda. Other groups also share a class, such as 8 to 12
            // for InitialConfigErrorHandler.
            case 0:
                ((DispatchLambda) callback).invoke(obj);
                return;

            case 1:
                ((DispatchLambda) callback).invoke(obj);
                return;

            // Named with its full package because it is not imported; ids 2 and 15 both use it.
            case 2:
                ((androidx.lifecycle.CaseDispatcher) callback).invoke(obj);
                return;

            case 3:
                ((ConsumerCallback) callback).invoke(obj);
                return;

            case 4:
                ((ConsumerCallback) callback).invoke(obj);
                return;

            case 5:
                ((StationCallbackHandler) callback).invoke(obj);
                return;

            case 6:
                ((StationSelectionHandler) callback).invoke(obj);
                return;

            case 7:
                ((StationCallbackHandler) callback).invoke(obj);
                return;

            case 8:
                ((InitialConfigErrorHandler) callback).invoke(obj);
                return;

            case 9:
                ((InitialConfigErrorHandler) callback).invoke(obj);
                return;

            case 10:
                ((InitialConfigErrorHandler) callback).invoke(obj);
                return;

            case 11:
                ((InitialConfigErrorHandler) callback).invoke(obj);
                return;

            case 12:
                ((InitialConfigErrorHandler) callback).invoke(obj);
                return;

            case 13:
                ((UiUpdateCallbacks) callback).invoke(obj);
                return;

            case 14:
                ((UiUpdateCallbacks) callback).invoke(obj);
                return;

            case 15:
                ((androidx.lifecycle.CaseDispatcher) callback).invoke(obj);
                return;

            case 16:
                ((MainPresenterCallback) callback).invoke(obj);
                return;

            case 17:
                ((MainPresenterCallback) callback).invoke(obj);
                return;

            case 18:
                ((ConsumerCallback) callback).invoke(obj);
                return;

            case 19:
                ((MainPresenterCallback) callback).invoke(obj);
                return;

            case 20:
                ((MainPresenterCallback) callback).invoke(obj);
                return;

            case 21:
                ((NewsPresenterActions) callback).invoke(obj);
                return;

            case 22:
                ((NewsPresenterActions) callback).invoke(obj);
                return;

            case 23:
                ((NewsPresenterActions) callback).invoke(obj);
                return;

            case 24:
                ((NewsPresenterActions) callback).invoke(obj);
                return;

            case 25:
                ((OnDemandPresenterAction) callback).invoke(obj);
                return;

            case 26:
                ((OnDemandPresenterAction) callback).invoke(obj);
                return;

            // Written with its package, but it is the same imported UiUpdateCallbacks that ids 13
            // and 14 use.
            case 27:
                ((com.dorroria.ondaceroradio.ui.main.UiUpdateCallbacks) callback).invoke(obj);
                return;

            case 28:
                ((OnDemandProgramsTransformer) callback).invoke(obj);
                return;

            // Takes every id outside 0 to 28, so no id is rejected. A wrong id shows up only as a
            // ClassCastException when the callback is not a StationPresenterCallback.
            default:
                ((StationPresenterCallback) callback).invoke(obj);
                return;
        }
    }
}
