/*
 * RxJava Action that runs one of several completion steps, chosen by the code given at
 * construction. The code also fixes the type the target must have, since each branch casts it.
 * Some branches fire a callback or event on the target, others only log.
 */
package com.dorroria.ondaceroradio.ui.initialconfig;

import com.dorroria.ondaceroradio.ui.main.PlaylistDeletePresenterImpl;
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl;
import com.dorroria.ondaceroradio.ui.startup.StartupPresenterImpl;
import com.dorroria.shared.entity.TooltipScreenEnum;

import io.reactivex.functions.Action;

import kotlin.Unit;

import app.initialconfig2.StartUpAudioCallback;

import timber.log.Timber;

public final class InitialConfigActionDispatcher implements Action {

    public final int action;

    /**
     * Its runtime type must match the code; for example, code 1 with anything but a
     * PlaylistDeletePresenterImpl throws ClassCastException in run.
     */
    public final Object target;

    public InitialConfigActionDispatcher(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ((StartUpAudioCallback) this.target).invoke();
                return;
            case 1:
                ((PlaylistDeletePresenterImpl) this.target).playlistDeletedEvent.setValue(Unit.INSTANCE);
                return;
            case 2:
                ((SignalPresenterImpl) this.target).onSignalActionCompleted();
                return;
            case 3:
                ((androidx.lifecycle.c) this.target).invoke();
                return;
            case 4: {
                // Code 4 only logs the given URL; nothing else is done with it.
                String url = (String) this.target;
                Timber.Forest.i("urlHits(" + url + ") called for audioPlayerVO");
                return;
            }
            case 5: {
                TooltipScreenEnum screen = (TooltipScreenEnum) this.target;
                Timber.Forest logger = Timber.Forest;
                logger.tag("TooltipPresenter");
                logger.d("Tooltip saved as shown: " + screen.name());
                return;
            }
            // Codes 6 and 7 differ only in the message logged: both tag TooltipPresenter and then
            // invoke the target.
            case 6: {
                kotlinx.serialization.internal.b_2 callback = (kotlinx.serialization.internal.b_2) this.target;
                Timber.Forest logger = Timber.Forest;
                logger.tag("TooltipPresenter");
                logger.d("All tooltips disabled");
                callback.invoke();
                return;
            }
            case 7: {
                kotlinx.serialization.internal.b_2 callback = (kotlinx.serialization.internal.b_2) this.target;
                Timber.Forest logger = Timber.Forest;
                logger.tag("TooltipPresenter");
                logger.d("All tooltips enabled");
                callback.invoke();
                return;
            }
            case 8:
                ((StartupPresenterImpl) this.target).startupCompletedEvent.setValue(Boolean.TRUE);
                return;
            // Any code above 8 falls to this default, which repeats the cast and call of case 3.
            default:
                ((androidx.lifecycle.c) this.target).invoke();
                return;
        }
    }
}
