// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia), whose 4.x line the registry does not serve; the fork
// in src/main/java/com/devbrackets builds on it.
// The player view contract as the fork's ExoAudioView implements it and EMVideoView calls it, with the fork's
// getPlayerVadAdState/setPlayerVastAdPlaying typed with its own PlayerVastAdState.
package com.devbrackets.android.exomedia.core.api;

import android.net.Uri;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.core.ListenerMux;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.plugins.vastreader.PlayerVastAdState;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.TrackGroupArray;
import java.util.Map;

/**
 * Declares what a player view offers its caller: playback control, source and DRM setup, track
 * selection, scaling, rotation and ad state, with a ListenerMux handed in through setListenerMux.
 */
public interface VideoViewApi {
    void setAllowReadScte35(boolean allowReadScte35);

    void start();

    void pause();

    void suspend();

    void stopPlayback(boolean clearSurface);

    boolean restart();

    boolean setPlaybackSpeed(float rate);

    void seekTo(long milliseconds, boolean callSeekTo);

    void setOffLineCacheDir(String offLineCacheDir);

    boolean setVolume(float volume);

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercent();

    boolean isPlaying();

    void release();

    void setDownloadId(String downloadId);

    void setVideoUri(@Nullable Uri uri);

    void setAudioAttributes(AudioAttributes attributes, boolean handleAudioFocus);

    void initCorePlayer(Uri uri);

    void setListenerMux(ListenerMux listenerMux);

    void setMaxQuality(int resolution);

    void setTrack(ExoMedia.RendererType type, int trackGroupIndex);

    void setTrack(int trackIndex);

    void setTrack(int rendererIndex, int groupIndex, int trackIndex);

    void setTrack(ExoMedia.RendererType type, String language);

    @Nullable
    Map<ExoMedia.RendererType, TrackGroupArray> getAvailableTracks();

    boolean trackSelectionAvailable();

    ExoPlayer getExoPlayer();

    void setLiveContent(boolean live);

    void setVideoRotation(int degrees, boolean isAudio);

    void setScaleType(@NonNull ScaleType scaleType);

    void setMeasureBasedOnAspectRatioEnabled(boolean enabled);

    void setPlayFromOffline(boolean playFromOffline);

    void setDrmProvider(String drmProvider);

    void setDrmLicense(byte[] rawByte);

    void setOnTouchListener(View.OnTouchListener listener);

    PlayerVastAdState getPlayerVadAdState();

    void setPlayerVastAdPlaying(PlayerVastAdState playerVastAdState);
}
