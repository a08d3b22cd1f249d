/*
 * Follow-up steps for a dialog on the live full player, chosen by type. Every branch first hides
 * the dialog through the presenter and clears the audio service manager's pendingAction, then runs
 * its own step. Type 0 and any type other than 1 to 3 show local notifications, type 1 starts
 * playback with the fragment's activity, and types 2 and 3 restart playback. The result is always
 * Unit.
 */
package com.dorroria.ondaceroradio.ui.player.live;

import com.dorroria.shared.audioservice.AudioServiceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveFullPlayerCallback implements Function0 {
    public final int type;
    public final LiveFullPlayerFragment target;

    public LiveFullPlayerCallback(LiveFullPlayerFragment liveFullPlayerFragment, int i) {
        this.type = i;
        this.target = liveFullPlayerFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        LiveFullPlayerFragment fragment = this.target;
        switch (i) {
            case 0:
                fragment.getLiveFullPlayerPresenter().setDialogVisible(false);
                // pendingAction is cleared before the branch's own step, so the manager no longer
                // holds it whichever branch runs.
                fragment.getAudioServiceManager().pendingAction = null;
                fragment.createAndShowLocalNotifications();
                return Unit.INSTANCE;
            case 1:
                fragment.getLiveFullPlayerPresenter().setDialogVisible(false);
                fragment.getAudioServiceManager().pendingAction = null;
                // Playback goes through the static play helper, with the manager and the
                // fragment's activity passed in.
                AudioServiceManager.play(fragment.getAudioServiceManager(), fragment.getActivity());
                return Unit.INSTANCE;
            case 2:
                fragment.getLiveFullPlayerPresenter().setDialogVisible(false);
                fragment.getAudioServiceManager().pendingAction = null;
                // Types 2 and 3 take identical steps.
                fragment.restartPlayback();
                return Unit.INSTANCE;
            case 3:
                fragment.getLiveFullPlayerPresenter().setDialogVisible(false);
                fragment.getAudioServiceManager().pendingAction = null;
                fragment.restartPlayback();
                return Unit.INSTANCE;
            default:
                fragment.getLiveFullPlayerPresenter().setDialogVisible(false);
                fragment.getAudioServiceManager().pendingAction = null;
                fragment.createAndShowLocalNotifications();
                return Unit.INSTANCE;
        }
    }
}
