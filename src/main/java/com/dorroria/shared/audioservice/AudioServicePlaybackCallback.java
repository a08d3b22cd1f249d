/*
 * Zero-argument callbacks on an AudioServiceManager. Kind 0 tears down the current ad and resumes
 * playback. Every other kind starts live playback, tagged "player_flotante" for kinds 1 and 2 and
 * "ir_a_directo" for the rest.
 */
package com.dorroria.shared.audioservice;

import android.content.Context;

import com.dorroria.shared.utils.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AudioServicePlaybackCallback implements Function0 {
    public final int kind;
    public final AudioServiceManager manager;
    public final Context context;

    public AudioServicePlaybackCallback(int kind, Context context, AudioServiceManager manager) {
        this.kind = kind;
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Ad teardown runs in a fixed order: the listener is notified, visibility is set
            // false, the ad and its started flag are cleared, an Event is posted, and then
            // playback resumes.
            case 0: {
                AudioServiceManager mgr = manager;
                Function1 function = mgr.adVisibilityListener;
                Boolean falseValue = Boolean.FALSE;
                function.invoke(falseValue);
                // LiveData.setValue must run on the main thread, and observers see the new value
                // before the next line runs.
                mgr.adVisible.setValue(falseValue);
                mgr.currentAd = null;
                mgr.adStarted = false;
                Event event = new Event(falseValue);
                // postValue delivers later on the main thread, unlike setValue above, so observers
                // of adFinishedEvent may receive the Event after resumePlayback has already run.
                mgr.adFinishedEvent.postValue(event);
                mgr.resumePlayback(context, true);
                return Unit.INSTANCE;
            }
            case 1:
                // Kinds 1 and 2 are identical calls; only the default branch uses a different
                // source tag.
                AudioServiceManager.playLiveWithDefaults(manager, true, false, context, null, null, null,
                    "player_flotante", 248);
                return Unit.INSTANCE;
            case 2:
                AudioServiceManager.playLiveWithDefaults(manager, true, false, context, null, null, null,
                    "player_flotante", 248);
                return Unit.INSTANCE;
            default:
                AudioServiceManager.playLiveWithDefaults(manager, true, false, context, null, null, null,
                    "ir_a_directo", 248);
                return Unit.INSTANCE;
        }
    }
}
