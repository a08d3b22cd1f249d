/*
 * Kotlin callbacks that route results into the live full player presenter, chosen by type. A
 * Boolean goes straight into the secondary live data, and a ProgramVO is wrapped in an Event
 * before it reaches the primary live data. For type 1 or any type other than 0 and 2, the argument
 * is a Throwable that gets logged against the presenter.
 */
package com.dorroria.ondaceroradio.ui.player.live;

import com.dorroria.ondaceroradio.data.extension.TimberExtensions;
import com.dorroria.shared.entity.ProgramVO;
import com.dorroria.shared.utils.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LiveFullPlayerPresenterCallback implements Function1 {
    public final int type;
    public final LiveFullPlayerPresenterImpl target;

    public LiveFullPlayerPresenterCallback(LiveFullPlayerPresenterImpl liveFullPlayerPresenterImpl, int i) {
        this.type = i;
        this.target = liveFullPlayerPresenterImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        LiveFullPlayerPresenterImpl presenter = this.target;
        switch (i) {
            case 0:
                Boolean it = (Boolean) obj;
                presenter.getSecondaryLiveData().setValue(it);
                return Unit.INSTANCE;
            case 1:
                // The argument is cast to Throwable, so passing any other kind of object with this
                // type throws a ClassCastException.
                TimberExtensions.logError(presenter, (Throwable) obj, null, null);
                return Unit.INSTANCE;
            case 2:
                ProgramVO programVO = (ProgramVO) obj;
                // The program is wrapped in a new Event on each call rather than stored directly.
                presenter.getPrimaryLiveData().setValue(new Event<>(programVO));
                return Unit.INSTANCE;
            default:
                TimberExtensions.logError(presenter, (Throwable) obj, null, null);
                return Unit.INSTANCE;
        }
    }
}
