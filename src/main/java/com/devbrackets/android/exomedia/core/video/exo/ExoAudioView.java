/*
 * Audio-only player view: a plain View with no drawing surface that meets VideoViewApi by
 * forwarding most playback, track and source calls to an ExoVideoDelegate. The delegate is built
 * in setup with a null second argument. Video-only operations (rotation, scaling, aspect
 * measuring, maximum quality, DRM provider and license) do nothing, and the surface and scale-type
 * getters return null. The view itself keeps only the VAST ad state and the live flag, which are
 * not passed to the delegate. HolderCallback can tie a SurfaceHolder's lifecycle to the same
 * delegate.
 */
package com.devbrackets.android.exomedia.core.video.exo;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.core.ListenerMux;
import com.devbrackets.android.exomedia.core.api.VideoViewApi;
import com.devbrackets.android.exomedia.core.video.ResizingSurfaceView;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.plugins.vastreader.PlayerVastAdState;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.util.Map;

public class ExoAudioView extends View implements VideoViewApi {
    /**
     * Created in every constructor through setup, and every forwarding method assumes it is
     * non-null.
     */
    protected ExoVideoDelegate delegate;

    protected PlayerVastAdState playerVastAdState;
    /**
     * Only stored and read back here through isLive; setLiveContent does not tell the delegate.
     */
    private boolean live;

    public ExoAudioView(Context context) {
        super(context);
        setup();
    }

    public ExoAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ExoAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @Override
    public void setAllowReadScte35(boolean allowReadScte35) {
        delegate.setAllowReadScte35(allowReadScte35);
    }

    /**
     * Public and called by each constructor. Calling it again swaps in a fresh delegate, and
     * settings made on the previous one (listener mux, URI, tracks) are not carried over.
     */
    public void setup() {
        delegate = new ExoVideoDelegate(getContext(), null);
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    @Override
    public void suspend() {
        delegate.suspend();
    }

    @Override
    public void stopPlayback(boolean clearSurface) {
        delegate.stopPlayback(clearSurface);
    }

    @Override
    public boolean restart() {
        return delegate.restart();
    }

    @Override
    public boolean setPlaybackSpeed(float rate) {
        return delegate.setPlaybackSpeed(rate);
    }

    /**
     * The callSeekTo flag is passed through unchanged. This view does not interpret it.
     */
    @Override
    public void seekTo(@IntRange long milliseconds, boolean callSeekTo) {
        delegate.seekTo(milliseconds, callSeekTo);
    }

    @Override
    public void setOffLineCacheDir(String offLineCacheDir) {
        delegate.setOffLineCacheDir(offLineCacheDir);
    }

    @Override
    public boolean setVolume(@FloatRange float volume) {
        return delegate.setVolume(volume);
    }

    @Override
    public long getCurrentPosition() {
        return delegate.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return delegate.getDuration();
    }

    @Override
    public int getBufferedPercent() {
        return delegate.getBufferedPercent();
    }

    @Override
    public boolean isPlaying() {
        return delegate.isPlaying();
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void setDownloadId(String s) {
        delegate.setDownloadId(s);
    }

    @Override
    public void setVideoUri(@Nullable Uri uri) {
        delegate.setVideoUri(uri);
    }

    /**
     * Extra overload outside the interface that lets a caller hand over a ready-built MediaSource
     * together with the URI.
     */
    public void setVideoUri(@Nullable Uri uri, @Nullable MediaSource mediaSource) {
        delegate.setVideoUri(uri, mediaSource);
    }

    @Override
    public void setAudioAttributes(AudioAttributes attributes, boolean handleAudioFocus) {
        delegate.setAudioAttributes(attributes, handleAudioFocus);
    }

    @Override
    public void initCorePlayer(Uri uri) {
        delegate.initCorePlayer(uri);
    }

    @Override
    public void setListenerMux(ListenerMux listenerMux) {
        delegate.setListenerMux(listenerMux);
    }

    /**
     * Resolution capping is ignored for audio playback.
     */
    @Override
    public void setMaxQuality(int resolution) {

    }

    @Override
    public void setTrack(ExoMedia.RendererType type, int trackGroupIndex) {
        delegate.setTrack(type, trackGroupIndex);
    }

    @Override
    public void setTrack(int trackIndex) {
        delegate.setTrack(trackIndex);
    }

    @Override
    public void setTrack(int rendererIndex, int groupIndex, int trackIndex) {
        delegate.setTrack(rendererIndex, groupIndex, trackIndex);
    }

    @Override
    public void setTrack(ExoMedia.RendererType type, String language) {
        delegate.setTrack(type, language);
    }

    @Nullable
    @Override
    public Map<ExoMedia.RendererType, TrackGroupArray> getAvailableTracks() {
        return delegate.getAvailableTracks();
    }

    @Override
    public boolean trackSelectionAvailable() {
        return delegate.trackSelectionAvailable();
    }

    /**
     * Exposes the delegate's track selector and bandwidth meter directly, so callers can tune
     * selection beyond the setTrack methods.
     */
    public DefaultTrackSelector getTrackSelector() {
        return delegate.getDefaultTrackSelector();
    }

    public DefaultBandwidthMeter getDefaultBandwidthMeter() {
        return delegate.getDefaultBandwidthMeter();
    }

    @Override
    public ExoPlayer getExoPlayer() {
        return delegate.getExoPlayer();
    }

    @Override
    public PlayerVastAdState getPlayerVadAdState() {
        // Returns whatever was last passed to setPlayerVastAdPlaying, and null until that has been
        // called.
        return playerVastAdState;
    }

    @Override
    public void setPlayerVastAdPlaying(PlayerVastAdState playerVastAdState) {
        this.playerVastAdState = playerVastAdState;
    }

    public boolean isLive() {
        return live;
    }

    @Override
    public void setLiveContent(boolean live) {
        this.live = live;
    }

    /**
     * Rotation, scale type and aspect-ratio measuring have no meaning without a video surface, so
     * these calls are accepted and ignored.
     */
    @Override
    public void setVideoRotation(int degrees, boolean isAudio) {

    }

    @Override
    public void setScaleType(@NonNull ScaleType scaleType) {

    }

    @Override
    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {

    }

    /**
     * Always null here; callers working through this class must handle the missing surface and
     * scale type.
     */
    public ResizingSurfaceView getSurfaceVideoView() {
        return null;
    }

    public ScaleType getScaleType() {
        return null;
    }

    @Override
    public void setPlayFromOffline(boolean b) {
        delegate.setPlayFromOffline(b);
    }

    /**
     * DRM provider and license are discarded and never reach the delegate.
     */
    @Override
    public void setDrmProvider(String drmProvider) {

    }

    @Override
    public void setDrmLicense(byte[] rawByte) {

    }

    /**
     * Inner (non-static) class so it can reach the enclosing view's delegate. It only takes effect
     * once a caller adds it to a SurfaceHolder.
     */
    public class HolderCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            delegate.onSurfaceReady(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Purposefully left blank
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The delegate is notified before the Surface is released, so it stops using the
            // surface while the surface is still valid.
            delegate.onSurfaceDestroyed();
            holder.getSurface().release();
        }
    }

    public void onVideoSizeChanged(int width, int height) {
    }
}
