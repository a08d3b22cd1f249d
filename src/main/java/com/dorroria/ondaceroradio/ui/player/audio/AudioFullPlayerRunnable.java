/*
 * Runs one of three deferred steps on the full audio player fragment, chosen by type: it stops
 * playback through the audio service manager, clears the isShowingAd flag, or resets the playing
 * indicator and the sleep timer.
 */
package com.dorroria.ondaceroradio.ui.player.audio;

import android.content.Context;
import android.widget.ImageView;

import com.dorroria.ondaceroradio.databinding.FragmentAudioFullPlayerBinding;
import com.dorroria.ondaceroradio.extension.ContextExtensionKt;

public final class AudioFullPlayerRunnable implements Runnable {
    public final int type;
    public final AudioFullPlayerFragment target;

    public AudioFullPlayerRunnable(AudioFullPlayerFragment audioFullPlayerFragment, int i) {
        this.type = i;
        this.target = audioFullPlayerFragment;
    }

    @Override
    public final void run() {
        int i = this.type;
        AudioFullPlayerFragment fragment = this.target;
        switch (i) {
            case 0:
                fragment.getAudioServiceManager().stop(fragment.getActivity(), false);
                break;
            case 1:
                fragment.isShowingAd = false;
                break;
            default:
                // Any type other than 0 or 1 lands here; the indicator is only touched while the
                // fragment still holds a binding.
                FragmentAudioFullPlayerBinding fragmentAudioFullPlayerBinding = fragment.binding;
                if (fragmentAudioFullPlayerBinding != null) {
                    ImageView imageView = fragmentAudioFullPlayerBinding.playingIndicator;
                    // Posting the animator with false stops the indicator's animation and sets its
                    // non-playing image through the view's message queue, not at once.
                    imageView.post(new PlayingIconAnimator(false, imageView, 0));
                }
                // The sleep timer reset does not depend on the binding; it is skipped only when
                // the fragment has no context.
                Context context = fragment.getContext();
                if (context != null) {
                    ContextExtensionKt.resetSleepTimer(context);
                    break;
                }
                break;
        }
    }
}
