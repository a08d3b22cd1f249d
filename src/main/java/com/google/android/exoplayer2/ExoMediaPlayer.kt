/*
 * Wraps one ExoPlayer behind the calls a media view makes: setUri turns a uri into a media source,
 * using a cache-backed factory for offline playback; setMediaSource loads it, prepare starts
 * loading and setPlayWhenReady starts or pauses. The prepared flag is shared by these calls and
 * reset by a new source, stop, release and errors, so prepare runs again only after one of them.
 * Set the offline fields before setUri, which reads them. Player events go to listenerMux while it
 * is set.
 */
package com.google.android.exoplayer2

import android.content.Context
import android.net.Uri
import com.devbrackets.android.exomedia.core.ListenerMux
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import java.io.File

/**
 * The fork's player: one [ExoPlayer] with its track selector and bandwidth meter, fed from a uri (HLS,
 * progressive or a downloaded copy in the offline cache). Its events go to the [ListenerMux] of the view
 * that hosts it; errors reach the mux together with this player, so the view can ask [forcePrepare].
 */
class ExoMediaPlayer(private val context: Context) : Player.Listener {

    val trackSelector = DefaultTrackSelector(context)
    val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
    /**
     * Built with the two fields above, so changing trackSelector's parameters changes this
     * player's track choice.
     */
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context)
        .setTrackSelector(trackSelector)
        .setBandwidthMeter(bandwidthMeter)
        .build()

    var listenerMux: ListenerMux? = null
    var allowReadScte35 = false
    /**
     * These three are read only when setUri runs; changing them afterwards does not alter the
     * current source.
     */
    var offLineCacheDir: String? = null
    var downloadId: String? = null
    var playFromOffline = false
    /**
     * Kept so forcePrepare and restart can reload the same source after a stop or an error.
     */
    private var mediaSource: MediaSource? = null
    private var prepared = false

    /**
     * Registered at construction so no state change before the first setUri is missed; release
     * removes it.
     */
    init {
        exoPlayer.addListener(this)
    }

    /** Builds the media source of [uri]; a null uri only clears the player. */
    fun setUri(uri: Uri?) {
        if (uri == null) {
            setMediaSource(null)
            return
        }
        val item = MediaItem.Builder().setUri(uri).apply {
            // For offline play with a download id, the item's cache key becomes that id instead of
            // the uri, so cache lookups use the id.
            if (playFromOffline && downloadId != null) setCustomCacheKey(downloadId)
        }.build()
        val cacheDir = offLineCacheDir
        // The cache factory needs both the flag and a folder; with playFromOffline true and no
        // folder, the default factory is used even if the key was set above.
        val factory = if (playFromOffline && cacheDir != null) {
            // Reads go to the folder's cache first; data not found there is fetched through the
            // upstream DefaultDataSource.
            DefaultMediaSourceFactory(
                CacheDataSource.Factory()
                    .setCache(offlineCache(context, File(cacheDir)))
                    .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
            )
        } else {
            DefaultMediaSourceFactory(context)
        }
        setMediaSource(factory.createMediaSource(item))
    }

    /**
     * Stops and clears before loading so the old item stops playing; it does not prepare, leaving
     * that to prepare().
     */
    fun setMediaSource(source: MediaSource?) {
        mediaSource = source
        prepared = false
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
        if (source != null) {
            exoPlayer.setMediaSource(source)
        }
    }

    fun prepare() {
        // Repeat calls do nothing until the flag is reset, and nothing happens without a source.
        if (prepared || mediaSource == null) return
        exoPlayer.prepare()
        prepared = true
    }

    /** Prepares the current source again, also after an error. */
    fun forcePrepare() {
        val source = mediaSource ?: return
        // Passing false keeps the current position rather than resetting to the default start.
        exoPlayer.setMediaSource(source, false)
        exoPlayer.prepare()
        prepared = true
    }

    /** Prepares the source again from its start; false without a source. */
    fun restart(): Boolean {
        if (mediaSource == null) return false
        // forcePrepare keeps the position, so seeking first is what makes playback start again at
        // 0 ms.
        exoPlayer.seekTo(0)
        forcePrepare()
        return true
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        exoPlayer.playWhenReady = playWhenReady
    }

    fun getPlayWhenReady(): Boolean = exoPlayer.playWhenReady

    fun stop() {
        // As ExoMedia's player does: a stopped player no longer asks to play (isPlaying reads playWhenReady).
        exoPlayer.playWhenReady = false
        exoPlayer.stop()
        prepared = false
    }

    fun release() {
        exoPlayer.removeListener(this)
        exoPlayer.release()
        prepared = false
    }

    fun seekTo(positionMs: Long) {
        exoPlayer.seekTo(positionMs)
    }

    fun getCurrentPosition(): Long = exoPlayer.currentPosition

    fun getDuration(): Long = exoPlayer.duration

    fun getBufferedPercentage(): Int = exoPlayer.bufferedPercentage

    fun setVolume(volume: Float) {
        exoPlayer.volume = volume
    }

    fun setPlaybackSpeed(speed: Float): Boolean {
        exoPlayer.setPlaybackSpeed(speed)
        return true
    }

    fun setAudioAttributes(attributes: AudioAttributes, handleAudioFocus: Boolean) {
        exoPlayer.setAudioAttributes(attributes, handleAudioFocus)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // Both state callbacks send the same pair, current playWhenReady and playback state, so
        // the mux sees one combined state whichever part changed.
        listenerMux?.onStateChanged(playWhenReady, exoPlayer.playbackState)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        listenerMux?.onStateChanged(exoPlayer.playWhenReady, playbackState)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        listenerMux?.onLoadingChanged(isLoading)
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        // Only seek discontinuities count as a completed seek; automatic transitions and other
        // reasons are not forwarded.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            listenerMux?.onSeekComplete()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // An error leaves the player idle, so the flag is cleared for prepare to run again.
        prepared = false
        listenerMux?.onError(this, error)
    }

    override fun onMetadata(metadata: Metadata) {
        listenerMux?.onMetadata(metadata)
    }

    override fun onCues(cueGroup: CueGroup) {
        listenerMux?.onCues(cueGroup.cues)
    }

    override fun onVideoSizeChanged(videoSize: com.google.android.exoplayer2.video.VideoSize) {
        listenerMux?.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio)
    }

    companion object {
        /**
         * Static, so every player in the process shares it; File keys compare by path string, so
         * one folder written two different ways gets two entries.
         */
        private val offlineCaches = HashMap<File, SimpleCache>()

        /** One cache per folder, as SimpleCache allows a folder to be opened once. */
        @Synchronized
        private fun offlineCache(context: Context, dir: File): SimpleCache =
            offlineCaches.getOrPut(dir) { SimpleCache(dir, NoOpCacheEvictor(), StandaloneDatabaseProvider(context)) }
    }
}
