/*
 * Handles clicks on the bottom player; the type picks the action and also what class the target
 * object must be. Types 0 to 3 expect a BottomPlayerFragment and open the full player, start
 * playback after a connection check, or pause. Any other type expects a BottomPlayerSupplier and
 * just invokes it. A target of the wrong class for its type throws a ClassCastException on click.
 */
package com.dorroria.ondaceroradio.ui.player.bottomplayer;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorroria.ondaceroradio.databinding.FragmentBottomPlayerBinding;
import com.dorroria.ondaceroradio.extension.ConnectionExtensionKt;
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity;
import com.dorroria.shared.audioservice.AudioServiceManager;
import com.dorroria.shared.ui.base.BaseConnectionActivity;

public final class BottomPlayerClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * This constructor always builds a type 0 listener on the fragment, so its click opens the
     * full player.
     */
    public BottomPlayerClickListener(BottomPlayerFragment fragment, FragmentBottomPlayerBinding binding) {
        this.type = 0;
        this.target = fragment;
    }

    public BottomPlayerClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        final BottomPlayerFragment fragment;
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((BottomPlayerFragment) obj).openFullPlayer();
                return;
            case 1:
                fragment = (BottomPlayerFragment) obj;
                Context context = fragment.getContext();
                BaseConnectionActivity connectionActivity = context instanceof OndaCeroBaseActivity ? (OndaCeroBaseActivity) context : null;
                // This is the same test as (connected) || !requiresConnection: a host that isn't
                // an OndaCeroBaseActivity counts as not connected, so the click gets through only
                // if the manager needs no connection.
                if (connectionActivity != null && connectionActivity.isConnected() || !fragment.getAudioServiceManager().requiresConnection()) {
                    // canPlay decides between starting playback now and showing a connection error
                    // whose action is a supplier on this fragment; either dialog is skipped when
                    // the fragment has no activity.
                    if (fragment.getAudioServiceManager().canPlay()) {
                        AudioServiceManager.play(fragment.getAudioServiceManager(), fragment.getActivity());
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            ConnectionExtensionKt.showConnectionErrorDelayedWithAction(activity, (kotlin.jvm.functions.Function0) new BottomPlayerSupplier(fragment, 0), null);
                        }
                    }
                } else {
                    FragmentActivity activity2 = fragment.getActivity();
                    if (activity2 != null) {
                        com.dorroria.ondaceroradio.extension.WifiDialogExtensionKt.showConnectionErrorDelayed(activity2, null);
                    }
                }
                return;
            case 2:
                ((BottomPlayerFragment) obj).getAudioServiceManager().setPaused(true);
                return;
            case 3:
                ((BottomPlayerFragment) obj).getAudioServiceManager().setPaused(true);
                return;
            default:
                ((BottomPlayerSupplier) obj).invoke();
                return;
        }
    }
}
