/*
 * Handles clicks on the full audio player by passing each one to the fragment's presenters, to its
 * audio service manager or to connection dialogs, depending on the type given at construction. The
 * go-live path checks connectivity first. It then replaces whatever is playing with the live
 * signal, or shows an error dialog when live can't be played.
 */
package com.dorroria.ondaceroradio.ui.player.audio;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorroria.ondaceroradio.extension.ConnectionExtensionKt;
import com.dorroria.ondaceroradio.extension.ContextExtensionKt;
import com.dorroria.ondaceroradio.extension.WifiDialogExtensionKt;
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity;
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerPresenter;
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerPresenterImpl;
import com.dorroria.shared.audioservice.AudioServiceManager;
import com.dorroria.shared.audioservice.AudioServicePlaybackCallback;
import com.dorroria.shared.extension.FragmentExtensionKt;
import com.dorroria.shared.ui.base.BaseConnectionActivity;

/**
 * The type picks the control: 0 car layout, 1 menu, 2 go live, 3 rewind, 4 forward. Any other
 * value runs AudioFullPlayerCallback with 15 (the sleep-timer dialog) inside the fragment's context.
 */
public final class AudioFullPlayerClickListener implements View.OnClickListener {
    public final int type;
    public final AudioFullPlayerFragment target;

    public AudioFullPlayerClickListener(AudioFullPlayerFragment audioFullPlayerFragment, int i) {
        this.type = i;
        this.target = audioFullPlayerFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        final AudioFullPlayerFragment fragment = this.target;
        switch (i) {
            case 0:
                ((BottomPlayerPresenter) fragment.bottomPlayerPresenter.getValue()).setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.CAR_AUDIO_LAYOUT);
                return;
            case 1:
                fragment.getAudioFullPlayerPresenter().onMenuClicked(null);
                return;
            case 2:
                // The sleep timer is reset before any connection check, so the reset happens even
                // when going live then fails.
                Context context = fragment.getContext();
                if (context != null) {
                    ContextExtensionKt.resetSleepTimer(context);
                }
                Context context2 = fragment.getContext();
                // Only an OndaCeroBaseActivity host can report connectivity; any other context, or
                // a null one, leaves this null, and then requiresConnection alone decides.
                BaseConnectionActivity connectionActivity = context2 instanceof OndaCeroBaseActivity ? (OndaCeroBaseActivity) context2 : null;
                // Because && binds tighter than ||, this reads as (connected) ||
                // !requiresConnection. For example, a disconnected host with a manager that needs
                // no connection still goes on, but a disconnected host with a manager that needs
                // one falls to the Wi-Fi error below.
                if (connectionActivity != null && connectionActivity.isConnected() || !fragment.getAudioServiceManager().requiresConnection()) {
                    if (fragment.getAudioServiceManager().isLiveAvailable()) {
                        AudioServiceManager audioServiceManager = fragment.getAudioServiceManager();
                        FragmentActivity activity = fragment.getActivity();
                        // Playback is stopped and the paused flag cleared before playLive, so the
                        // live signal starts without the previous stream and is not marked as
                        // paused.
                        audioServiceManager.stop(activity, false);
                        audioServiceManager.setPaused(false);
                        AudioServiceManager.playLive(audioServiceManager, false, AudioServiceManager.LiveSignalChannel.LIVE, new AudioServicePlaybackCallback(3, activity, audioServiceManager), 1);
                    } else {
                        FragmentActivity activity2 = fragment.getActivity();
                        if (activity2 != null) {
                            // This is reached when the connection test passes but live is not
                            // available; the dialog's action is built on this fragment, and no
                            // dialog is shown when the fragment has no activity.
                            ConnectionExtensionKt.showConnectionErrorDelayedWithValueAction(activity2, new androidx.lifecycle.c(fragment, 15), null);
                        }
                    }
                } else {
                    // This is reached when a connection is required but the host reports none or
                    // can't report at all.
                    FragmentActivity activity3 = fragment.getActivity();
                    if (activity3 != null) {
                        WifiDialogExtensionKt.showConnectionErrorDelayed(activity3, null);
                    }
                }
                return;
            case 3:
                fragment.getAudioFullPlayerPresenter().onRewindClicked();
                return;
            case 4:
                fragment.getAudioFullPlayerPresenter().onForwardClicked();
                return;
            default:
                // The callback is passed to withContext together with this fragment instead of
                // being run here directly.
                FragmentExtensionKt.withContext(fragment, new AudioFullPlayerCallback(fragment, 15));
                return;
        }
    }
}
