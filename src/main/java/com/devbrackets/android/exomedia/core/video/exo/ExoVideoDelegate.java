/*
 * Wraps one ExoMediaPlayer for a player view and forwards the view's source, playback, surface and
 * track calls to it. The player is built in the constructor, dropped by release() or suspend(),
 * and built again by the next initCorePlayer or setVideoUri call. While it is gone, the position,
 * duration, buffer, isPlaying and getExoPlayer getters report 0, false or null instead.
 * playRequested records the last play or pause request so restart() can restore it. Track calls go
 * through the player's DefaultTrackSelector, and rendererIndex maps a RendererType to the first
 * renderer of the matching ExoPlayer track type.
 */
package com.devbrackets.android.exomedia.core.video.exo;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.core.ListenerMux;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoMediaPlayer;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.util.HashMap;
import java.util.Map;

/**
 * The playback half of the fork's player views (ExoAudioView): holds the fork's ExoMediaPlayer and
 * turns the view calls into player calls. A play request made before the source is prepared starts
 * playback once it is.
 */
public class ExoVideoDelegate {
    protected final Context context;
    @Nullable
    protected Surface surface;
    protected ExoMediaPlayer exoMediaPlayer;
    @Nullable
    protected ListenerMux listenerMux;
    /**
     * start() sets this, and pause, stopPlayback, a new source and release clear it; restart()
     * turns it back into playWhenReady, so a restarted player plays only if the last request was
     * to play.
     */
    protected boolean playRequested = false;

    public ExoVideoDelegate(@NonNull Context context, @Nullable Surface surface) {
        this.context = context;
        this.surface = surface;
        initExoPlayer();
    }

    /**
     * The current listenerMux and surface go to every new player, so a player rebuilt after
     * release keeps the listeners and surface set earlier; from the constructor listenerMux is
     * still null.
     */
    protected void initExoPlayer() {
        exoMediaPlayer = new ExoMediaPlayer(context);
        exoMediaPlayer.setListenerMux(listenerMux);
        if (surface != null) {
            exoMediaPlayer.getExoPlayer().setVideoSurface(surface);
        }
    }

    public void setAllowReadScte35(boolean allowReadScte35) {
        exoMediaPlayer.setAllowReadScte35(allowReadScte35);
    }

    public void setOffLineCacheDir(String offLineCacheDir) {
        exoMediaPlayer.setOffLineCacheDir(offLineCacheDir);
    }

    public void setDownloadId(String downloadId) {
        exoMediaPlayer.setDownloadId(downloadId);
    }

    public void setPlayFromOffline(boolean playFromOffline) {
        exoMediaPlayer.setPlayFromOffline(playFromOffline);
    }

    /** Creates the player again when a released one is needed, then loads the uri. */
    public void initCorePlayer(@Nullable Uri uri) {
        if (exoMediaPlayer == null) {
            initExoPlayer();
        }
        setVideoUri(uri);
    }

    public void setVideoUri(@Nullable Uri uri) {
        setVideoUri(uri, null);
    }

    public void setVideoUri(@Nullable Uri uri, @Nullable MediaSource mediaSource) {
        if (exoMediaPlayer == null) {
            initExoPlayer();
        }
        // A new source drops any earlier play request, so it does not play until start() is called
        // again.
        playRequested = false;
        // A given MediaSource wins over the uri; with neither set, the player gets the null uri
        // and prepare is skipped.
        if (mediaSource != null) {
            exoMediaPlayer.setMediaSource(mediaSource);
        } else {
            exoMediaPlayer.setUri(uri);
        }
        if (uri != null || mediaSource != null) {
            exoMediaPlayer.prepare();
        }
    }

    public void start() {
        exoMediaPlayer.prepare();
        exoMediaPlayer.setPlayWhenReady(true);
        // Recorded so that a later restart() resumes playing.
        playRequested = true;
    }

    public void pause() {
        exoMediaPlayer.setPlayWhenReady(false);
        playRequested = false;
    }

    /** Releases the player; a later uri creates a new one. */
    public void suspend() {
        release();
    }

    public void stopPlayback(boolean clearSurface) {
        exoMediaPlayer.stop();
        playRequested = false;
        // The surface is cleared only when asked and when one is attached; the field keeps it, so
        // a rebuilt player picks it up again.
        if (clearSurface && surface != null) {
            exoMediaPlayer.getExoPlayer().clearVideoSurface();
        }
    }

    public boolean restart() {
        // When the player cannot restart, this returns false and leaves the play state alone;
        // after stopPlayback, which cleared the flag, a successful restart stays paused.
        if (!exoMediaPlayer.restart()) {
            return false;
        }
        exoMediaPlayer.setPlayWhenReady(playRequested);
        return true;
    }

    public boolean setPlaybackSpeed(float rate) {
        return exoMediaPlayer.setPlaybackSpeed(rate);
    }

    /** callSeekTo false leaves the position as it is. */
    public void seekTo(long milliseconds, boolean callSeekTo) {
        if (callSeekTo) {
            exoMediaPlayer.seekTo(milliseconds);
        }
    }

    public boolean setVolume(float volume) {
        // Always reports success, unlike setPlaybackSpeed, which returns the player's own answer.
        exoMediaPlayer.setVolume(volume);
        return true;
    }

    public long getCurrentPosition() {
        // These read 0 after release instead of calling the released player.
        return exoMediaPlayer == null ? 0 : exoMediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return exoMediaPlayer == null ? 0 : exoMediaPlayer.getDuration();
    }

    public int getBufferedPercent() {
        return exoMediaPlayer == null ? 0 : exoMediaPlayer.getBufferedPercentage();
    }

    public boolean isPlaying() {
        // Reports the player's playWhenReady flag, and false with no player.
        return exoMediaPlayer != null && exoMediaPlayer.getPlayWhenReady();
    }

    public void release() {
        if (exoMediaPlayer != null) {
            exoMediaPlayer.release();
            // Nulling the reference makes the next setVideoUri or initCorePlayer build a new
            // player and makes the null-checking getters report 0.
            exoMediaPlayer = null;
        }
        playRequested = false;
    }

    public void setAudioAttributes(AudioAttributes attributes, boolean handleAudioFocus) {
        exoMediaPlayer.setAudioAttributes(attributes, handleAudioFocus);
    }

    public void setListenerMux(ListenerMux listenerMux) {
        // Stored even with no player, so the next initExoPlayer attaches it.
        this.listenerMux = listenerMux;
        if (exoMediaPlayer != null) {
            exoMediaPlayer.setListenerMux(listenerMux);
        }
    }

    public void setTrack(ExoMedia.RendererType type, int trackGroupIndex) {
        // Picks track 0 of the given group on the type's first renderer; a type with no renderer
        // gives -1, which the three-argument setTrack rejects.
        setTrack(rendererIndex(type), trackGroupIndex, 0);
    }

    /** A track of the first audio renderer. */
    public void setTrack(int trackIndex) {
        // For example, setTrack(2) selects track 2 of group 0 on the first audio renderer.
        setTrack(rendererIndex(ExoMedia.RendererType.AUDIO), 0, trackIndex);
    }

    public void setTrack(int rendererIndex, int groupIndex, int trackIndex) {
        MappingTrackSelector.MappedTrackInfo info = getDefaultTrackSelector().getCurrentMappedTrackInfo();
        // Before tracks are mapped, or with a renderer or group index out of range, this returns
        // without touching the selector.
        if (info == null || rendererIndex < 0 || rendererIndex >= info.getRendererCount()) {
            return;
        }
        TrackGroupArray groups = info.getTrackGroups(rendererIndex);
        if (groupIndex < 0 || groupIndex >= groups.length) {
            return;
        }
        DefaultTrackSelector.Parameters.Builder builder = getDefaultTrackSelector().buildUponParameters();
        // For example, (1, 2, 0) overrides renderer 1 to track 0 of group 2 within that renderer's
        // current groups; setParameters then applies the new parameters.
        builder.setSelectionOverride(rendererIndex, groups, new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex));
        getDefaultTrackSelector().setParameters(builder);
    }

    public void setTrack(ExoMedia.RendererType type, String language) {
        DefaultTrackSelector.Parameters.Builder builder = getDefaultTrackSelector().buildUponParameters();
        // Only AUDIO and CLOSED_CAPTION take a preferred language; any other type returns without
        // changing the parameters.
        if (type == ExoMedia.RendererType.AUDIO) {
            builder.setPreferredAudioLanguage(language);
        } else if (type == ExoMedia.RendererType.CLOSED_CAPTION) {
            builder.setPreferredTextLanguage(language);
        } else {
            return;
        }
        getDefaultTrackSelector().setParameters(builder);
    }

    @Nullable
    public Map<ExoMedia.RendererType, TrackGroupArray> getAvailableTracks() {
        MappingTrackSelector.MappedTrackInfo info = getDefaultTrackSelector().getCurrentMappedTrackInfo();
        // Null means no tracks are mapped yet; types without a renderer are left out of the map
        // rather than given an empty entry.
        if (info == null) {
            return null;
        }
        Map<ExoMedia.RendererType, TrackGroupArray> tracks = new HashMap<>();
        for (ExoMedia.RendererType type : ExoMedia.RendererType.values()) {
            int index = rendererIndex(type);
            if (index >= 0) {
                tracks.put(type, info.getTrackGroups(index));
            }
        }
        return tracks;
    }

    public boolean trackSelectionAvailable() {
        return getDefaultTrackSelector().getCurrentMappedTrackInfo() != null;
    }

    public DefaultTrackSelector getDefaultTrackSelector() {
        // Unlike the position getters, this has no null check, so it and the track methods that
        // use it need a player that has not been released.
        return exoMediaPlayer.getTrackSelector();
    }

    public DefaultBandwidthMeter getDefaultBandwidthMeter() {
        return exoMediaPlayer.getBandwidthMeter();
    }

    public ExoPlayer getExoPlayer() {
        return exoMediaPlayer == null ? null : exoMediaPlayer.getExoPlayer();
    }

    public void onSurfaceReady(Surface surface) {
        // Remembered so that a player rebuilt later is attached to the same surface.
        this.surface = surface;
        exoMediaPlayer.getExoPlayer().setVideoSurface(surface);
    }

    public void onSurfaceDestroyed() {
        exoMediaPlayer.getExoPlayer().clearVideoSurface();
        surface = null;
    }

    /** Index of the first renderer of the type, or -1. */
    private int rendererIndex(ExoMedia.RendererType type) {
        MappingTrackSelector.MappedTrackInfo info = getDefaultTrackSelector().getCurrentMappedTrackInfo();
        if (info == null) {
            return -1;
        }
        // CLOSED_CAPTION maps to text tracks and any unlisted type to metadata; with renderers
        // [video, audio, text], AUDIO gives 1.
        int trackType;
        switch (type) {
            case AUDIO:
                trackType = C.TRACK_TYPE_AUDIO;
                break;
            case VIDEO:
                trackType = C.TRACK_TYPE_VIDEO;
                break;
            case CLOSED_CAPTION:
                trackType = C.TRACK_TYPE_TEXT;
                break;
            default:
                trackType = C.TRACK_TYPE_METADATA;
                break;
        }
        for (int i = 0; i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == trackType) {
                return i;
            }
        }
        return -1;
    }
}
