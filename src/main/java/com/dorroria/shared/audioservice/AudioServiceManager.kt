package com.dorroria.shared.audioservice

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudioForPlayerUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.SaveAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.live.GetLiveSignalUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.AdvertisingIdUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetAdsControlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetConvivaEnabledUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetFreewheelEnabledUseCase
import com.dorroria.ondaceroradio.usecase.usecase.urlhits.CallUrlHitsUseCase
import com.dorroria.shared.entity.AdsControlVO
import com.dorroria.shared.entity.AudioPlayerVO
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.ComscoreVO
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.entity.RatingEventsEnum
import com.dorroria.shared.extension.getRatingAlreadyRequested
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.AdsControlMapper
import com.dorroria.shared.mapper.AudioPlayerMapper
import com.dorroria.shared.mapper.ConvivaMapper
import com.dorroria.shared.mapper.LiveMapper
import com.dorroria.shared.metrics.launch.entity.AudioDataMetrics
import com.dorroria.shared.utils.Event
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * The one playback facade of the app. Every screen plays, stops and observes audio through it:
 * it starts and drives [AudioService] with the service's intent actions, keeps the player state
 * the screens observe (fed by the broadcasts the base activity receives), follows the live signal
 * of the selected station, and applies the connection rules (play only over Wi-Fi, Wi-Fi lost).
 *
 * Live playback runs this chain: freewheel enabled -> ads control -> conviva settings -> consent
 * string -> [ForegroundServiceStarter] -> [LivePlaybackConfigurator] (or
 * [OnDemandPlaybackConfigurator]) -> [AudioPlayLauncher] -> AudioService.ACTION_START_PLAY.
 */
class AudioServiceManager(
    private val getAudioForPlayerUseCase: GetAudioForPlayerUseCase,
    private val callUrlHitsUseCase: CallUrlHitsUseCase,
    private val saveAudioProgressUseCase: SaveAudioProgressUseCase,
    private val getLiveSignalUseCase: GetLiveSignalUseCase,
    private val getConvivaEnabledUseCase: GetConvivaEnabledUseCase,
    private val getFreewheelEnabledUseCase: GetFreewheelEnabledUseCase,
    private val getAdsControlUseCase: GetAdsControlUseCase,
    /** Stores the WIFI_PLAY setting; called with false when the user accepts mobile data. */
    private val updateWifiReproductionSetting: (Boolean) -> Unit,
    private val liveMapper: LiveMapper,
    private val audioPlayerMapper: AudioPlayerMapper,
    private val convivaMapper: ConvivaMapper,
    private val adsControlMapper: AdsControlMapper,
    private val advertisingIdUseCase: AdvertisingIdUseCase,
    /** Hands the CMP consent string (null when there is none) to the callback. */
    private val cmpConsentString: ((String?) -> Unit) -> Unit,
    private val appName: String?,
    /** Conviva gateway, from BuildConfig.GATEWAY_URL. */
    val gatewayUrl: String,
    /** Comscore content type of an item. */
    val comscoreProvider: (ComscoreVO?, MediaItemBasic) -> Int,
    /** Comscore labels of an item, handed to the configurators as their map. */
    private val comscoreMetadataProvider: (ComscoreVO?, MediaItemBasic) -> HashMap<String, String>,
    /** Launch (Adobe) metadata of the audio being started. */
    val launchCallback: (AudioDataMetrics) -> HashMap<String, String>,
    private val trackEvent: (String, Int, Boolean?) -> Unit,
    private val saveRatingEvent: (Long?, RatingEventVO, () -> Unit) -> Unit,
    private val clearCircularProgress: () -> Unit,
) : DefaultLifecycleObserver {

    /** Live channels of a station. The header buttons of home also use FAV, STOP and RADIOS. */
    enum class LiveSignalChannel {
        LIVE,
        NATIONAL_EVENT,
        LOCAL_EVENT,
        NATIONAL,
        LOCAL,
        THEMATIC,
        FAV,
        STOP,
        RADIOS
    }

    /** Stream kinds reported to Conviva, told apart by the end of the stream URL. */
    enum class StreamingType(private val suffix: String) {
        HLS(".m3u8"),
        DASH(".mpd"),
        MP3(".mp3"),
        AAC(".aac");

        fun matchKey(): String = suffix

        companion object {
            fun all(): List<StreamingType> = entries
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Application context, taken from the first call that gives one. */
    private var appContext: Context? = null

    val disposables = CompositeDisposable()
    private var liveSignalDisposable: Disposable? = null

    // ---------------------------------------------------------------- player state (broadcasts)

    /** Last player state broadcast by the service: state name and its extra. */
    val stateEvent = MutableLiveData<Event<Pair<String, String?>>>()
    /** Name of the last player state. */
    val audioState: LiveData<Any> = stateEvent.map { it.content.first }
    val playState: MutableLiveData<Event<Pair<String, String?>>> get() = stateEvent
    val playerState: MutableLiveData<Event<Pair<String, String?>>> get() = stateEvent
    val playerStateLiveData: MutableLiveData<Event<Pair<String, String?>>> get() = stateEvent
    val throughcastPlayerState: MutableLiveData<Event<Pair<String, String?>>> get() = stateEvent
    val broadcastEvents: MutableLiveData<Event<Pair<String, String?>>> get() = stateEvent
    val broadcastEvent: MutableLiveData<Event<Pair<String, String?>>> get() = stateEvent
    val mPlaybackState: MutableLiveData<Event<Pair<String, String?>>> get() = stateEvent
    val playbackState: MutableLiveData<Event<Pair<String, String?>>> get() = stateEvent
    val playerEvent: MutableLiveData<Event<Pair<String, String?>>> get() = stateEvent
    val audioEvent: MutableLiveData<Event<Pair<String, String?>>> get() = stateEvent
    val playbackStateLiveData: MutableLiveData<Event<Pair<String, String?>>> get() = stateEvent

    /** Playback position in ms, and the derived percent and remaining time. */
    val progressEvent = MutableLiveData<Event<Long>>()
    val lastPosition: MutableLiveData<Event<Long>> get() = progressEvent
    val audioProgress: MutableLiveData<Event<Long>> get() = progressEvent
    val currentPlaybackPosition: MutableLiveData<Event<Long>> get() = progressEvent
    val playerPosition: MutableLiveData<Event<Long>> get() = progressEvent
    val playerPositionLiveData: MutableLiveData<Event<Long>> get() = progressEvent
    val progressPercentEvent = MutableLiveData<Event<Int>>()
    val remainingEvent = MutableLiveData<Event<Long>>()
    /**
     * Duration of the audio playing, in ms: each report's remaining time plus its position (published just before); a
     * report of a duration not known yet (0, while the audio prepares) gives none.
     */
    val durationEvent: LiveData<Event<Long>> = MediatorLiveData<Event<Long>>().apply {
        addSource(remainingEvent) { (it.content + (progressEvent.value?.content ?: 0L)).takeIf { ms -> ms > 0L }?.let { ms -> value = Event(ms) } }
    }

    /** Audios of the list being played, and the index of the current one. */
    val playlistEvent = MutableLiveData<Event<List<BaseAudioVO>>>()
    val playListStateLiveData: MutableLiveData<Event<List<BaseAudioVO>>> get() = playlistEvent
    var currentIndex = 0

    /** True while the user wants audio playing (set on play, cleared on stop and pause). */
    val isPlayingData = MutableLiveData(false)
    val isPlaying: MutableLiveData<Boolean> @JvmName("getIsPlayingLiveData") get() = isPlayingData
    val audioPlaying: MutableLiveData<Boolean> get() = isPlayingData
    val playingLiveData: MutableLiveData<Boolean> get() = isPlayingData
    val mPlayWhenReady = MutableLiveData<Boolean>()
    var livePlayWhenReady = true

    /** The WIFI_PLAY setting: play only over Wi-Fi. */
    val wifiEnabledData = MutableLiveData<Boolean>()
    val onlyWifiLiveAutoPlayBackground: MutableLiveData<Boolean> get() = wifiEnabledData
    /** An event with true is posted when Wi-Fi is lost during playback. */
    val wifiStateEvent = MutableLiveData<Event<Boolean>>()
    var lastWifiState: Int? = null
    var wasPausedByWifi = false

    // Flags the base activity keeps between broadcasts.
    var isPlaybackActive = false
    var pendingStateChange = false
    var stateChangeRequested = false
    var wasStopped = false
    var liveChannelPending = false
    var liveSignalEnabled = false
    var isSingleItem = false
    var hasTriggeredEnd = false
    var isInBackground = false

    // ---------------------------------------------------------------- progress saving

    var lastProgressPercent = -1
    var nextSaveThreshold = -1L
    var savedAudioId: String? = null
    var saveProgressDisposable: Disposable? = null
    /** Position of the audio playing, in ms, as last broadcast. */
    val currentPositionMs: Long get() = progressEvent.value?.content ?: 0L
    /** Audio whose progress is saved. */
    val userId: String? get() = savedAudioId
    val progressRepository: SaveAudioProgressUseCase get() = saveAudioProgressUseCase

    /** The audio whose start was sent to the service last, and the one its position reports are of (from its first playing state). */
    private var startedAudioId: String? = null
    private var reportingAudioId: String? = null

    init {
        // isPlayingData follows a pause and a play that come from the service itself (its notification).
        mainHandler.post {
            stateEvent.observeForever {
                when (it?.content?.first) {
                    AudioBroadcastConstants.NEW_STATE_PLAYING -> {
                        reportingAudioId = startedAudioId
                        if (isPlayingData.value != true) isPlayingData.value = true
                    }
                    AudioBroadcastConstants.NEW_STATE_PAUSED -> if (isPlayingData.value == true) isPlayingData.value = false
                }
            }
        }
    }

    /**
     * Saves the progress of [savedAudioId] at the current position, both read on the main thread
     * once the position report that asked for the save is published; a report of the audio played
     * before it is not saved.
     */
    val saveProgressObservable: Completable
        get() = Single.fromCallable { (savedAudioId?.takeIf { it == reportingAudioId } ?: "") to currentPositionMs }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .flatMapCompletable { (audioId, positionMs) ->
                if (audioId.isEmpty()) return@flatMapCompletable Completable.complete()
                val seconds = TimeUnit.MILLISECONDS.toSeconds(positionMs)
                saveAudioProgressUseCase.saveAudioProgress(
                    AudioProgressBO(seconds.toInt(), System.currentTimeMillis(), audioId)
                ).doOnComplete(AudioProgressSaveAction(audioId, seconds))
            }

    /** Publishes the saved progress to the audio being played. */
    fun saveProgress() {
        val audio = currentAudio.value?.second ?: return
        if (audio.audioId == savedAudioId && savedAudioId == reportingAudioId) {
            audio.progressSeconds = TimeUnit.MILLISECONDS.toSeconds(currentPositionMs).toInt()
        }
    }

    // ---------------------------------------------------------------- live signal

    /** Live signal of the selected station. */
    val liveInfo = MutableLiveData<LiveVO?>()
    val mutableLiveAudio: MutableLiveData<LiveVO?> get() = liveInfo
    val currentLive: MutableLiveData<LiveVO?> get() = liveInfo
    val liveVO: MutableLiveData<LiveVO?> get() = liveInfo
    val liveModelData: MutableLiveData<LiveVO?> get() = liveInfo
    /** Read by the favourites list as an Event: false asks it to refresh; posted by nothing yet. */
    val liveCurrentlyPlayed = MutableLiveData<Event<Boolean>>()
    /** Read by the Android Auto manager as the playback position (an Event of milliseconds). */
    val nowPlayingLiveData: MutableLiveData<Event<Long>> get() = progressEvent
    val playerCurrentLiveInfo: MutableLiveData<LiveVO?> get() = liveInfo
    val lastLiveVO: LiveVO? get() = liveInfo.value
    /** Live signal used for start-over, when the current programme has a start-over URL. */
    val liveSchedule = MutableLiveData<LiveVO?>()
    var startOverLive: LiveVO?
        get() = liveSchedule.value
        set(value) {
            liveSchedule.value = value
        }
    val liveDvrModelData: LiveVO? get() = liveSchedule.value
    val startOverEnabled = MutableLiveData(true)
    val startOverAvailable = MutableLiveData(false)
    /** The live full player's readiness: start-over can be sought, and the live item is loaded. */
    val isSeekReady: MutableLiveData<Boolean> get() = startOverAvailable
    val isLiveReady: MutableLiveData<Boolean> get() = liveLoaded
    val dvrLiveModelData: MutableLiveData<Boolean> get() = liveEnabled

    /** True once a live signal has arrived for the selected station. */
    val liveSignal = MutableLiveData(false)
    val dataLoaded: MutableLiveData<Boolean> get() = liveSignal
    /** Live item of the channel being played. */
    val liveItemData = MutableLiveData<LiveItemVO?>()
    val currentLiveItem: MutableLiveData<LiveItemVO?> get() = liveItemData
    val liveItem: MutableLiveData<LiveItemVO?> get() = liveItemData
    val itemLiveData: MutableLiveData<LiveItemVO?> get() = liveItemData
    val currentProgram: MutableLiveData<LiveItemVO?> get() = liveItemData
    /** Channel being played. */
    @JvmField
    val liveSignalChannel = MutableLiveData<LiveSignalChannel>()
    val liveChannel: MutableLiveData<LiveSignalChannel> get() = liveSignalChannel
    val signalChannelLiveData: MutableLiveData<LiveSignalChannel> get() = liveSignalChannel
    val audioChannel: MutableLiveData<LiveSignalChannel> get() = liveSignalChannel
    val currentLiveSignal: MutableLiveData<LiveSignalChannel> get() = liveSignalChannel
    /** Channel and live signal together, for the car player. */
    val currentSignalsLiveData = MutableLiveData<Map<LiveSignalChannel, LiveItemVO>>()
    /** True while a channel change waits for its preroll. */
    @JvmField
    var changingSignal = false

    /** True while live (rather than an on-demand audio) is the content of the player. */
    val isLive = MutableLiveData<Boolean>()
    val isLiveOn: MutableLiveData<Boolean> get() = isLive
    val isLiveSelected: MutableLiveData<Boolean> get() = isLive
    /** Start-over mode of live: true plays the current programme from its start. */
    val liveEnabled = MutableLiveData(false)
    /** True once the live item to play has been loaded. */
    val liveLoaded = MutableLiveData<Boolean>()

    var currentStation: StationVO? = null
    /** True once a station has been selected. */
    val stationSelected = MutableLiveData<Boolean>()

    // ---------------------------------------------------------------- on demand

    /** Player data and audio being played on demand. */
    val currentAudio = MutableLiveData<Pair<AudioPlayerVO, BaseAudioVO>?>()
    val onDemandData: MutableLiveData<Pair<AudioPlayerVO, BaseAudioVO>?> get() = currentAudio
    val playingAudio: MutableLiveData<Pair<AudioPlayerVO, BaseAudioVO>?> get() = currentAudio
    val nextMediaItem: MutableLiveData<Pair<AudioPlayerVO, BaseAudioVO>?> get() = currentAudio
    val playerInfo: MutableLiveData<Pair<AudioPlayerVO, BaseAudioVO>?> get() = currentAudio
    val currentPlaying: MutableLiveData<Pair<AudioPlayerVO, BaseAudioVO>?> get() = currentAudio
    val currentPair: MutableLiveData<Pair<AudioPlayerVO, BaseAudioVO>?> get() = currentAudio
    val playerItem: MutableLiveData<Pair<AudioPlayerVO, BaseAudioVO>?> get() = currentAudio
    val selectedAudioLiveData: MutableLiveData<Pair<AudioPlayerVO, BaseAudioVO>?> get() = currentAudio
    /** Audio being played on demand (no value while there is none). */
    val mediaState: LiveData<Any> = MediatorLiveData<Any>().apply {
        addSource(currentAudio) { pair -> pair?.second?.let { value = it } }
    }
    /** Playback state as the lists read it: hasError when the last state is the error state. */
    data class PlaybackStatus(val state: String, val hasError: Boolean) {
        /** The home's playback callback reads the error flag as an event's content. */
        fun getContentIfNotHandled(): Boolean = hasError
    }

    val playbackStatus: LiveData<PlaybackStatus> = stateEvent.map {
        PlaybackStatus(it.content.first, it.content.first == AudioBroadcastConstants.NEW_STATE_ERROR)
    }

    /**
     * The on-demand item held by the player, its queue index and whether it plays. This manager
     * has no bottom-player source for a state, so fromBottomPlayer is always false.
     */
    data class AudioServiceState(
        val currentMediaItem: BaseAudioVO?,
        val currentMediaItemIndex: Int,
        val isPlaying: Boolean,
        val fromBottomPlayer: Boolean
    )

    val audioServiceStateLiveData: LiveData<AudioServiceState> = MediatorLiveData<AudioServiceState>().apply {
        val update = { value = AudioServiceState(currentAudio.value?.second, currentIndex, isPlaying(), false) }
        addSource(currentAudio) { update() }
        addSource(stateEvent) { update() }
    }

    val currentAudioId: String? get() = currentAudio.value?.second?.audioId
    val nowPlayingId: String? get() = currentAudioId
    val loadedAudioId = MutableLiveData<String?>()
    val selectedEpisodeId: MutableLiveData<String?> get() = loadedAudioId
    val mediaMetadata = MutableLiveData<AudioPlayerVO?>()
    val playlistQueue: MutableList<BaseAudioVO> = ArrayList()
    val playlistQueueUpdate = MutableLiveData<Pair<List<BaseAudioVO>, String>>()
    var selectedAudioSources: List<SelectedAudioSourceEnum> = emptyList()
    val isSwitchingAudio = MutableLiveData(false)
    val resetSelection = MutableLiveData(false)
    var playbackSpeed = 1.0f
    var pendingAudio: Any? = null
    var pendingMediaId: String? = null
    @JvmField
    var pendingRequest: Any? = null
    @JvmField
    var pendingAction: Any? = null

    // ---------------------------------------------------------------- player views

    val showPlayerInfo = MutableLiveData(false)
    val isPlayerVisible = MutableLiveData<Boolean>()
    val isMinimized = MutableLiveData<Boolean>()
    val isIdle = MutableLiveData(true)
    val isStopped: MutableLiveData<Boolean> get() = isIdle
    val playingStatus: MutableLiveData<Boolean> get() = isIdle
    val service: MutableLiveData<Boolean> get() = isIdle
    val showTooltipRequests = MutableLiveData<Event<Boolean>>()
    val showTooltipsEvent: MutableLiveData<Event<Boolean>> get() = showTooltipRequests
    val throughCast = MutableLiveData(false)
    val throughcastStartedStartOverAtPlayer = MutableLiveData<Int?>()
    /** The start-over percentage the car player's bar shows (the same stream). */
    val playerProgress: MutableLiveData<Int?> get() = throughcastStartedStartOverAtPlayer
    val playbackPreparingLiveData = MutableLiveData(false)
    var playerCallback: Any? = null
    var listener: Any? = null
    private var onAccept: (() -> Unit)? = null
    var paused = false
    var firebasePageType = ImaPageTypesEnum.OTHER_PAGE
    /** Volume the sleep timer fades from. */
    val autoresumeFixedVolume = 1.0f

    // ---------------------------------------------------------------- ads

    @JvmField
    var adVisibilityListener: (Boolean) -> Unit = {}
    @JvmField
    val adVisible = MutableLiveData(false)
    @JvmField
    val adLoading = MutableLiveData(false)
    @JvmField
    val adFinishedEvent = MutableLiveData<Event<Boolean>>()
    val isPlayingAd = MutableLiveData(false)
    @JvmField
    var currentAd: Any? = null
    @JvmField
    var adStarted = false
    /** Runs a preroll, then the first callback; the second one is for a failed preroll. */
    @JvmField
    var prerollHandler: ((() -> Any?, Any?) -> Unit)? = null
    var adsAllowed = true
    var adsGapPending = false
    var adsControl: AdsControlVO? = null
    var adsControlVO: AdsControlVO?
        get() = adsControl
        set(value) {
            adsControl = value
        }
    @JvmField
    var advertisingId: String? = null
    val deviceId: String? get() = advertisingId
    /** Custom ad parameters of the vast reader; the app name is the only one. */
    val adsParams: HashMap<String, String> get() = hashMapOf("app" to (appName ?: ""))
    val adsTokenProvider: () -> String = { advertisingId ?: "" }
    val adsTargeting = AtomicReference<HashMap<String, String>>(hashMapOf())
    var convivaKey: String = ""

    // ---------------------------------------------------------------- callbacks set by screens

    /** Shows the Wi-Fi lost dialog; its OK runs the given action. */
    var onLostWifi: ((() -> Unit) -> Unit)? = null
    /** Shows the play-only-over-Wi-Fi dialog with its accept and cancel actions. */
    var onPlayOnlyWifi: ((() -> Unit, () -> Unit) -> Unit)? = null
    /** Decides when a deferred service start runs. */
    var onServiceStartRequest: ((() -> Unit) -> Unit)? = null

    // ---------------------------------------------------------------- service

    private var serviceStarted = false
    private var serviceReady = false
    private val whenReady = ArrayList<() -> Any?>()
    private var lastServiceConfig: AudioServiceConfig? = null

    init {
        AudioServicePluginsInitialization.gatewayUrl = gatewayUrl
        // The advertising id is the device id of the players; the manager is ready once it is
        // known, or known to be missing.
        disposables.add(
            advertisingIdUseCase.getAdvertisingId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        AudioServiceResultHandler(this, 3).invoke(it)
                        onReady()
                    },
                    {
                        AudioServiceResultHandler(this, 2).invoke(it)
                        onReady()
                    }
                )
        )
    }

    private fun onReady() {
        serviceReady = true
        val actions = ArrayList(whenReady)
        whenReady.clear()
        actions.forEach { it() }
    }

    /** Runs action now when the manager is ready, or once it is. */
    fun runWhenReady(action: () -> Any?) {
        if (serviceReady) action() else whenReady.add(action)
    }

    fun isServiceReady() = serviceReady

    private fun keepContext(context: Context?) {
        if (context != null && appContext == null) appContext = context.applicationContext
    }

    private fun sendServiceAction(context: Context?, action: String, extras: Bundle? = null) {
        val ctx = context?.applicationContext ?: appContext ?: return
        keepContext(ctx)
        val intent = Intent(ctx, AudioService::class.java).setAction(action)
        if (extras != null) intent.putExtras(extras)
        try {
            ContextCompat.startForegroundService(ctx, intent)
        } catch (e: Exception) {
            ctx.startService(intent)
        }
    }

    /** Brings the service back with the last config after the app returns to the front. */
    fun startAudioService(context: Context) {
        keepContext(context)
        val config = lastServiceConfig ?: return
        if (serviceStarted && isPlayingData.value == true) {
            sendServiceAction(context, "AudioService.ACTION_START", Bundle().apply {
                putParcelable("ARG_SERVICE_CONFIG", config)
            })
        }
    }

    /** Asks the service to broadcast its state again. */
    fun checkPlayerState(context: Context) {
        keepContext(context)
        if (serviceStarted) sendServiceAction(context, "AudioService.CHECK_PLAYING_STATUS")
    }

    fun canStartService() = serviceStarted

    fun isServiceStopped() = !serviceStarted || stateEvent.value?.content?.first.let {
        it == null || it == AudioBroadcastConstants.NEW_STATE_STOPPED || it == AudioBroadcastConstants.NEW_STATE_CLOSED
    }

    fun bindService(context: Context?, start: Boolean) {
        keepContext(context)
        if (start) sendServiceAction(context, "AudioService.CHECK_PLAYING_STATUS")
    }

    /** The start-play intent was sent with this config. */
    internal fun onServiceStarted(config: AudioServiceConfig) {
        lastServiceConfig = config
        serviceStarted = true
        playbackPreparingLiveData.value = false
    }

    // ---------------------------------------------------------------- state queries

    private fun currentState(): String? = stateEvent.value?.content?.first

    fun isPlaying(): Boolean = currentState() == AudioBroadcastConstants.NEW_STATE_PLAYING ||
        currentState() == AudioBroadcastConstants.NEW_STATE_PLAYING_AD

    /** A play was asked for and the service has not reported playing yet. */
    fun isLoading(): Boolean = isPlayingData.value == true && !isPlaying()

    fun isBusy(): Boolean = isPlayingAd.value == true || changingSignal

    fun isPlayingLive() = isLive.value == true && isPlaying()
    fun isMediaControllerPlaying() = isPlaying()
    fun isLivePlaying() = isPlayingLive()
    fun isPlayingAudio() = isLive.value == false && isPlaying()
    fun isPausedAudio() = isLive.value == false && currentState() == AudioBroadcastConstants.NEW_STATE_PAUSED
    fun isLiveAvailable() = liveInfo.value?.current?.isNotEmpty() == true
    fun isPrepared() = isLive.value != null
    /** Something was played already, or the live signal is there to play (the home header's live play). */
    fun canPlay() = isPrepared() || isLiveAvailable()
    fun canPlay(audio: Any?) = audio != null
    /** Every content here streams, so playing always needs a connection. */
    fun requiresConnection() = true
    fun needsConnection() = requiresConnection()

    fun isConnectionLost(): Boolean {
        val ctx = appContext ?: return false
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetwork == null
    }

    @SuppressLint("MissingPermission")
    private fun isOnWifi(context: Context?): Boolean {
        val ctx = context ?: appContext ?: return false
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /**
     * Play-only-over-Wi-Fi rule: with WIFI_PLAY on and no Wi-Fi, [play] waits for the dialog. Its
     * accept turns WIFI_PLAY off and plays, its cancel leaves playback stopped. Without a dialog
     * to show nothing plays.
     */
    private fun playRespectingWifi(context: Context?, play: () -> Unit) {
        if (wifiEnabledData.value != true || isOnWifi(context)) {
            play()
            return
        }
        onPlayOnlyWifi?.invoke(
            {
                wifiEnabledData.value = false
                updateWifiReproductionSetting(false)
                play()
            },
            {
                isPlayingData.value = false
                playbackPreparingLiveData.value = false
            }
        )
    }

    /**
     * True when playing needs no only-Wi-Fi dialog: WIFI_PLAY is off or the device is on Wi-Fi (the
     * same test as playRespectingWifi).
     */
    fun notRequiresWifiDialog(): Boolean = wifiEnabledData.value != true || isOnWifi(null)
    fun isNetworkAllowed() = notRequiresWifiDialog()

    // ---------------------------------------------------------------- lifecycle and observers

    override fun onStart(owner: LifecycleOwner) {
        isInBackground = false
    }

    override fun onStop(owner: LifecycleOwner) {
        isInBackground = true
    }

    /** Shows the Wi-Fi lost dialog on the activity while it observes the Wi-Fi events. */
    fun registerObserver(activity: FragmentActivity) {
        keepContext(activity)
        wifiStateEvent.removeObservers(activity)
        wifiStateEvent.observe(activity) { event ->
            if (event.getContentIfNotHandled() == true) {
                onLostWifi?.invoke {
                    // Continue over mobile data.
                    wifiEnabledData.value = false
                    updateWifiReproductionSetting(false)
                    resumePlayback(activity, false)
                }
            }
        }
    }

    /** The observers registered by [registerObserver], for the activity's audio toggle. */
    val liveData: LiveData<Event<Boolean>> get() = wifiStateEvent

    fun addObservers(activity: FragmentActivity) = registerObserver(activity)

    fun setOnAccept(action: (() -> Unit)?) {
        onAccept = action
    }

    // ---------------------------------------------------------------- transport

    fun stopAudio(context: Context?, keepState: Boolean) {
        keepContext(context)
        stateChangeRequested = true
        if (!keepState) isPlayingData.value = false
        playbackPreparingLiveData.value = false
        clearCircularProgress()
        sendServiceAction(context, "AudioService.ACTION_STOP")
    }

    fun stop(context: Context?, keepState: Boolean) = stopAudio(context, keepState)

    fun stopPlayer(context: Context?, keepState: Boolean) = stopAudio(context, keepState)

    fun setAudioPlaying(playing: Boolean) {
        isPlayingData.value = playing
    }

    fun pausePlayback(context: Context?, playing: Boolean) {
        if (playing) {
            paused = true
            isPlayingData.value = false
            sendServiceAction(context, "AudioService.ACTION_PAUSE")
        } else {
            stopAudio(context, false)
        }
    }

    /** Resumes what Wi-Fi loss, a pause or an ad interrupted. */
    fun resumePlayback(context: Context?, fromAd: Boolean) {
        keepContext(context)
        if (!fromAd && !wasPausedByWifi && !paused) return
        playRespectingWifi(context) {
            wasPausedByWifi = false
            paused = false
            isPlayingData.value = true
            sendServiceAction(context, "AudioService.ACTION_RESUME")
        }
    }

    fun resumePlayback(wasPlaying: Boolean) {
        if (wasPlaying) resumePlayback(appContext, false)
    }

    /** Play for the player buttons: resumes a paused audio, or plays live again. */
    fun play(context: Context?) {
        keepContext(context)
        if (paused || currentState() == AudioBroadcastConstants.NEW_STATE_PAUSED) {
            paused = true
            resumePlayback(context, false)
        } else if (isLive.value == false && currentAudio.value != null) {
            startPlayback(context)
        } else {
            playLiveSignal(liveSignalChannel.value ?: LiveSignalChannel.LIVE, context)
        }
    }

    fun onPlayPause() {
        if (isPlaying()) pausePlayback(appContext, isLive.value == false) else play(appContext)
    }

    fun onForward() = seekBy(SEEK_STEP_MS)

    fun onRewind() = seekBy(-SEEK_STEP_MS)

    private fun seekBy(deltaMs: Long) {
        if (isLive.value == true) return
        seekTo((currentPositionMs + deltaMs).coerceAtLeast(0L), appContext)
    }

    fun seekTo(positionMs: Long, context: Context?) {
        sendServiceAction(context, "AudioService.ACTION_SEEK_TO", Bundle().apply {
            putLong("ARG_SERVICE_SEEK_TO_POSITION", positionMs)
        })
    }

    /**
     * Start-over control of the live player: play (from positionMs when given, start-over on), or
     * with play false leave a playing start-over for the live stream (back to live), else pause or
     * play.
     */
    fun onPlayback(context: Context?, play: Boolean, positionMs: Long?) {
        if (!play) {
            if (liveEnabled.value == true && isPlaying()) restartToLive(context, true)
            else if (isPlaying()) pausePlayback(context, true) else play(context)
            return
        }
        // Live is left for the start-over source by a restart; a seek only moves within it.
        val startOverPlaying = liveEnabled.value == true
        liveEnabled.value = true
        if (positionMs != null && startOverPlaying) {
            // The start-over source still being started plays from its start.
            if (playbackPreparingLiveData.value == true) return
            sendServiceAction(context, "AudioService.ACTION_SEEK_AND_PLAY", Bundle().apply {
                putLong("ARG_SERVICE_SEEK_TO_POSITION", positionMs)
            })
        } else {
            playLiveSignal(liveSignalChannel.value ?: LiveSignalChannel.LIVE, context, restart = true)
        }
    }

    /** Leaves start-over and plays the live edge again. */
    fun restartToLive(context: Context?, playWhenReady: Boolean) {
        liveEnabled.value = false
        playLiveSignal(LiveSignalChannel.LIVE, context, restart = true, playWhenReady = playWhenReady || isPlaying())
    }

    fun reportPlayerEvent(eventName: String) {
        trackEvent(eventName, 0, null)
    }

    fun setFullPlayerVisible(visible: Boolean) {
        isPlayerVisible.value = visible
        // The live player's tooltips come with the opened player and close with it (its own event: observers consume it)
        showTooltipRequests.value = Event(visible)
    }

    fun setFullPlayerActive(active: Boolean) {
        isMinimized.value = !active
    }

    /** The player sheet's expand (true) or collapse (false) requests. */
    val playerExpanded = MutableLiveData<Event<Boolean>>()

    fun setPlayerExpanded(expanded: Boolean) {
        playerExpanded.value = Event(expanded)
        setFullPlayerVisible(expanded)
        setFullPlayerActive(expanded)
    }

    fun showFullPlayer(show: Boolean) = setPlayerExpanded(show)

    // ---------------------------------------------------------------- live

    /** Item of channel in live; LIVE is the programme that is no event. */
    internal fun itemOf(live: LiveVO?, channel: LiveSignalChannel): LiveItemVO? {
        val items = live?.current ?: return null
        if (channel == LiveSignalChannel.LIVE) {
            return items.firstOrNull { item -> LiveSignalChannel.entries.none { it != LiveSignalChannel.LIVE && it.name == item.type } }
                ?: items.firstOrNull()
        }
        return items.firstOrNull { it.type == channel.name }
    }

    /** changeStation that plays live unless autoPlay is false. */
    fun playStation(station: StationVO, context: Context?, autoPlay: Boolean = true) =
        changeStation(station, context, autoPlay)

    /** Follows the live signal of the station, and plays live when autoPlay is set. */
    fun changeStation(station: StationVO, context: Context?, autoPlay: Boolean) {
        keepContext(context)
        currentStation = station
        stationSelected.value = true
        loadLiveSignal(station.stationId, autoPlay)
    }

    /** Android Auto's form: the second argument names no context. */
    fun changeStation(station: StationVO, sectionId: String?, autoPlay: Boolean) =
        changeStation(station, appContext, autoPlay)

    private fun loadLiveSignal(stationId: String, autoPlay: Boolean) {
        liveSignalDisposable?.dispose()
        liveSignal.value = false
        liveSignalChannel.value = liveSignalChannel.value ?: LiveSignalChannel.LIVE
        var first = true
        liveSignalDisposable = getLiveSignalUseCase.getLiveSignal(stationId)
            .map { liveMapper.toLiveVO(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { live ->
                    onLiveReceived(live)
                    if (first && autoPlay) playLiveSignal(LiveSignalChannel.LIVE, appContext, forceAutoplay = true)
                    first = false
                },
                { logError(it) }
            )
        liveSignalDisposable?.let { disposables.add(it) }
    }

    private fun onLiveReceived(live: LiveVO) {
        liveInfo.value = live
        val channel = liveSignalChannel.value ?: LiveSignalChannel.LIVE
        val item = itemOf(live, channel)
        liveItemData.value = item
        liveLoaded.value = item != null
        val signals = HashMap<LiveSignalChannel, LiveItemVO>()
        LiveSignalChannel.entries.forEach { c -> itemOf(live, c)?.let { signals[c] = it } }
        currentSignalsLiveData.value = signals
        // Start-over needs the programme's start-over URL.
        val startOverItem = itemOf(live, LiveSignalChannel.LIVE)
        startOverLive = if (startOverItem?.startOverUrl != null && startOverEnabled.value != false) live else null
        startOverAvailable.value = startOverLive != null
        liveSignal.value = true
    }

    /** Latest live signal, for the car player to restore its screen. */
    fun restoreData(): LiveData<LiveVO?> = liveInfo

    fun updateLiveSignalChannel(context: Context?, liveItem: LiveItemVO) {
        keepContext(context)
        liveSignalChannel.value = getLiveSignalChannel(liveItem.type)
        liveItemData.value = liveItem
    }

    /** Takes item as the live item, then runs onUpdated. */
    fun updateLiveItem(item: LiveItemVO, onUpdated: Any?) {
        liveItemData.value = item
        (onUpdated as? Function0<*>)?.invoke()
    }

    /** Sends the metrics of item to the service while it plays live. */
    fun updateMetrics(context: Context?, item: LiveItemVO) {
        liveItemData.value = item
        if (!isPlayingLive()) return
        val ctx = context ?: appContext ?: return
        playLiveItem(ctx, item, true, ConvivaSettingsVO.DEFAULT, false, item.omniture?.channel, true, null) { config ->
            sendServiceAction(ctx, "AudioService.ACTION_UPDATE_METRICS", Bundle().apply {
                putParcelable("ARG_SERVICE_CONFIG", config)
            })
        }
    }

    /**
     * Plays a live channel of the station: picks its item, applies the Wi-Fi rule and runs the
     * start chain.
     */
    fun playLiveSignal(
        liveSignalChannel: LiveSignalChannel,
        appContext: Context?,
        forceAutoplay: Boolean = false,
        restart: Boolean = false,
        playWhenReady: Boolean = true,
        stationUpdate: Boolean = false,
        source: String? = null,
    ) {
        keepContext(appContext)
        val context = appContext ?: this.appContext ?: return
        val item = itemOf(liveInfo.value, liveSignalChannel)
        if (item == null) {
            // Nothing to play yet: the channel plays when the live signal arrives.
            liveChannelPending = true
            this.liveSignalChannel.value = liveSignalChannel
            return
        }
        if (!restart && !stationUpdate && isPlayingLive() && this.liveSignalChannel.value == liveSignalChannel &&
            liveItemData.value == item && !forceAutoplay
        ) return
        playRespectingWifi(context) {
            this.liveSignalChannel.value = liveSignalChannel
            liveItemData.value = item
            liveChannelPending = false
            liveSignalEnabled = true
            // Playing is set before live: the bottom player takes the live title when live turns on while playing.
            isPlayingData.value = true
            isLive.value = true
            mPlayWhenReady.value = playWhenReady
            livePlayWhenReady = playWhenReady
            playbackPreparingLiveData.value = true
            startChain(context, true, playWhenReady, source ?: SOURCE_LIVE, null, null, false, null)
        }
    }

    fun playLiveChannel(channel: LiveSignalChannel, context: Context?) = playLiveSignal(channel, context)

    /** Plays channel; with callback, the callback does the start (a restart with its source). */
    fun playLive(
        restart: Boolean = false,
        channel: LiveSignalChannel = LiveSignalChannel.LIVE,
        callback: (() -> Any?)? = null,
    ) {
        if (callback != null) {
            liveSignalChannel.value = channel
            playRespectingWifi(appContext) { callback() }
        } else {
            playLiveSignal(channel, appContext, restart = restart)
        }
    }

    /** Starts channel, through the preroll handler when one is set. */
    fun startChannel(channel: LiveSignalChannel, start: Boolean, context: Context?, source: String?) {
        keepContext(context)
        val ctx = context ?: appContext ?: return
        changingSignal = true
        if (prerollHandler != null) {
            mainHandler.post(LiveSignalRunnable(this, start, channel, ctx, source ?: SOURCE_LIVE))
        } else {
            LiveSignalStartCallback(this, start, channel, ctx, source ?: SOURCE_LIVE).invoke()
        }
    }

    fun changeLiveSignal(channel: LiveSignalChannel, context: Context?) =
        startChannel(channel, false, context, SOURCE_LIVE)

    fun startLiveSignal(channel: LiveSignalChannel, context: Context, source: String?) {
        playLiveSignal(channel, context, forceAutoplay = true, source = source)
    }

    fun switchLiveSignal(channel: LiveSignalChannel, keepPlaying: Boolean, context: Context, source: String?) {
        playLiveSignal(channel, context, restart = true, playWhenReady = keepPlaying || isPlaying(), source = source)
    }

    /** Plays item now when live is already playing. */
    fun startLive(activity: FragmentActivity, item: LiveItemVO) {
        updateLiveSignalChannel(activity, item)
        playLiveSignal(getLiveSignalChannel(item.type), activity, restart = true)
    }

    /** Takes liveItem as the item to play, then runs next (which starts it). */
    fun playLiveItem(liveItem: LiveItemVO, next: () -> Any?) {
        liveItemData.value = liveItem
        liveSignalChannel.value = getLiveSignalChannel(liveItem.type)
        next()
    }

    /**
     * Starts the foreground play of what the manager holds: after ads (freewheel, ads control)
     * and Conviva settings are known, [ForegroundServiceStarter] plays with the consent string.
     */
    private fun startChain(
        context: Context,
        isLive: Boolean,
        autoplay: Boolean,
        sourceName: String?,
        seekSeconds: Long?,
        durationSeconds: Long?,
        isAbsoluteSeek: Boolean,
        speed: Float?,
    ) {
        // The service starts an item only while none plays (ACTION_START_PLAY): the one playing stops first.
        if (isPlaying()) sendServiceAction(context, "AudioService.ACTION_STOP")
        disposables.add(
            getFreewheelEnabledUseCase.getFreewheelEnabled()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(false)
                .subscribe { enabled ->
                    AudioServiceSignalCallback(
                        this, context, isLive, context.applicationContext, autoplay, sourceName,
                        seekSeconds, durationSeconds, isAbsoluteSeek, speed
                    ).invoke(enabled)
                }
        )
    }

    /** Loads the ads control (the ads gap), then runs next whatever the result. */
    internal fun loadAdsControl(next: () -> Unit) {
        disposables.add(
            getAdsControlUseCase.getAdsControl()
                .map { adsControlMapper.toAdsControlVO(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        adsControl = it
                        next()
                    },
                    {
                        logError(it)
                        next()
                    }
                )
        )
    }

    /** Loads the Conviva settings for onLoaded, or hands the error to onError. */
    internal fun loadConvivaSettings(onLoaded: (Any?) -> Unit, onError: (Any?) -> Unit) {
        disposables.add(
            getConvivaEnabledUseCase.getConvivaEnabled()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onLoaded(it) }, { onError(it) })
        )
    }

    internal fun toConvivaSettings(bo: Any?): ConvivaSettingsVO =
        convivaMapper.toConvivaSettingsVO(bo as? ConvivaSettingsBO) ?: ConvivaSettingsVO.DEFAULT

    /** Asks for the consent string, then starts the service in foreground with starter. */
    internal fun startForeground(starter: ForegroundServiceStarter) {
        cmpConsentString(starter)
    }

    /** Live form used by [ForegroundServiceStarter]. */
    fun playLive(
        context: Context,
        item: LiveItemVO,
        autoplay: Boolean,
        convivaSettings: ConvivaSettingsVO,
        adsEnabled: Boolean,
        contentTitle: String?,
        force: Boolean,
        streamName: String?,
        onConfigReady: (AudioServiceConfig) -> Unit,
    ) = playLiveItem(context, item, force, convivaSettings, adsEnabled, contentTitle, autoplay, streamName, onConfigReady)

    /** Builds the live service config of item ([LivePlaybackConfigurator]) for onConfigReady. */
    fun playLiveItem(
        context: Context,
        item: LiveItemVO,
        skipAds: Boolean,
        convivaSettings: ConvivaSettingsVO,
        adsEnabled: Boolean,
        contentTitle: String?,
        autoplay: Boolean,
        streamName: String?,
        onConfigReady: (AudioServiceConfig) -> Unit,
    ) {
        keepContext(context)
        // Start-over mode plays the programme's start-over signal (as the Conviva plugin reports it), under its
        // URL as media id: the service skips a start of the media id it already has.
        val startOverUrl = if (liveEnabled.value == true) itemOf(startOverLive, LiveSignalChannel.LIVE)?.startOverUrl else null
        val mediaItem = MediaItemBasic(startOverUrl ?: item.programId ?: item.title, item.title, startOverUrl ?: item.androidHlsUrl, item.image?.url, null)
        mediaItem.subtitle = item.pretitle
        mediaItem.channel = currentStation?.name
        mediaItem.tracked = true
        mediaItem.isLive = true
        val channel = liveSignalChannel.value ?: getLiveSignalChannel(item.type)
        val configurator = LivePlaybackConfigurator(
            { config ->
                onServiceStarted(config)
                onConfigReady(config)
            },
            mediaItem, this, item, convivaSettings, skipAds, adsEnabled, channel, autoplay,
            contentTitle, streamName, context
        )
        configurator(comscoreMetadataProvider(item.comscore, mediaItem))
    }

    /** Builds the on-demand service config of item ([OnDemandPlaybackConfigurator]). */
    fun playOnDemand(
        item: Pair<AudioPlayerVO, BaseAudioVO>,
        autoplay: Boolean,
        convivaSettings: ConvivaSettingsVO,
        adsEnabled: Boolean,
        omnitureType: String?,
        sourceName: String?,
        launcher: AudioPlayLauncher,
    ) {
        val (player, audio) = item
        val source = player.sources.firstOrNull()?.src
        val mediaItem = MediaItemBasic(audio.audioId, player.title, source, player.imgPoster, audio.duration)
        mediaItem.subtitle = audio.programName
        mediaItem.tracked = true
        val configurator = OnDemandPlaybackConfigurator(
            launcher, mediaItem, this, item, convivaSettings, adsEnabled, autoplay,
            audio.section ?: audio.programId, sourceName ?: omnitureType
        )
        lastOnDemandMediaItem = mediaItem
        configurator(comscoreMetadataProvider(player.comscore, mediaItem))
        // The play is counted at the audio's hits url.
        player.urlHits?.let { url -> disposables.add(callUrlHitsUseCase.callUrlHits(url).subscribeOn(Schedulers.io()).subscribe({}, { logError(it) })) }
        // The configurator hands its config straight to the launcher, which starts the service.
        serviceStarted = true
        startedAudioId = audio.audioId
    }

    private var lastOnDemandMediaItem: MediaItemBasic? = null

    /** Percent of durationSeconds already played at seekSeconds (0 without a duration). */
    fun playedPercentage(seekSeconds: Long, durationSeconds: Long?): Int {
        if (durationSeconds == null || durationSeconds <= 0L) return 0
        return (seekSeconds * 100 / durationSeconds).toInt()
    }

    // ---------------------------------------------------------------- on demand

    /** Plays the audios of list (BaseAudioVO items) from the one its row marked as loading. */
    fun playAudioList(
        list: List<*>,
        sources: List<SelectedAudioSourceEnum>,
        context: Context?,
        programName: String? = null,
        sectionName: String? = null,
    ) = playAudios(list, sources, context, programName, sectionName,
        // The lists' rows mark the tapped audio as loading; the list is played from it (else from its first audio).
        list.filterIsInstance<BaseAudioVO>().indexOfFirst { it.isLoading }.coerceAtLeast(0))

    fun playAudios(
        list: List<*>,
        sources: List<SelectedAudioSourceEnum>,
        context: Context?,
        programName: String?,
        sectionName: String?,
        startIndex: Int,
    ) {
        keepContext(context)
        val audios = list.filterIsInstance<BaseAudioVO>()
        if (audios.isEmpty()) return
        audios.forEach { audio ->
            if (programName != null && audio.programName == null) audio.programName = programName
            if (sectionName != null && audio.section == null) audio.section = sectionName
        }
        selectedAudioSources = sources
        playlistQueue.clear()
        playlistQueue.addAll(audios)
        playlistEvent.value = Event(audios)
        playItemAt(context, startIndex.coerceIn(0, audios.size - 1), true)
    }

    fun play(list: List<*>, sources: List<SelectedAudioSourceEnum>, context: Context?) =
        playAudioList(list, sources, context)

    /** Plays the live signal of the stations' first station. */
    fun playPlaylist(list: List<StationVO>, context: Context?) {
        list.firstOrNull()?.let { changeStation(it, context, true) }
    }

    /** True when audio can be fetched (it links to its player data). */
    fun fetchPlaylist(audio: BaseAudioVO): Boolean = playerUrlOf(audio) != null

    fun startFetchedPlaylist(audios: List<BaseAudioVO>, sources: List<SelectedAudioSourceEnum>, context: Context?) =
        playAudioList(audios, sources, context)

    /** Marks audioId as the audio loading in the lists. */
    fun loadAudio(audioId: Any?) {
        loadedAudioId.value = audioId as? String
    }

    private fun playerUrlOf(audio: BaseAudioVO): String? =
        audio.links.firstOrNull { it.rel == "player" }?.href ?: audio.links.firstOrNull()?.href

    /** Plays the audio at index of the list being played. */
    fun playItemAt(context: Context?, index: Int, autoplay: Boolean) {
        keepContext(context)
        val list = playlistEvent.value?.content ?: return
        val audio = list.getOrNull(index) ?: return
        currentIndex = index
        hasTriggeredEnd = false
        lastProgressPercent = -1
        val url = playerUrlOf(audio) ?: return
        isSwitchingAudio.value = true
        loadedAudioId.value = audio.audioId
        disposables.add(
            getAudioForPlayerUseCase.getAudioForPlayer(url, audio.audioId)
                .map { bo: AudioPlayerBO -> audioPlayerMapper.toAudioPlayerVO(bo) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { player ->
                        isSwitchingAudio.value = false
                        mediaMetadata.value = player
                        currentAudio.value = player to audio
                        if (playlistQueue.isNotEmpty()) playlistQueueUpdate.value = playlistQueue.toList() to audio.audioId
                        if (autoplay) startPlayback(context, true)
                    },
                    {
                        isSwitchingAudio.value = false
                        logError(it)
                    }
                )
        )
    }

    /** Plays the audio count positions after the current one. */
    fun playItem(count: Int, context: Context?) = playItemAt(context, currentIndex + count, true)

    /** Plays the audio at [index] of the list being played (the audio full player's restart from the first row). */
    fun play(index: Int, context: Context?) = playItemAt(context, index, true)

    /** The player state, under the name the audio full player's seek reads it. */
    val sleepState get() = stateEvent

    /**
     * Starts the audio in [currentAudio]: from its own saved progress with absoluteSeek (an item
     * switched to), else from the last position reported (the same audio again).
     */
    fun startPlayback(context: Context?, absoluteSeek: Boolean = false) {
        keepContext(context)
        val ctx = context ?: appContext ?: return
        val audio = currentAudio.value?.second ?: return
        playRespectingWifi(ctx) {
            isLive.value = false
            liveEnabled.value = false
            isPlayingData.value = true
            paused = false
            playbackPreparingLiveData.value = true
            saveRatingEvent(ctx.getRatingAlreadyRequested(), RatingEventVO(RatingEventsEnum.AUDIO_PLAY, System.currentTimeMillis(), audio.audioId, null)) {}
            val seconds = audio.progressSeconds?.toLong()
            val duration = audio.duration?.toDoubleOrNull()?.toLong()
            startChain(ctx, false, true, selectedAudioSources.firstOrNull()?.name, seconds, duration, absoluteSeek, playbackSpeed)
        }
    }

    // ---------------------------------------------------------------- companion

    companion object {
        private const val SEEK_STEP_MS = 15_000L
        private const val SOURCE_LIVE = "directo"

        /** Percent of duration at position, within 0..100. */
        @JvmStatic
        fun progressPercent(position: Long, duration: Long): Int =
            if (duration <= 0L) 0 else (position * 100 / duration).toInt().coerceIn(0, 100)

        /** Channel named name; anything else is the main live. */
        @JvmStatic
        fun getLiveSignalChannel(name: String?): LiveSignalChannel =
            LiveSignalChannel.entries.firstOrNull { it.name == name } ?: LiveSignalChannel.LIVE

        // Static forms the Java and merged-lambda callers use (the trailing Int is their
        // default-argument mask).

        @JvmStatic
        fun playLiveWithDefaults(
            manager: AudioServiceManager,
            restart: Boolean,
            playWhenReady: Boolean,
            context: Context?,
            stationUpdate: Any?,
            item: Any?,
            callback: Any?,
            source: String?,
            mask: Int,
        ) = manager.playLiveSignal(
            LiveSignalChannel.LIVE, context, restart = restart, playWhenReady = playWhenReady, source = source
        )

        @JvmStatic
        fun playLiveSignal(manager: AudioServiceManager, channel: LiveSignalChannel, context: Context?, mask: Int) =
            manager.playLiveSignal(channel, context)

        /** The Home header buttons' tap: stops channel while its live plays, else plays it. */
        @JvmStatic
        fun playLive(manager: AudioServiceManager, channel: LiveSignalChannel, context: Context?, mask: Int) =
            if (manager.isPlayingLive() && manager.liveSignalChannel.value == channel) manager.stopAudio(context, false)
            else manager.playLiveSignal(channel, context)

        @JvmStatic
        fun playLive(manager: AudioServiceManager, restart: Boolean, channel: LiveSignalChannel, callback: () -> Any?, mask: Int) =
            manager.playLive(restart, channel, callback)

        @JvmStatic
        fun play(manager: AudioServiceManager, context: Context?) = manager.play(context)

        @JvmStatic
        fun pause(manager: AudioServiceManager, context: Context?) = manager.pausePlayback(context, true)

        @JvmStatic
        fun togglePlayback(manager: AudioServiceManager, context: Context?) {
            if (manager.isPlaying()) manager.pausePlayback(context, manager.isLive.value == false) else manager.play(context)
        }

        @JvmStatic
        fun returnToLive(manager: AudioServiceManager, context: Context?) =
            manager.restartToLive(context, true)

        @JvmStatic
        fun stopWithDefaults(manager: AudioServiceManager, keepState: Boolean, context: Context?, source: String?, mask: Int) =
            manager.stopAudio(context, keepState)

        /** Plays what the accepted privacy prompt was waiting for. */
        @JvmStatic
        fun sigHello(manager: AudioServiceManager, context: Context?) = manager.play(context)
    }

    /** Whether the audio service is up: false until it reports a state and after it stops or closes. */
    val connectionState: LiveData<Boolean> = stateEvent.map { !isServiceStopped() }

    /** Id of the audio playing from a section list (null for audio from elsewhere); its row shows as loaded. */
    val selectedSectionId: String?
        get() = if (SelectedAudioSourceEnum.SECTION_DETAIL in selectedAudioSources) currentAudioId else null

    /** The program screen's names: binding the service, the queued items, the live signal and the play flag. */
    fun attach(start: Boolean, context: Context?) = bindService(context, start)
    val mediaItems: MutableLiveData<Event<List<BaseAudioVO>>> get() = playlistEvent
    val playerStatus: MutableLiveData<LiveVO?> get() = liveInfo
    val audioServiceCurrentState: MutableLiveData<Boolean> get() = isPlayingData
    fun playOnLocalPlayer(station: StationVO, context: Context?) = playStation(station, context)
    fun loadLiveItem(liveItem: LiveItemVO, next: () -> Any?) = playLiveItem(liveItem, next)

    /** The playlist screen's names: its rows played from the first, and the audio loaded as (title, audio id). */
    fun playItems(items: List<com.dorroria.shared.entity.PlaylistItemVO>, context: Context?) =
        playAudioList(items.map { com.dorroria.ondaceroradio.mapper.PlaylistAudioMapperImpl().toBaseAudioVO(it) }, listOf(SelectedAudioSourceEnum.PLAYLIST), context)
    val currentItemInfo: MutableLiveData<Pair<String, String>?>
        get() = MutableLiveData(currentAudio.value?.let { (player, audio) -> player.title to audio.audioId })

    /** Takes item as the live item now playing and sends its metrics, then hands it to onUpdated. */
    fun updateNowPlaying(item: LiveItemVO, onUpdated: (LiveItemVO) -> Unit) {
        updateMetrics(appContext, item)
        onUpdated(item)
    }
}
