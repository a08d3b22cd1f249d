// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia), whose 4.x line the registry does not serve; the fork
// in src/main/java/com/devbrackets builds on it.
// Fans the player's events out to the Notifier (the fork's EMVideoView) and to the listeners set on it. The
// listener fields carry the names the fork assigns them by (c, d, e, ...). Player errors come with the fork's
// ExoMediaPlayer (com.google.android.exoplayer2.ExoMediaPlayer) and reach the Notifier's onExoPlayerError.
package com.devbrackets.android.exomedia.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.devbrackets.android.exomedia.core.listener.BitrateListener;
import com.devbrackets.android.exomedia.core.listener.MetadataListener;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPlayerStateListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.devbrackets.android.exomedia.listener.SubtitleListener;
import com.google.android.exoplayer2.ExoMediaPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import java.util.List;

public class ListenerMux implements MetadataListener, BitrateListener, OnBufferUpdateListener, SubtitleListener {
    /** How close to the end (ms) a seek or stop counts as completion, as ExoMedia checks it. */
    private static final long COMPLETED_DURATION_LEEWAY = 1000;

    @NonNull private final Notifier notifier;
    @Nullable public OnPlayerStateListener c;
    @Nullable public OnPreparedListener d;
    @Nullable public OnCompletionListener e;
    @Nullable public OnBufferUpdateListener f;
    @Nullable public OnSeekCompletionListener g;
    @Nullable public OnErrorListener h;
    @Nullable public MetadataListener i;
    @Nullable public SubtitleListener n;
    @Nullable public BitrateListener o;

    private boolean notifiedPrepared;
    private boolean notifiedCompleted;

    public ListenerMux(@NonNull Notifier notifier) {
        this.notifier = notifier;
    }

    /** Player state change, as ExoPlayer reports it (Player.STATE_*). */
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        notifier.onPlayerStateChange(playWhenReady);
        if (c != null) {
            c.onPlayerStateChange(playWhenReady);
        }
        if (playbackState == Player.STATE_ENDED) {
            if (!notifiedCompleted && notifier.shouldNotifyCompletion(COMPLETED_DURATION_LEEWAY)) {
                notifiedCompleted = true;
                notifier.onMediaPlaybackEnded();
                if (e != null) {
                    e.onCompletion();
                }
            }
        } else if (playbackState == Player.STATE_READY && !notifiedPrepared) {
            notifiedPrepared = true;
            notifier.onPrepared();
            if (d != null) {
                d.onPrepared();
            }
        } else if (playbackState == Player.STATE_IDLE) {
            notifiedPrepared = false;
            notifiedCompleted = false;
        }
    }

    public void onSeekComplete() {
        notifier.onSeekComplete();
        notifier.onSeekCompletion();
        if (g != null) {
            g.onSeekComplete();
        }
    }

    /** A playback error; true when a listener handled it. */
    public boolean onError(@NonNull Exception exception) {
        return h != null && h.onError(exception);
    }

    /** A player error: the Notifier hears it with the player, then the OnErrorListener. */
    public void onError(ExoMediaPlayer player, @NonNull Exception exception) {
        notifier.onExoPlayerError(player, exception);
        onError(exception);
    }

    public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
        notifier.onVideoSizeChanged(width, height, unAppliedRotationDegrees, pixelWidthHeightRatio);
    }

    public void onAudioFocusLost() {
        notifier.onAudioFocusLost();
    }

    public void onLoadingChanged(boolean loading) {
        notifier.mustShowProgressLoadingByFreezing(loading);
    }

    public void onPreviewImageStateChanged(boolean visible) {
        notifier.onPreviewImageStateChanged(visible);
    }

    @Override
    public void onMetadata(@NonNull Metadata metadata) {
        if (i != null) {
            i.onMetadata(metadata);
        }
    }

    @Override
    public void onBitrate(int trackIndex, long elapsedMs, long bitrate) {
        if (o != null) {
            o.onBitrate(trackIndex, elapsedMs, bitrate);
        }
    }

    @Override
    public void onFormat(@NonNull Format format, boolean seamlessAdaptive) {
        if (o != null) {
            o.onFormat(format, seamlessAdaptive);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (f != null) {
            f.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCues(@NonNull List<Cue> cues) {
        if (n != null) {
            n.onCues(cues);
        }
    }

    /** What the view hosting the player hears; every callback is a no-op unless overridden. */
    public abstract static class Notifier {
        public void mustShowProgressLoadingByFreezing(boolean value) {
        }

        public void onAudioFocusLost() {
        }

        public void onExoPlayerError(ExoMediaPlayer player, Exception e) {
        }

        public void onMediaPlaybackEnded() {
        }

        public void onPlayerStateChange(boolean playWhenReady) {
        }

        public void onPrepared() {
        }

        public void onPreviewImageStateChanged(boolean visible) {
        }

        public void onSeekComplete() {
        }

        public void onSeekCompletion() {
        }

        public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
        }

        public boolean shouldNotifyCompletion(long endLeeway) {
            return true;
        }
    }
}
