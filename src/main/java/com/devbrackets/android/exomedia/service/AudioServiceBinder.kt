/*
 * Connects an AudioService to an EMVideoView player and to a media session, and reports playback
 * to the rest of the app through broadcasts. setAudioConfig loads a configuration (a playlist or a
 * single item) into the player and wires the player, ad and ID3 listeners that turn events into
 * broadcasts. It also fills the shared plugin configuration and publishes session metadata.
 * MyMediaSessionCallback turns session commands into resume, start, pause, stop or seek; a start
 * sets the content URI, runs a 250 ms progress-broadcast loop on the main looper and requests
 * audio focus. Most methods share videoView, mediaSession, handler and currentMediaId, and they
 * skip their work while these are null. mediaSession and notificationManager must be assigned
 * before setAudioConfig, or the callback, connector wiring and metadata are skipped.
 * stopAndCloseAudio clears videoView, so later commands do nothing until setAudioConfig runs
 * again.
 */
package com.devbrackets.android.exomedia.service

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.privacysandbox.ads.adservices.topics.a_2
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.exomediademo.manager.PlayerManager
import com.devbrackets.android.exomedia.exomediademo.manager.PluginManagerI3
import com.devbrackets.android.exomedia.exomediademo.utils.PluginsConfig
import com.devbrackets.android.exomedia.plugins.AdPluginType
import com.devbrackets.android.exomedia.plugins.comscore.ComscoreHelper
import com.devbrackets.android.exomedia.plugins.vastreader.PlayerVastAdState
import com.devbrackets.android.exomedia.service.media.extensions.parseUri
import com.devbrackets.android.exomedia.service.plugins.PluginCreateComscore
import com.devbrackets.android.exomedia.service.plugins.PluginCreateConviva
import com.devbrackets.android.exomedia.service.plugins.PluginCreateHeartbeat
import com.devbrackets.android.exomedia.service.plugins.PluginCreateLaunch
import com.devbrackets.android.exomedia.service.plugins.PluginCreateOmniture
import com.devbrackets.android.exomedia.service.plugins.PluginCreateVastReader
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.devbrackets.android.exomedia.util.AudioFocusManager
import com.devbrackets.android.exomedia.util.CustomActionsReceiver
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.MimeTypes

/**
 * Binder that the service hands to clients; it owns the player view, the session callback and the
 * progress loop, and it reads audioService for broadcasts and as the Context.
 */
public class AudioServiceBinder(internal val audioService: AudioService) : Binder() {
    /**
     * Rebuilt on each setAudioConfig call around the video view in use at that time.
     */
    internal var audioFocusManager: AudioFocusManager? = null

    internal var mediaSession:MediaSessionCompat? = null
    internal var customActionsReceiver: CustomActionsReceiver? = null
    internal var handler: Handler? = null
    var activityClassName: String? = null
    /**
     * Last position requested through the session's onSeekTo, stored even when no video view
     * exists.
     */
    internal var seekPosition: Long = 0
    internal var notificationManager: PlayerNotificationManager? = null
    @JvmField internal var playbackState: Int? = null
    @JvmField internal var notification: Notification? = null
    /**
     * The self-reposting progress task; kept so it can be removed from handler before a new loop
     * starts or when audio closes.
     */
    internal var progressUpdateRunnable: Runnable? = null
    /**
     * startAudio resets this to -1, and the progress task keeps reposting itself only while the
     * value is below 100.
     */
    private var progressUpdateCount = 0L

    var isActive = false

    internal var audioServiceConfig:AudioServiceConfig?=null

    // Control del audio anterior para evitar duplicaciones
    private var currentMediaId: String = ""

    /**
     * Kept so that setAudioConfig can remove the previous listener from the ExoPlayer before it
     * adds a new one.
     */
    private var playerListener: Player.Listener? = null


    /**
     * Resumes the current item without reloading its URI. The content position is saved first,
     * plugins are told play was pressed, and the player starts only when no ad is playing.
     * closePendingAd set to true skips the audio-focus request.
     */
    internal fun resumePlayback(closePendingAd: Boolean) {
        videoView?.apply {
            storedContentPosition = currentPosition
            this.onPluginsPlayPauseClicked(true)
            if (!isPlayingAnAd) {
                start()
            }

            if (!closePendingAd)
                audioFocusManager?.requestAudioFocus()

            updateNotificationUI(true)
        }
    }

    /**
     * Null until setAudioConfig runs and again after stopAndCloseAudio; most methods here return
     * early or do nothing while it is null.
     */
    internal var videoView: EMVideoView? = null

    /**
     * Returns C.TIME_UNSET for metadata items so live-style streams report no position, the player
     * position otherwise, and 0 when there is no video view.
     */
    fun getPlaybackPosition(): Long {
        //need to verify the type of content that is being render to update the position (Ad/Content)
        val currentMediaItem: MediaItemBasic? = videoView?.currentMediaItem

        //if metadata
        if (currentMediaItem?.isMetadata() == true) {
            return C.TIME_UNSET //-9223372036854775807L
        }

        return videoView?.currentPosition ?: 0
    }


    /**
     * Turns ID3 programme signals from the player into broadcasts. The action given to the Intent
     * constructor is replaced by ACTION_NEW_GPI_STATE, and the extra keys are these literal
     * strings, so receivers must match that exact text.
     */
    internal lateinit var metadataListener: DefaultMetadataListener

    init {
        metadataListener = object: DefaultMetadataListener() {
            // An advertising signal: the status extra is NEW_STATE_ADV and the data extra is the
            // numeric value as text, for example 1.5 becomes "1.5".
            override fun onAdvGpi(value: Double) {
                Log.i(TAG, "MetadataListener - onAdvGpi")

                //Enviamos el broadcast
                audioService.apply {
                    val newIntent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO).apply {
                        action = AudioBroadcastConstants.ACTION_NEW_GPI_STATE
                        putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.NEW_STATE_ADV)
                        putExtra("AudioBroadcastConstants.EXTRA_DATA", value.toString() )
                    }
                    sendBroadcast(newIntent)
                }
            }

            override fun onChangeProgramGpi(geoSignal: String) {
                Log.i(TAG, "MetadataListener - onChangeProgramGpi :: $geoSignal")

                //Enviamos el broadcast
                audioService.apply {
                    val newIntent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO).apply {
                        action = AudioBroadcastConstants.ACTION_NEW_GPI_STATE
                        putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.NEW_STATE_CHANGE_PROGRAM)
                        putExtra("AudioBroadcastConstants.EXTRA_DATA", geoSignal )

                    }
                    sendBroadcast(newIntent)
                }
            }

            // A return to live sends only the status extra, with no data extra.
            override fun onLiveGpi() {
                Log.i(TAG, "MetadataListener - onLiveGpi!")

                //Enviamos el broadcast
                audioService.apply {
                    val newIntent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO).apply {
                        action = AudioBroadcastConstants.ACTION_NEW_GPI_STATE
                        putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.NEW_STATE_LIVE)
                    }
                    sendBroadcast(newIntent)
                }
            }
        }
    }

    /**
     * Detaches the notification manager from the player and frees the session. The video view is
     * not released here; stopAndCloseAudio does that.
     */
    fun release() {
        notificationManager?.setPlayer(null)
        mediaSession?.release()
        mediaSession = null
    }


    fun isPlaying(): Boolean {
        return videoView?.isPlaying ?: false
    }
    fun isPlayingAd(): Boolean {
        //need to verify the type of content that is being render to update the position (Ad/Content)
        return videoView?.isPlayingAnAd ?: false
    }

    /**
     * Loads a new configuration. Calling it again reuses the existing video view, replaces the
     * player listener instead of stacking it, and reuses the shared plugin manager. It ends by
     * publishing session metadata from the first playlist item, or from the single media item when
     * the playlist is empty.
     */
    fun setAudioConfig(
        config: AudioServiceConfig
    ) {
        audioServiceConfig = config

        // Reusar el VideoView existente o crear uno nuevo
        val videoViewToUse = videoView ?: EMVideoView(audioService)

        // Crear AudioFocusManager con el videoView
        audioFocusManager = AudioFocusManager(audioService, this@AudioServiceBinder, videoViewToUse)

        videoView = videoViewToUse
        videoView!!.apply {
            //Base config
            currentMediaItem = config.mediaItem
            this.setId3MetadataListener(metadataListener)

            notificationManager?.let { setPlayerNotificationManager(it) }

            //Playlist
            config.currentPlaylistItems?.also { list ->
                videoViewImpl!!.exoPlayer.apply {
                    setMediaItems(
                        list.map { mMediaItem ->
                            MediaItem.Builder().apply {
                                // The media id is the parsed media URI as text, so two entries
                                // with the same URI get the same id.
                                setMediaId(mMediaItem.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI).parseUri().toString())
                                setUri(mMediaItem.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI).parseUri())
                                // Every playlist entry is declared as HLS, whatever its URI points
                                // to.
                                setMimeType(MimeTypes.APPLICATION_M3U8)

                                setMediaMetadata(
                                    MediaMetadata.Builder().apply {
                                        setTitle(mMediaItem.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE))
                                        setDisplayTitle(mMediaItem.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
                                        setAlbumArtist(mMediaItem.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST))
                                        setAlbumTitle(mMediaItem.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM))
                                        setArtworkUri(mMediaItem.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).parseUri())


                                        setExtras(
                                            Bundle().apply {
                                                // The duration extra is written only for values of 1
                                                // ms or more, so a missing or zero duration leaves
                                                // the extras bundle empty.
                                                if (mMediaItem.getLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION) >= 1) {
                                                    putLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION, mMediaItem.getLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION))
                                                }
                                            }
                                        )
                                    }.build()
                                )
                            }.build()
                        }, // Start playing from the first episode.
                        /* startIndex= */ 0,
                        /* startPositionMs= */ C.TIME_UNSET,
                    )

                }
            }

            //MediaSession MediaSessionConnector
            config.mediaSessionConnector?.also {
                Log.i(TAG, "AUTO MyMediaSessionCallback new setCallback")
                // The session callback is installed only when a connector is configured and
                // mediaSession is already set.
                mediaSession?.setCallback(
                    MyMediaSessionCallback()
                )

                it.setPlayer(videoViewImpl!!.exoPlayer)
            }

            //LISTENERS
            playerListener?.let { videoViewImpl!!.exoPlayer.removeListener(it) }
            // Maps ExoPlayer state to broadcasts. Without the removal just above, every
            // setAudioConfig call would add another listener and each state change would be
            // broadcast several times.
            playerListener =
                object : Player.Listener {

                    override fun onPlayerError(error: PlaybackException) {
                        audioService.apply {
                            val newIntent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO).apply {
                                action = AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE
                                putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.NEW_STATE_ERROR)
                                // The error extra is the cause's text form; it reads "null" when
                                // the exception has no cause.
                                putExtra("AudioBroadcastConstants.EXTRA_DATA", "${error.cause}")

                            }
                            sendBroadcast(newIntent)
                        }
                    }

                    // Examples: READY with playWhenReady false gives PAUSED; READY with true gives
                    // PLAYING; IDLE with true gives STOPPED. BUFFERING, ENDED and IDLE without
                    // playWhenReady give null, and nothing is broadcast or updated for them.
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        val isPlaying = (playbackState == Player.STATE_READY && playWhenReady)
                        val isPaused = (playbackState == Player.STATE_READY && !playWhenReady)
                        val isStopped = (playbackState == Player.STATE_IDLE && playWhenReady)

                        val newState = when {
                            isPaused -> AudioBroadcastConstants.NEW_STATE_PAUSED
                            isPlaying -> AudioBroadcastConstants.NEW_STATE_PLAYING
                            isStopped -> AudioBroadcastConstants.NEW_STATE_STOPPED
                            else -> null
                        }

                        val newIntent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO)
                        newState?.let {
                            newIntent.action = AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE
                            newIntent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", it)
                            this@AudioServiceBinder.updatePlaybackState()
                            audioService.sendBroadcast(newIntent)
                        }
                    }
                }
            videoViewImpl!!.exoPlayer.addListener(playerListener!!)
            // Ad start and stop events from the VAST reader are sent as NEW_STATE_PLAYING_AD, and
            // the reader's text value goes in the data extra when it is present. The session state
            // is refreshed before the broadcast is sent.
            videoViewImpl!!.setPlayerVastAdPlaying(object : PlayerVastAdState {
                override fun onPlayingAdStatus(isStopped: String?) {
                    audioService.apply {
                        val newIntent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO).apply {
                            action = AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE
                            putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.NEW_STATE_PLAYING_AD)
                            if (isStopped != null) {
                                putExtra("AudioBroadcastConstants.EXTRA_DATA", isStopped)
                            }

                        }
                        this@AudioServiceBinder.updatePlaybackState()
                        sendBroadcast(newIntent)
                    }
                    Log.i(TAG, "AUTO onPlayingAdStatus")
                }

            })
            //END LISTENERS

            if (PlayerManager.instance == null) {
                // PlayerManager is a lazily created process-wide singleton that is told which item
                // is current.
                PlayerManager.instance = PlayerManager()
            }
            PlayerManager.instance!!.setCurrentMediaItem(config.mediaItem)
            // Stored positions are reset so that a new item starts from the beginning instead of
            // from where the previous item stopped.
            storedContentPosition = 0
            storedAdContentPosition = 0
            storedContentVideoUri = config.mediaItem.getUri().toUri()

            this.also { easyMedia ->


                getVideoControls()?.apply {
                    // The control settings apply only when the view exposes controls; each call
                    // returns null otherwise.
                    pauseWhenIsSeeking = false
                }
                getVideoControls()?.apply {
                    separatorTimeSymbol = "/"
                }
                getVideoControls()?.apply {
                    fullMediaView = true
                }


                if (getVideoControls() != null) {
                    Log.i("CustomizeConstants", "ADDED configEMVideoViewUIBehaviour")
                }


                if (getVideoControls() != null) {
                    getVideoControls()?.registerListenersExtra(config.mediaItem.getDescription(), config.mediaItem.getImgpreview())
                }


                // This overwrites the URI set a few lines above; startAudio uses whichever value
                // is stored last.
                storedContentVideoUri = Uri.parse(config.mediaItem.uri)

                // Each recognised plugin descriptor copies its data into the PluginsConfig
                // singleton and usually enables the plugin only when that data is non-null.
                // Unknown descriptor types are ignored.
                val pluginsConfig = config.pluginsAbstractInfos
                // Stays OTHER unless a VAST reader plugin is configured; with several VAST
                // plugins, the last one in the list decides.
                var adSystemInfo = AdPluginType.OTHER
                pluginsConfig.forEach { plugin ->
                    when (plugin) {
                        is PluginCreateComscore -> {
                            val pluginInfo = plugin as PluginCreateComscore
                            val pluginConfig = PluginsConfig.getInstance()
                            pluginConfig.pluginParams = pluginInfo.metadata
                            pluginConfig.comscoreEnabled = pluginConfig.pluginParams != null
                            pluginConfig.topicsHelper = a_2 { null }
                            pluginConfig.retryCount = 231
                            pluginConfig.maxRetries = pluginInfo.playerType
                            pluginConfig.initialized = pluginInfo.enableAds
                            audioServiceConfig?.apply {
                                // Comscore is told that playback is audio-only exactly when the
                                // configured item is a metadata item.
                                ComscoreHelper.audioOnly = mediaItem.isMetadata()
                            }
                        }
                        is PluginCreateOmniture -> {
                            val pluginInfo = plugin as PluginCreateOmniture
                            val pluginConfig = PluginsConfig.getInstance()
                            pluginConfig.omnitureData = pluginInfo.omnitureData
                            pluginConfig.omnitureEnabled = pluginConfig.omnitureData != null
                        }
                        is PluginCreateHeartbeat -> {
                            val pluginInfo = plugin as PluginCreateHeartbeat
                            val pluginConfig = PluginsConfig.getInstance()
                            pluginConfig.heartbeatData = pluginInfo.initializationData
                            pluginConfig.heartbeatEnabled = pluginConfig.heartbeatData != null
                        }
                        is PluginCreateVastReader -> {
                            val pluginInfo = plugin as PluginCreateVastReader
                            val pluginConfig = PluginsConfig.getInstance()
                            pluginConfig.vastReaderData = pluginInfo.vastReaderData
                            pluginConfig.vastReaderEnabled = pluginConfig.vastReaderData != null
                            adSystemInfo = pluginConfig.vastReaderData.adPluginType
                        }

                        is PluginCreateLaunch -> {
                            val pluginInfo = plugin as PluginCreateLaunch
                            val pluginConfig = PluginsConfig.getInstance()
                            pluginConfig.launchData = pluginInfo.launchData
                        }
                        is PluginCreateConviva -> {
                            val pluginInfo = plugin as PluginCreateConviva
                            Log.i(TAG, "is convivaEnabled configureConviva")
                            val pluginConfig = PluginsConfig.getInstance()
                            pluginConfig.convivaConfig = pluginInfo.convivaConfig
                            pluginConfig.convivaEnabled = pluginConfig.convivaConfig != null
                        }
                        else -> {

                        }
                    }
                }


                // Create or reuse the shared plugin manager with the current video view and plugin configuration
                val managerVideoView = this@AudioServiceBinder.videoView
                val managerConfig = PluginsConfig.getInstance()
                // Synchronizing on the class keeps two threads from each creating their own
                // manager. Both branches point the single instance at the current video view and
                // configuration.
                val pluginManager = synchronized(PluginManagerI3::class.java) {
                    if (PluginManagerI3.instance == null) {
                        Log.i("PluginManagerI3", "PluginManagerI3 nueva instancia")
                        val newInstance = PluginManagerI3()
                        newInstance.videoView = managerVideoView
                        newInstance.pluginsConfig = managerConfig
                        PluginManagerI3.instance = newInstance
                    } else {
                        Log.i("PluginManagerI3", "PluginManagerI3 recupero instancia")
                        val existingInstance = PluginManagerI3.instance!!
                        existingInstance.videoView = managerVideoView
                        existingInstance.pluginsConfig = managerConfig
                    }
                    PluginManagerI3.instance!!
                }
                pluginManager.setAdPluginType(adSystemInfo)
            }
        }

        activityClassName = config.activityClassName


        // With no playlist, the single configured item supplies title, subtitle, icon and
        // duration, and the method returns here.
        if (config.currentPlaylistItems.isEmpty()) {
            config.mediaItem?.also {
                Log.i(TAG, "AUTO binder onActionStart setAudioConfig - ${it.getDescription()} currentPlaylistItems is empty!!!!")
                mediaSession?.apply {


                    setMetadata(
                        MediaMetadataCompat.Builder().apply {
                            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, it.getDescription())
                            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, it.getSubtitleText())
                            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, it.getImgpreview())
                            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, it.getDuration().toLong())
                        }.build()
                    )
                }
            }

            Log.i(TAG, "AUTO binder onActionStart - service started with mediaItemBasic metadata!")

            return
        }

        Log.i(TAG, "AUTO binder onActionStart - service started with currentPlaylistItems metadata!")
        // With a playlist, only the first entry describes the session, even though all entries
        // were queued in the player.
        config.currentPlaylistItems[0]?.also {mediaItem ->
            Log.i(TAG, "AUTO binder onActionStart setAudioConfig - ${mediaItem.getString(MediaMetadataCompat.METADATA_KEY_TITLE)}")

            mediaSession?.apply {


                setMetadata(
                    MediaMetadataCompat.Builder().apply {
                        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, mediaItem.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, mediaItem.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
                        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).parseUri().toString())
                        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mediaItem.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
                    }.build()
                )
            }
        }

    }

    /**
     * Puts the duration into the state's extras: C.TIME_UNSET for metadata items, otherwise the
     * player's duration. With no video view the bundle stays empty.
     */
    internal fun addDurationToState(it: PlaybackStateCompat.Builder) {
        it.setExtras(Bundle().apply {
            // Add duration extra
            videoView?.apply {
                val duration = if (currentMediaItem?.isMetadata() == true) C.TIME_UNSET else duration
                duration?.also {
                    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                }

            }
        })
    }

    /**
     * Updates the playback state in the media session with the current state of the player.
     */
    fun updatePlaybackState() {
        // Does nothing while no video view exists, so session state is not updated after
        // stopAndCloseAudio.
        if (videoView == null)
            return

        // During an ad, the notification actions are rebuilt before the state is published, and
        // the notification is invalidated so it redraws them.
        if (this.isPlayingAd()) {
            Log.d(TAG, "updateNotificationUIWhileAdPlaying :: " + this
                    .isPlaying() + " isPlayingAd " + this.isPlayingAd())

            customActionsReceiver?.also {
                val isPlayingWhenAdStarted= this.isPlaying()
                val isVideoStop= this.isPlayingAd()
                it.actions.apply {
                    // Inside this branch isPlayingAd is already true, so the actions are cleared
                    // exactly when the player is not playing. Otherwise the close action is added
                    // when enabled and the rest follow the playing flag.
                    if(!isPlayingWhenAdStarted && isVideoStop) {
                        clear()
                    } else {
                        if (it.showClose) {
                            put("CustomActionsReceiver.CLOSE", it.closeAction)
                        }
                        it.updateActions(isPlayingWhenAdStarted)
                    }
                }

            }

            videoView?.getPlayerNotificationManager()?.invalidate()
        }
        // Only PLAYING or PAUSED is published, with position C.TIME_UNSET and speed 1, and only
        // the stop action is advertised.
        val builder = PlaybackStateCompat.Builder()
            .setState(
                if (isPlaying()) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                C.TIME_UNSET, // playback position
                1f, // playback
                C.TIME_UNSET
            )
            .setActions(PlaybackStateCompat.ACTION_STOP)


        addDurationToState(builder)



        mediaSession?.setPlaybackState(builder.build())
    }

    // Updates the notification actions for the given playing state and refreshes the notification
    fun updateNotificationUI(isPlayingWhenPaused: Boolean) {
        // With no video view there is no notification manager to invalidate, so the call returns
        // early.
        if (videoView == null)
            return

       Log.d(TAG, "updateNotificationUI :: " + isPlayingWhenPaused)
        customActionsReceiver?.updateActions(isPlayingWhenPaused)
        videoView?.getPlayerNotificationManager()?.invalidate()

    }


    /**
     * Teardown order matters here: the progress task is removed before the view is released so it
     * cannot post against a released player. updateNotificationUI runs before videoView is cleared
     * because it returns early once the view is null. Calling this when videoView is already null
     * does nothing.
     */
    fun stopAndCloseAudio() {
        videoView?.also {
            it.unlistenNetworkChanges()
            progressUpdateRunnable?.apply { handler?.removeCallbacks(this) }
            it.release()
            audioFocusManager?.closeAudio()
            mediaSession?.isActive = false
            updateNotificationUI(false)
            videoView = null
            Log.i(TAG, "AUTO stopAndCloseAudio")
        }

    }

    /**
     * Starts the configured item from the service's own commands, as a play from the media session
     * does for a new item.
     */
    fun startAudio() = MyMediaSessionCallback().startAudio(this)

    // Asks AudioService to stop, falling back to startService when a foreground start fails
    private fun sendStopIntent(context: Context) {
        // If the foreground start throws, a plain startService is tried with the same intent; an
        // exception from that call is not caught here.
        val intent = Intent(context, AudioService::class.java)
        intent.action = "AudioService.ACTION_STOP"
        try {
            ContextCompat.startForegroundService(context, intent)
        } catch (e: Exception) {
            context.startService(intent)
        }
    }




    /**
     * Handles media session commands; each method reads and changes the binder's shared state
     * directly.
     */
    inner class MyMediaSessionCallback : MediaSessionCompat.Callback() {

        override fun onPlay() {
            val mediaSession = mediaSession
            val mediaController = mediaSession?.controller
            val playbackState = mediaController?.playbackState?.state
            // This local shadows the binder's currentMediaId field; it comes from the session
            // metadata, and the field keeps the id of the last started item.
            val currentMediaId = mediaSession?.controller?.metadata?.description?.mediaId

            // Example: the session is PAUSED and its metadata id equals the stored id, so playback
            // resumes in place; any other state or id reloads the item through startAudio.
            when {
                // Si el audio está pausado y es el mismo audio, reanudar la reproducción
                playbackState == PlaybackStateCompat.STATE_PAUSED && currentMediaId == this@AudioServiceBinder.currentMediaId -> {
                    Log.d(TAG, "Reanudando en lugar de iniciar un nuevo audio")
                    resumePlayback(false)
                }
                // En cualquier otro caso
                else -> {
                    startAudio(this@AudioServiceBinder)
                }
            }

            Log.i(TAG, "AUTO MyMediaSessionCallback startAudio")
            // For metadata items, PLAYING is published at once. getPlaybackPosition gives
            // C.TIME_UNSET as the position, and the action is STOP during an ad and PAUSE
            // otherwise.
            this@AudioServiceBinder.audioServiceConfig?.mediaItem.also { mediaItem ->
                if (mediaItem?.isMetadata() == true) {
                    //AQUI EMITIMOS EN EL SERVICIO
                    Log.i(TAG, "runnable for metadata")
                    val builder = PlaybackStateCompat.Builder()
                    builder.setState(PlaybackStateCompat.STATE_PLAYING, getPlaybackPosition(), 1f, getPlaybackPosition())
                    builder.setActions(if (videoView?.isPlayingAnAd == true) PlaybackStateCompat.ACTION_STOP else PlaybackStateCompat.ACTION_PAUSE)
                    addDurationToState(builder)
                    mediaSession?.setPlaybackState(builder.build())
                }
            }

            // A null session id leaves the stored id unchanged.
            currentMediaId?.let { this@AudioServiceBinder.currentMediaId = it }
        }

        // Helper function to start the audio playback
        internal fun startAudio(binder: AudioServiceBinder) {
            // Reloads the configured URI into the current video view and starts the progress loop.
            // It does nothing when the binder has no video view.
            val url = binder.videoView?.currentMediaItem?.uri

            Log.i(TAG, "AUTO startAudio mediacallback wit url $url")

            binder.apply {
                videoView?.apply {

                    // The session is reactivated because pause and stop paths set it inactive.
                    mediaSession?.isActive = true
                    // Listen network changes
                    this.listenNetworkChangesIfNecessary()

                    if (PlayerManager.instance == null) {
                        PlayerManager.instance = PlayerManager()
                    }


                    // A normal start shows the loading state and sets the URI. After the content
                    // has completed, or while an ad type is set, the URI is reset and playback is
                    // sought to 0, and a non-null ad type is replaced by an empty string.
                    if (!this.isVideoCompleted() && currentAdType == null) {
                        getVideoControls()?.apply { setLoading(true) }
                        setVideoURI(storedContentVideoUri)
                    } else {
                        // ensure video start from 0
                        this.setVideoURI(storedContentVideoUri)
                        seekTo(0, false)
                        if (currentAdType != null)
                            currentAdType = ""
                    }

                    this.onPluginsPlayPauseClicked(true)
                    // Initialize the progress handler to update every 1/4 second
                    this@AudioServiceBinder.progressUpdateCount = -1
                    // The old task is removed from the old handler before the handler is replaced,
                    // so only one progress loop runs at a time.
                    this@AudioServiceBinder.progressUpdateRunnable?.let { this@AudioServiceBinder.handler?.removeCallbacks(it) }
                    this@AudioServiceBinder.handler = Handler(Looper.getMainLooper())

                    // Every 250 ms it broadcasts ACTION_NEW_PROGRESS_POSITION. The loop ends once
                    // the video view or its current item is null, because the repost happens only
                    // inside those checks.
                    progressUpdateRunnable = object : Runnable {
                        override fun run() {
                            this@AudioServiceBinder.videoView?.also {
                                it.currentMediaItem?.also { mediaItem ->
                                    val intent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO).apply {
                                        action = AudioBroadcastConstants.ACTION_NEW_PROGRESS_POSITION

                                        //Gets the content position and duration
                                        if(mediaItem.isMetadata()) {
                                            // Metadata items report -1 as their position and send
                                            // no duration.
                                            putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", -1L)
                                        } else {
                                            putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", it.currentPosition)
                                            // The duration is sent as text, and C.TIME_UNSET
                                            // becomes "0"; for example, a duration of 185000 ms is
                                            // sent as "185000".
                                            putExtra("AudioBroadcastConstants.EXTRA_DATA", (this@AudioServiceBinder.videoView?.duration?.takeIf { d -> d != C.TIME_UNSET }?.toInt() ?: 0).toString())

                                        }
                                    }
                                    if (intent.hasExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS"))
                                        audioService.sendBroadcast(intent)

                                    // Keep posting progress updates while the counter is below the limit
                                    if (this@AudioServiceBinder.progressUpdateCount < 100) {
                                        this@AudioServiceBinder.handler?.postDelayed(this, 250)
                                    }
                                }
                            }
                        }
                    }


                    // The first run is posted right away; each run then schedules the next.
                    handler?.post(progressUpdateRunnable!!)
                    audioFocusManager?.requestAudioFocus()

                    this@AudioServiceBinder.updateNotificationUI(true)
                }
            }
        }

        /**
         * Works like onPlay, but it compares the requested id with the stored id instead of the
         * session metadata.
         */
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            super.onPlayFromMediaId(mediaId, extras)
            val mediaSession = mediaSession
            val mediaController = mediaSession?.controller
            val playbackState = mediaController?.playbackState?.state
            when {
                // Si el audio está pausado y es el mismo audio, reanudar la reproducción
                playbackState == PlaybackStateCompat.STATE_PAUSED && mediaId == this@AudioServiceBinder.currentMediaId -> {
                    Log.d(TAG, "onPlayFromMediaId Reanudando en lugar de iniciar un nuevo audio")
                    // Llamada a resumePlayback para reanudar el audio
                    resumePlayback(false)
                }
                // En cualquier otro caso
                else -> {
                    // If an ad is playing, audio is closed and a stop is sent to the service
                    // before the preparer loads the new item.
                    if (isPlayingAd()) {
                        this@AudioServiceBinder.stopAndCloseAudio()
                        sendStopIntent(audioService)
                    }
                    Log.i(TAG, "AUTO MyMediaSessionCallback mediaId: $mediaId")

                    Log.i(TAG, "AUTO MyMediaSessionCallback audioServiceConfig?.preparer is: ${audioServiceConfig?.preparer}")
                    // A null id skips preparation and leaves the stored id unchanged.
                    if (mediaId != null) {
                        audioServiceConfig?.preparer?.onPrepareFromMediaId(mediaId, true, extras)
                    }
                    // Guardar el ID de la nueva sesión de audio
                    mediaId?.let { currentMediaId = it }
                }
            }
        }


        /** A voice or search request: the preparer plays the matching item (AudioService.onPrepareFromSearch). */
        override fun onPlayFromSearch(query: String?, extras: Bundle?) {
            // A null query is passed as an empty string and the result plays at once.
            audioServiceConfig?.preparer?.onPrepareFromSearch(query.orEmpty(), true, extras)
        }

        override fun onPause() {
            // During an ad, pause is treated as stop, which tears down playback.
            if (videoView != null && videoView!!.isPlayingAnAd) {
                onStop()
                return
            }

            Log.i(TAG, "AUTO MyMediaSessionCallback stop callback onPause")

            videoView?.also {
                it.pause()
                it.onPluginsPlayPauseClicked(false)
                audioFocusManager?.closeAudio()
                this@AudioServiceBinder.updateNotificationUI(false)
            }
            // The state refresh is posted to the main looper instead of running inline, so it
            // executes after this callback has returned.
            Handler(Looper.getMainLooper()).post {
                this@AudioServiceBinder.updatePlaybackState()
            }
        }


        override fun onStop() {
            super.onStop()

            val context = audioService
            // Solo actuar si se está reproduciendo un anuncio
            if (videoView?.isPlayingAnAd == true) {
                // After stopAndCloseAudio has cleared videoView, the connector below receives a
                // null player.
                this@AudioServiceBinder.stopAndCloseAudio()
                sendStopIntent(context)
                AudioService.stopForeground(context)
                audioServiceConfig?.mediaSessionConnector?.setPlayer(
                    videoView?.videoViewImpl?.exoPlayer

                )

                audioServiceConfig?.also { AudioService.updateServiceState(context, it) }

                // The session is set active again after teardown, so later session commands keep
                // arriving at this callback.
                mediaSession?.isActive = true

                Log.i(TAG, "AUTO MyMediaSessionCallback stop callback")
            }
            else {
                Log.i(TAG, "AUTO MyMediaSessionCallback stop callback DO NOTHING")
            }
        }

        // Always remember to pass the position you want to seek to, in milliseconds.
        // For video, this will move the playback position in the video.
        override fun onSeekTo(pos: Long) {
            // The position is stored even when there is no view to seek.
            seekPosition = pos

            videoView?.also {

                it.seekTo(pos, true)

            }
        }

    }

    companion object {
        private const val TAG = "com.devbrackets.android.exomedia.service.AudioServiceBinder"
    }


}
