/*
 * A RelativeLayout that hosts a VideoViewApi player, optional VideoControls and a list of I3Plugin
 * observers, and runs content playback with ad slots in between. Setup inflates the player stub
 * from XML attributes, wires a ListenerMux whose MuxNotifier turns player callbacks (prepared,
 * seek, end, error) into control updates and plugin calls, and starts a 250 ms polling loop that
 * reports progress. Ad slots arrive through the AdStatusListener from
 * adStatusListenerForFreewheel, which pauses content, saves its position in storedContentPosition
 * and sets the videoplaza flags; start(), seekTo() and resumeContentFromStored() later read these
 * to return to the content. Many plugin fan-outs skip plugins that are not playing an ad while
 * isPlayingAnAd is set. setCurrentMediaItem() must come before loading a non-null URI, because
 * setVideoUriAllSets() reads the current media item.
 */
package com.devbrackets.android.exomedia.ui.widget

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.annotation.LayoutRes
import androidx.annotation.NonNull
import androidx.annotation.Nullable

import com.bumptech.glide.Glide
import com.devbrackets.android.exomedia.ExoMedia
import com.devbrackets.android.exomedia.R
import com.devbrackets.android.exomedia.core.ListenerMux
import com.devbrackets.android.exomedia.core.api.VideoViewApi
import com.devbrackets.android.exomedia.core.listener.BitrateListener
import com.devbrackets.android.exomedia.core.listener.MetadataListener
import com.devbrackets.android.exomedia.core.video.exo.ExoAudioView
import com.devbrackets.android.exomedia.core.video.scale.ScaleType
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.exomediademo.manager.PluginManagerI3
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener
import com.devbrackets.android.exomedia.listener.OnCompletionListener
import com.devbrackets.android.exomedia.listener.OnErrorListener
import com.devbrackets.android.exomedia.listener.OnPlayerStateListener
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener
import com.devbrackets.android.exomedia.listener.OnVideoSizeChangedListener
import com.devbrackets.android.exomedia.listener.SubtitleListener
import com.devbrackets.android.exomedia.plugins.AdStatusListener
import com.devbrackets.android.exomedia.plugins.I3Ad
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.plugins.comscore.ComscoreHelper
import com.devbrackets.android.exomedia.plugins.comscore.ComscorePlugin
import com.devbrackets.android.exomedia.plugins.heartbeat.CreateHeartbeatData
import com.devbrackets.android.exomedia.plugins.launch.LaunchPlugin
import com.devbrackets.android.exomedia.plugins.video.Video
import com.devbrackets.android.exomedia.util.DeviceUtil
import com.devbrackets.android.exomedia.util.ErrorParser
import com.devbrackets.android.exomedia.util.Repeater
import com.devbrackets.android.exomedia.util.StopWatch
import com.google.android.exoplayer2.ExoMediaPlayer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.gms.common.util.DeviceProperties
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.net.UnknownHostException
import java.util.Timer

import kotlin.math.abs

import org.jetbrains.annotations.NotNull

/**
 * A Widget used to handle Video display.  This has optional [VideoControls] (video and
 * audio) that can be attached or left out.
 *
 *
 * It can be configured from an xml layout, making it accessable for use without direct programming,
 * and has methods to make it easily controlled from direct programming.
 */
open class EMVideoView : RelativeLayout, BitrateListener {

    /**
     * Starts as whatever findViewById finds while the properties are built; setup() puts an
     * ExoAudioView in place when that is null, and initView() replaces it with the view inflated
     * from the stub. Nearly every player call below dereferences it with !!.
     */
    @JvmField
    var videoViewImpl: VideoViewApi? = findViewById<View>(R.id.exomedia_video_view) as VideoViewApi?
    var storedContentPosition = 0L
    /**
     * Content position saved for an ad or error; start() seeks to it when it is positive and no ad
     * plays, then clears it; it is also compared with the duration by
     * isEndedVideoStoredPosition().
     */
    var storedAdContentPosition = 0L
    /**
     * Last URI set through setVideoURI() while no ad was playing, so an ad URI never replaces it;
     * the resume paths reload it after an ad slot.
     */
    var storedContentVideoUri: Uri? = null
    /**
     * A content URI waiting to be loaded: seekTo() loads it instead of seeking when it differs
     * from the current URI and no ad plays, then clears it.
     */
    var videoContentUri: Uri? = null
    internal var emVideoViewListener: EMVideoViewListener? = null
    /**
     * Set by setVideoURI() and cleared by onPrepared(); while true, TouchListener swallows single
     * taps so the controls cannot be toggled during loading.
     */
    protected var blockTouchs = false
    /**
     * When true, onPrepared() pauses and shows the controls instead of starting; start() clears it
     * and hides the placeholder.
     */
    var blockPlayback = false
    /**
     * A target position in milliseconds read by start() and resumeContentAtBeginning(); seekTo()
     * resets it to 0 after every seek that reaches the player.
     */
    var seekTomilliSecondsRequested = 0
    var adDuration = 0f
    var currentAdType: String? = null
    /**
     * Custom subtitle sizes in sp; 0 means restoreSubtitleTextSize() falls back to the dimension
     * resources.
     */
    var extraLandscapeSubtitleSize = 0
    var extraPortraitSubtitleSize = 0

    /**
     * Type of the ad slot being played, taken from the slot-start event; "other" means no slot,
     * and showPlaceHolderArtwork() tests for that value.
     */
    private var playingAdType = "other"
    /**
     * When true, onPlaybackEnded() leaves the placeholder artwork and the control updates to the
     * caller.
     */
    private var customEnding = false

    protected var pollRepeater = Repeater()
    protected var deviceUtil = DeviceUtil()
    @NonNull
    protected var audioFocusHelper = AudioFocusHelper()

    /**
     * Set by pause() and cleared by start() and resume(); handlesOnPauseResumeVideo() only
     * restarts playback when it is true, and resetRelatedAdFlow() keeps currentAd while it is
     * true.
     */
    var isPaused = false

    @Nullable
    protected var mVideoControls: VideoControls? = null
    @Nullable
    protected var videoControlsParentView: FrameLayout? = null
    /**
     * Resource id of a FrameLayout elsewhere in the view tree that should hold the controls; read
     * from attribute index 5, -1 when absent.
     */
    protected var videoControlsParentViewReference = 0
    @JvmField
    protected var previewImageView: ImageView? = null
    @JvmField
    var currentMediaItem: MediaItemBasic? = null
    /**
     * The ad being played through playAd(); its callbacks fire only while its uri is non-null.
     */
    var currentAd: I3Ad? = null
    /**
     * Set when the ad request failed; the next setVideoURI() consumes these flags, and the preroll
     * one also takes the preroll branch of resumeContentFromStored() and suppresses the loading
     * indicator in seekTo().
     */
    var fromFailureAdRequestingPreroll = false
    var fromFailureAdRequestingMidroll = false

    // Variable used to overwrite the player position when necessary
    @JvmField
    protected var positionOffset = 0
    /**
     * -1 means not overridden; any value of 0 or more replaces the player duration in duration.
     */
    protected var overriddenDuration = -1
    /**
     * Switches currentPosition between the player position and the time counted by
     * overriddenPositionStopWatch.
     */
    protected var overridePosition = false
    protected var overriddenPositionStopWatch = StopWatch()
    protected var muxNotifier = MuxNotifier()

    /**
     * When true, onDetachedFromWindow() releases everything unless the view is in edit mode or is
     * an audio view.
     */
    @JvmField
    protected var releaseOnDetachFromWindow = true
    /**
     * Gates AudioFocusHelper: while false, focus requests and releases report success without
     * touching AudioManager, and focus changes are ignored.
     */
    @JvmField
    protected var handleAudioFocus = true
    /**
     * Ad slot state: preroll, midroll and postroll are announced by onAdSdkInit and cleared as
     * slots end; videoplazaActive is true from slot start until content resumes. Together they
     * decide whether an ended media is content and how resumeContentFromStored() continues.
     */
    var videoplazaPreroll = false
    var videoplazaMidroll = false
    var videoplazaPostroll = false
    var videoplazaActive = false
    var currentAdDurationInSeconds = 0
    /**
     * Plugins notified of every player and ad event; setup() creates it, release() empties it but
     * keeps the list, so the !! dereferences elsewhere hold after release.
     */
    var pluginList: ArrayList<I3Plugin>? = null
    @JvmField
    var isPlayingAnAd = false
    /**
     * Last position seen by the polling runnable; plugins get onProgress only when the position
     * changed since the last tick.
     */
    var lastPosition = 0L
    /**
     * True until start() runs and again after the media ends; seekTo() uses it to restart playback
     * when seeking away from the end.
     */
    protected var playBackEnded = true
    var duringAd = false
    /**
     * Read from a boolean resource in setup(); when true, start() seeks a live item to the player
     * duration if no stored or requested position exists.
     */
    private var mEMVideoViewForceSeekOnLive = false

    /**
     * The URI most recently given to the player; restart() fails while it is null.
     */
    @JvmField
    var videoUri: Uri? = null
    var runnable: Runnable? = null
    @JvmField
    var handler: Handler? = null
    var nAdplaying = 0
    var listenerMux: ListenerMux? = null

    protected var isAudio = false
    /**
     * Set by onPrepared() when the player already plays, so start() still sends onPluginStart
     * despite isPlaying being true.
     */
    private var onPreparing = false

    private val errorParser = ErrorParser
    private var currentBitrate = 0.0

    var adClicked = false
    var adPaused = false
    /**
     * URI of the ad given to playAd(); onPlaybackEnded() skips the control refresh while it is set
     * and clears it afterwards.
     */
    var adVideoUri: Uri? = null
    var countdownWasRestored = false
    var currentNumberOfAd = 0

    protected var attributeSet: AttributeSet? = null
    protected var audioManager: AudioManager? = null
    /**
     * Set when an unknown host or HTTP data source error stopped playback; the network receiver
     * reconnects only while it is set.
     */
    protected var connectionError = false
    /**
     * Marks a seek started by checkEndsTvFlow(); start() and both seek callbacks skip plugin
     * notification while it is set, and onSeekComplete() clears it.
     */
    protected var genericTvSeekRequested = false
    protected var isSeeking = false
    /**
     * Set by forceSetAspectRatio() when the screen is wider than 16:9.
     */
    protected var isWiderThan_16_9 = false

    /**
     * Mutually exclusive flags written by pauseAdFromAudioFocus() and resumeAdFromAudioFocus().
     */
    private var pausedFromAudioFocus = false
    private var resumedFromAudioFocus = false
    @JvmField
    protected var retryConnectionWithoutAd = false
    /**
     * Latches after the reach-millis listener fired so it fires once; setStopReach(false) re-arms
     * it.
     */
    private var stopReach = false
    /**
     * True after setCurrentMediaItem(); recomputed from the ad flags whenever a media ends, and
     * cleared by a skip click.
     */
    private var currentVideoIsAContent = false
    private var licenseURL: String? = null
    private var mReachedMillisListener: ReachedMillisListener? = null
    /**
     * Position in milliseconds that triggers mReachedMillisListener; 0 or less disables the check.
     */
    private var reachMillis: Long = 0
    private var aspectRatioView: AspectRatioFrameLayout? = null
    /**
     * The root layout and the inflated stub, kept so newInflatedStub() can remove them before
     * inflating again.
     */
    private var viewStubStored: View? = null
    private var viewStubStub: View? = null
    /**
     * AttributeContainer read during readAttributes(); setNewAttributes() rewrites its layout ids.
     */
    private var attributeContainerStored: AttributeContainer? = null
    /**
     * Height for a 16:9 box as wide as the screen, filled by calculateGlobalHeight().
     */
    private var globalHeight: Int = 0
    /**
     * When true, configuration changes skip the subtitle resize and the controls reattachment.
     */
    private var orientationFixed = false
    private var pendingReleaseByBackground = false
    private var playerNotificationManager: PlayerNotificationManager? = null
    /**
     * Content position saved by checkStartTvFlow() before a TV ad break; checkEndsTvFlow() seeks
     * back to it and resets it to 0.
     */
    private var recoverMidrollContentPosition: Long = 0
    private var cuePointTimer: Timer? = null
    private var surfaceIsDRM = false
    /**
     * Allows one immediate reconnect after an unknown host error; reset by a connectivity change
     * with a network up and by onPrepared().
     */
    private var unknownHostRetried = false

    interface ReachedMillisListener {
        fun reachedMillis()
    }

    interface SourceErrorListener {
        fun sourceErrorGeoCartela()
    }

    companion object {
        /**
         * Aspect ratios used by forceSetAspectRatio(): 16/9 is about 1.778 and 18/9 is 2.
         */
        const val ASPECT_RATIO_16_9 = 1.7777778f
        const val ASPECT_RATIO_18_9 = 2.0f
        /**
         * Tolerance in milliseconds for treating a position as the end of the media; a mutable
         * static, so changing it affects every instance.
         */
        @JvmField
        var GAP_COMPLETION_THRESHOLD = 500
        private const val RADIO_CONTENT_TYPE: String = "audio"
        /**
         * Delay in milliseconds between ticks of the progress runnable.
         */
        private const val RUNNABLE_PLUGIN_INTERVAL: Long = 250
        protected const val TAG = "EMVideoView"
        private const val TEST_TIMEOUT = false
        const val TEST_TIMEOUT_URI = "http://service.cdn.test-feature.videoplaza.org/creatives/assets/f7780e83-01d3-4c0f-a101-9ec3b94b9cdc/42716434-dd33-4f2f-879f-cb69de060947.mp4"
        /**
         * Layout for the mobile controls created in readAttributes(); shared by all instances, so
         * set it before inflating the view.
         */
        @JvmField
        @LayoutRes
        var layoutResource = 0

        /**
         * Returns half the navigation bar height only when the device has a permanent menu key and
         * the bar height is positive, e.g. 126 px gives 63; otherwise 0.
         */
        @JvmStatic
        fun extraPaddingNavGestureHidedSoftButtons(context: Context): Int {
            val navigationBarSize = getNavigationBarSize(context)
            val hasImmersive = hasImmersive(context)
            val navigationBarHeight = getNavigationBarHeight(context)
            val hasHardMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
            return if (hasHardMenuKey && navigationBarHeight > 0) {
                navigationBarHeight / 2
            } else {
                0
            }
        }

        /**
         * Looks up the platform dimension by name; 0 when the resource id is not found.
         */
        @JvmStatic
        fun getNavigationBarHeight(context: Context): Int {
            val resources = context.resources
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else 0
        }

        /**
         * Difference between the real display size and the usable size, e.g. real 1080x2340 and
         * usable 1080x2214 give (0, 126); both stay (0, 0) without a WindowManager.
         */
        private fun getNavigationBarSize(@NonNull context: Context): Point {
            val usableSize = Point()
            val realSize = Point()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            wm?.defaultDisplay?.let { display ->
                display.getSize(usableSize)
                display.getRealSize(realSize)
            }
            return Point(realSize.x - usableSize.x, realSize.y - usableSize.y)
        }

        /**
         * True when the real display metrics exceed the app-usable metrics in either dimension,
         * i.e. part of the screen is taken by system bars.
         */
        @SuppressLint("NewApi")
        @JvmStatic
        fun hasImmersive(context: Context): Boolean {
            val d = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val realDisplayMetrics = DisplayMetrics()
            d.getRealMetrics(realDisplayMetrics)
            val realHeight = realDisplayMetrics.heightPixels
            val realWidth = realDisplayMetrics.widthPixels

            val displayMetrics = DisplayMetrics()
            d.getMetrics(displayMetrics)
            val displayHeight = displayMetrics.heightPixels
            val displayWidth = displayMetrics.widthPixels

            return realWidth > displayWidth || realHeight > displayHeight
        }
    }

    /**
     * On each connectivity broadcast with a network up, re-arms the one-shot unknown host retry
     * and resumes content only if a connection error is pending.
     */
    private val networkBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (checkNetwork()) {
                unknownHostRetried = false
                if (connectionError) {
                    reconnectAfterNetworkError()
                }
            }
        }
    }

    /**
     * The flag is not read; this constructor sets up like the single-argument one.
     */
    constructor(context: Context, flag: Boolean) : super(context) {
        setup(context, null)
    }

    constructor(context: Context) : super(context) {
        setup(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context, attrs)
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(context, attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        setup(context, attrs)
    }

    /**
     * Prefers the parent container named by videoControlsParentViewReference, replacing its
     * children; failing that, in landscape it adds the controls to the root view when that is a
     * FrameLayout, so they can cover the full screen, and otherwise to this view. Exceptions from
     * either attempt are logged and swallowed.
     */
    private fun addVideoControls(@Nullable videoControls: VideoControls?) {
        if (videoControls != null) {
            try {
                if (videoControlsParentView != null) {
                    videoControlsParentView!!.removeAllViews()
                    videoControlsParentView!!.addView(videoControls)
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.i(TAG, "could not add videocontrols in parent view reference, addView caused an exception")
            }
            try {
                // The orientation comes from the system configuration, not from this view's
                // resources.
                if (Resources.getSystem().configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                    if (rootView is FrameLayout) {
                        (rootView as FrameLayout).addView(videoControls)
                    } else {
                        addView(videoControls)
                    }
                } else {
                    addView(videoControls)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.i(TAG, "could not add videocontrols, addView caused an exception")
            }
        }
    }

    /**
     * Integer arithmetic truncates, e.g. a 1080 px wide display gives 1080 * 9 / 16 = 607.
     */
    private fun calculateGlobalHeight() {
        val dm = Resources.getSystem().displayMetrics
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        windowManager?.run {
            windowManager.defaultDisplay.getMetrics(dm)
        }
        globalHeight = dm.widthPixels * 9 / 16
    }

    /**
     * A duration of 0 is treated as the new media not having loaded, so onPlaybackEnded() keeps
     * the loading indicator.
     */
    private fun checkIfErrorLoadingNewVideo(): Boolean {
        return duration == 0L
    }

    /**
     * Shows the item artwork through Glide for audio items and hides it otherwise; audio must be
     * non-null whenever the artwork view exists.
     */
    private fun configureRadioType(audio: Boolean?, image: String?) {
        val artWork: ImageView? = findViewById(R.id.videocontrol_artwork_url)
        if (artWork != null) {
            if (audio!!) {
                Glide.with(context).load(image).fitCenter().into(artWork)
                artWork.visibility = View.VISIBLE
            } else {
                artWork.visibility = View.GONE
            }
        }
    }

    /**
     * Starts the periodic task that reports the position to the plugins
     * and refreshes the progress of the controls
     */
    private fun createRunnable() {
        // Creates a Handler on the calling thread's looper and a runnable that reposts itself
        // every 250 ms until removeRunnable() or destroyuRunnables() removes it.
        Log.i(TAG, "creando runnable.............")
        handler = Handler()
        runnable = object : Runnable {
            override fun run() {
                // Plugin progress is sent only when the position moved since the last tick, not
                // during a seek, and only for content.
                if (lastPosition != currentPosition) {
                    lastPosition = currentPosition
                    if (!isSeeking) {
                        if (!isPlayingAnAd) {
                            for (plugin in pluginList!!) {
                                if (plugin != null) {
                                    plugin.onProgress(this@EMVideoView, currentPosition.toInt())
                                }
                            }
                        } else if (currentAd != null) {
                            val position = currentPosition
                        }
                    }
                }
                // The controls refresh and the reach check run on every tick, even while the
                // position is unchanged.
                mVideoControls?.updateProgress()
                checkReachMillis()
                handler!!.postDelayed(this, RUNNABLE_PLUGIN_INTERVAL)
            }
        }
        // The first tick runs one interval after creation; each later tick is scheduled by the
        // previous one.
        handler!!.postDelayed(runnable!!, RUNNABLE_PLUGIN_INTERVAL)
    }

    /**
     * Seeks back by the absolute delay, e.g. content position 10000 and delay 500 seek to 9500.
     * When the position is not positive it seeks to its absolute value first and then to that
     * value minus the delay.
     */
    fun addDelayAudio(delayMs: Long) {
        if (videoViewImpl!!.exoPlayer.contentPosition > 0L) {
            val position = videoViewImpl!!.exoPlayer.contentPosition - abs(delayMs)
            videoViewImpl!!.exoPlayer.seekTo(position)
            return
        }
        val position = abs(videoViewImpl!!.exoPlayer.contentPosition) - abs(delayMs)
        videoViewImpl!!.exoPlayer.seekTo(abs(videoViewImpl!!.exoPlayer.contentPosition))
        videoViewImpl!!.exoPlayer.seekTo(position)
    }

    /**
     * Throws for null; ignores a plugin whose exact runtime class is already in the list, so the
     * first instance of each class is kept and a subclass counts as a different class.
     */
    fun addPlugin(plugin: I3Plugin?) {
        if (plugin == null) {
            throw RuntimeException("You cannot pass null as a plugin")
        }
        val count = pluginList!!.size
        var pluginCount = 0
        var found = false
        // Setting found ends the loop at the next check; the continue only skips the index
        // increment.
        while (pluginCount < count && !found) {
            if (pluginList!![pluginCount].javaClass == plugin.javaClass) {
                found = true
                continue
            }
            pluginCount++
        }
        if (!found) {
            pluginList!!.add(plugin)
        }
    }

    /**
     * Whatever value is passed, schedules the controls to hide after 500 ms.
     */
    fun avoidHideVideoControlLayout(value: Boolean) {
        mVideoControls?.hideDelayed(500)
    }

    fun blockVideoControls(blockTouchs: Boolean) {
        this.blockTouchs = blockTouchs
    }

    fun checkEndsTvFlow() {
        if (isGenericTv) {
            currentMediaItem?.run {
                // Only runs when the item's live flag is false. The seek is flagged so neither
                // start() nor seek completion reports it to plugins, and the saved position is
                // consumed.
                if (!isLive) {
                    videoViewImpl!!.setVideoUri(Uri.parse(url))
                    genericTvSeekRequested = true
                    videoViewImpl!!.seekTo(recoverMidrollContentPosition, false)
                    recoverMidrollContentPosition = 0
                }
            }
        }
    }

    /**
     * True as soon as any network reported by ConnectivityManager is in CONNECTED state; false
     * when the service is missing or none is connected.
     */
    fun checkNetwork(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            val netInfos = connectivityManager.allNetworkInfo
            if (netInfos != null) {
                for (netInfo in netInfos) {
                    if (netInfo.state == NetworkInfo.State.CONNECTED) {
                        Log.v(TAG, "You are connected to Internet!")
                        return true
                    }
                }
            }
        }
        Log.v(TAG, "You are not connected to Internet!")
        return false
    }

    /**
     * Called on every polling tick; fires the listener once, on the first tick at or past
     * reachMillis, e.g. 30000 fires within about 250 ms after 30 s.
     */
    fun checkReachMillis() {
        if (!stopReach && mReachedMillisListener != null && reachMillis > 0L && currentPosition >= reachMillis) {
            mReachedMillisListener!!.reachedMillis()
            stopReach = true
        }
    }

    /**
     * Only on TV devices: saves the content position for checkEndsTvFlow() and stops the player
     * before an ad break.
     */
    fun checkStartTvFlow() {
        if (isGenericTv) {
            recoverMidrollContentPosition = currentPosition
            stopPlayback(false)
        }
    }

    /**
     * Removes every pending callback and message of the runnable handler
     */
    fun destroyuRunnables() {
        // Removes everything posted to the stored handler, including the progress runnable, but
        // only for the handler created last.
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Specify a custom subtitle size for each orientation.
     *
     * @param portraitSubtitleSize sp
     * @param landscapeSubtitleSize sp
     */
    fun enableCustomSubtitleSize(portraitSubtitleSize: Int, landscapeSubtitleSize: Int) {
        // Stores both sizes for later orientation changes and applies the one for the current
        // orientation at once.
        extraLandscapeSubtitleSize = landscapeSubtitleSize
        extraPortraitSubtitleSize = portraitSubtitleSize
        if (mVideoControls != null && mVideoControls!!.subTitleTextView != null) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mVideoControls!!.subTitleTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, landscapeSubtitleSize.toFloat())
            } else {
                mVideoControls!!.subTitleTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, portraitSubtitleSize.toFloat())
            }
        }
    }

    /**
     * Just show or hide the Controls subtite textview if the controls exists and the textview too
     * @param value true to show, false to hide
     */
    fun enableShowHideSubtitleTextView(value: Boolean) {
        // Hidden while an ad impression plays and shown again at impression end and on ad errors,
        // through onPluginAdEvent().
        mVideoControls?.run {
            subTitleTextView?.run {
                if (value) {
                    visibility = View.VISIBLE

                } else {
                    visibility = View.GONE
                }

            }

        }
    }

    /**
     * Takes the long side over the short side of the system display, e.g. 2340x1080 gives about
     * 2.17, above 16:9, so the frame switches to 18:9 with a fixed height; 1920x1080 stays at
     * 16:9. Nothing changes without an aspect ratio view.
     */
    fun forceSetAspectRatio() {
        val dm = Resources.getSystem().displayMetrics
        val ratio: Float
        ratio = if (Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            dm.heightPixels.toFloat() / dm.widthPixels
        } else {
            dm.widthPixels.toFloat() / dm.heightPixels
        }
        if (aspectRatioView != null) {
            if (ratio <= ASPECT_RATIO_16_9) {
                aspectRatioView!!.setAspectRatio(ASPECT_RATIO_16_9)
                isWiderThan_16_9 = false
            } else {
                aspectRatioView!!.setAspectRatio(ASPECT_RATIO_18_9)
                isWiderThan_16_9 = true
                aspectRatioView!!.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT)
            }
        }
    }

    /**
     * Each read builds a new listener object bound to this view. Ad callbacks update the ad flags,
     * pause or resume content, and route the rest through onPluginAdEvent() under event names that
     * must match its branches.
     */
    val adStatusListenerForFreewheel: AdStatusListener
        get() = object : AdStatusListener {
            // Records which ad slots the ad SDK has scheduled; the resume and end logic depend on
            // these flags.
            override fun onAdSdkInit(videoplazaPreroll: Boolean, videoplazaMidroll: Boolean, videoplazaPostroll: Boolean) {
                this@EMVideoView.videoplazaPreroll = videoplazaPreroll
                this@EMVideoView.videoplazaMidroll = videoplazaMidroll
                this@EMVideoView.videoplazaPostroll = videoplazaPostroll
            }

            override fun onAdStopped(@NotNull ptAdEvent: PTAdEvent) {
                onPluginAdEvent("ad_stopped", ptAdEvent)
            }

            override fun onEmptyPostroll() {
                this@EMVideoView.onEmptyPostroll()
            }

            override fun onEventAdBufferEnd(@NotNull ptAdEvent: PTAdEvent) {
                onPluginAdEvent("ad_buffer_end", ptAdEvent)
            }

            override fun onEventAdBufferStart(@NotNull ptAdEvent: PTAdEvent) {
                onPluginAdEvent("ad_buffer_start", ptAdEvent)
            }

            override fun onEventAdClick(@NonNull ptAdEvent: PTAdEvent) {
                onEventAdClicked(ptAdEvent)
            }

            override fun onEventAdError(@NotNull ptAdEvent: PTAdEvent) {
                onPluginAdEvent("ad_error", ptAdEvent)
            }

            // Midroll impressions hide the whole view; onEventSlotEnded() and
            // onEventRequestContentVideoResume() make it visible again.
            override fun onEventAdImpression(@NonNull ptAdEvent: PTAdEvent) {
                val typeImpression = ptAdEvent.adType
                val slotDuration = ptAdEvent.adDurationInSeconds
                // With a ComscorePlugin present, its ad metadata is rebuilt for the slot duration,
                // its state reset and onPrepared replayed; currentMediaItem must be set in that
                // case.
                if (typeImpression == "mid" || typeImpression == "midLIVE") {
                    visibility = View.INVISIBLE
                }
                currentAdDurationInSeconds = slotDuration
                val comscorePlugin = getComscorePlugin()
                if (comscorePlugin != null) {
                    val isLive = currentMediaItem!!.isLive
                    val adMetadata = comscorePlugin.adMetadataProvider!!.m(slotDuration)
                    Log.i("ComscoreHelper", "addCustomAdMetadata adType " + ComscorePlugin.getAdTypeCode(typeImpression, isLive))
                    ComscoreHelper.adMetadata = adMetadata
                    ComscorePlugin.resetState()
                    comscorePlugin.onPrepared(this@EMVideoView)
                }
                emVideoViewListener?.onEventAdImpression(ptAdEvent)
                onPluginAdEvent("ad_init_impression", ptAdEvent)
            }

            override fun onEventAdImpressionEnd(@NonNull ptAdEvent: PTAdEvent) {
                onPluginAdEvent("ad_end_impression", ptAdEvent)
            }

            override fun onEventAdLoaded(@NotNull ptAdEvent: PTAdEvent) {
                onPluginAdEvent("ad_loaded", ptAdEvent)
            }

            // The event name must match the label in onPluginAdEvent() exactly, where it shares
            // the onAdStopped branch.
            override fun onEventAdPause(@NonNull ptAdEvent: PTAdEvent) {
                onPluginAdEvent("ad_pasue", ptAdEvent)
                isPlayingAnAd = false
            }

            override fun onEventAdResellerError(@NotNull ptAdEvent: PTAdEvent) {
                onPluginAdEvent("ad_reseller_error", ptAdEvent)
            }

            override fun onEventAdResume(@NonNull ptAdEvent: PTAdEvent) {
                onPluginAdEvent("ad_resume", ptAdEvent)
            }

            override fun onEventAdStart(@NotNull ptAdEvent: PTAdEvent) {
                onPluginAdEvent("ad_started", ptAdEvent)
            }

            override fun onEventRequestContentVideoPause(@NonNull ptAdEvent: PTAdEvent) {
                pause()
            }

            // Clears the ad flags before start(), because start() only seeks back to
            // storedContentPosition and hides the placeholder when no ad is playing.
            override fun onEventRequestContentVideoResume(@NonNull ptAdEvent: PTAdEvent) {
                isPlayingAnAd = false
                adClicked = false
                videoplazaActive = false
                playingAdType = "other"
                visibility = View.VISIBLE
                start()
                manualUpdateVideoControls(true)
            }

            // Resets the ad state before resuming content: live items reload their URL through
            // setForceVideoURI(), which skips the ad-aware URI logic, while on-demand items
            // restart the ComscorePlugin session.
            override fun onEventSlotEnded(@NonNull ptAdEvent: PTAdEvent) {
                onPluginAdEvent("ad_end_block", ptAdEvent)
                Log.d(TAG, "onEventSlotEnded() called with: ptAdEvent = [$ptAdEvent]")
                isPlayingAnAd = false
                this@EMVideoView.duringAd = false
                val comscorePlugin = getComscorePlugin()
                comscorePlugin?.onCompletion(this@EMVideoView)
                this@EMVideoView.videoplazaActive = false
                visibility = View.VISIBLE
                this@EMVideoView.videoplazaPreroll = false
                if (currentMediaItem != null) {
                    if (currentMediaItem!!.isLive) {
                        setForceVideoURI(Uri.parse(currentMediaItem!!.url))
                    } else if (comscorePlugin != null) {
                        ComscorePlugin.resetState()
                        comscorePlugin.onPrepared(this@EMVideoView)
                    }
                }
                emVideoViewListener?.onEventAdSlotEnded(ptAdEvent)
                // The midroll flag is cleared only once content played past the completion
                // threshold, e.g. at 300 ms it stays set.
                if (videoplazaMidroll && this@EMVideoView.currentPosition > GAP_COMPLETION_THRESHOLD) {
                    Log.i(TAG, "videoplazaMidroll pos $currentPosition")
                    videoplazaMidroll = false
                }
                playingAdType = "other"
                // A finished postroll ends the media: placeholder shown, flag cleared, then the
                // full end sequence through setMediaPlaybackEnded().
                if ("post" == ptAdEvent.adType && videoplazaPostroll) {
                    showPlaceHolderArtwork(true)
                    videoplazaPostroll = false
                    setMediaPlaybackEnded()
                }
                // After mid and post slots on TV, checkEndsTvFlow() reloads the item and seeks
                // back to the position saved at slot start.
                if (ptAdEvent.adType == "mid" || ptAdEvent.adType == "post") {
                    checkEndsTvFlow()
                }
            }

            // Marks the slot as active and saves the content position before pausing; a position
            // of 0 keeps an earlier stored value.
            override fun onEventSlotStarted(@NonNull ptAdEvent: PTAdEvent) {
                Log.d(TAG, "onEventSlotStarted() called with: ptAdEvent = [$ptAdEvent]")
                playingAdType = ptAdEvent.adType
                videoplazaActive = true
                duringAd = true
                isPlayingAnAd = true
                if (currentPosition > 0) {
                    storedContentPosition = currentPosition
                }
                if (ptAdEvent.adType == "mid") {
                    Log.i(TAG, "slotstart videoplazaMidroll pos $currentPosition")
                    videoplazaMidroll = true
                }
                // Postroll slots start after content ended, so only other slots pause the content
                // and hide the controls.
                if (ptAdEvent.adType != "post") {
                    pause()
                    manualUpdateVideoControls(false)
                }
                if (ptAdEvent.adType == "mid" || ptAdEvent.adType == "midLIVE" || ptAdEvent.adType == "post") {
                    checkStartTvFlow()
                }
                val comscorePlugin = getComscorePlugin()
                comscorePlugin?.onStart(this@EMVideoView)
                emVideoViewListener?.onEventAdSlotStarted(ptAdEvent)
                onPluginAdEvent("ad_init_block", ptAdEvent)
            }

            // Because isPaused is cleared first, handlesOnPauseResumeVideo(false) does not start
            // playback itself; it re-sets the URI if needed and notifies plugins of a resume.
            override fun onPlayMainVideo() {
                videoplazaPreroll = false
                videoplazaMidroll = false
                isPaused = false
                isPlayingAnAd = false
                videoplazaActive = false
                handlesOnPauseResumeVideo(false)
            }
        }

    /**
     * Copies the ad URI into adVideoUri; playAd() then reads adVideoUri.
     */
    fun getAdUriTestOrNot(ad: I3Ad) {
        adVideoUri = ad.uri
        Log.i(TAG, "passing adVideoUri")
    }

    @get:Nullable
    val availableTracks: Map<ExoMedia.RendererType, TrackGroupArray>?
        get() = videoViewImpl!!.availableTracks

    val bufferPercentage: Int
        get() = videoViewImpl!!.bufferedPercent

    /**
     * First ComscorePlugin in insertion order, or null when the list is null or holds none.
     */
    @Nullable
    fun getComscorePlugin(): ComscorePlugin? {
        var comscorePlugin: ComscorePlugin? = null
        if (pluginList != null) {
            val count = pluginList!!.size
            var pluginCount = 0
            while (pluginCount < count && comscorePlugin == null) {
                val plugin = pluginList!![pluginCount]
                if (plugin is ComscorePlugin) {
                    comscorePlugin = plugin
                }
                pluginCount++
            }
        }
        return comscorePlugin
    }

    fun getCurrentBitrate(): Double {
        return currentBitrate
    }

    fun getCurrentMediaItem(): MediaItemBasic? {
        return currentMediaItem
    }

    /**
     * Returns the playback position in milliseconds, if there
     * is video loaded, otherwise 0
     *
     * @return The playback position in milliseconds
     */
    val currentPosition: Long
        get() {
            // Both branches add positionOffset, e.g. offset 5000 and player position 12000 give
            // 17000.
            if (overridePosition) {
                // Elapsed time of the stop watch, limited to the int range
                val elapsed = overriddenPositionStopWatch.g + overriddenPositionStopWatch.h
                return (positionOffset + (if (elapsed < Int.MAX_VALUE) elapsed.toInt() else Int.MAX_VALUE)).toLong()
            }
            // Not overridden: positionOffset plus the player position.
            return positionOffset + videoViewImpl!!.currentPosition
        }

    /**
     * Checks to see if the media that just completed is a content or ad media item
     *
     * @return Boolean true if the media that just completed is a content media item
     * to be used in Heartbeat media state
     */
    fun getCurrentVideoIsAContent(): Boolean {
        // False while any ad flag was set when the last media ended, or after a skip click.
        return currentVideoIsAContent
    }

    /**
     * Returns the duration of the current media if there is any.
     * This can be overridden with [.overrideDuration].
     *
     * @return The duration of the media in milliseconds
     */
    val duration: Long
        get() {
            // overrideDuration(0) makes the duration 0, which onPlaybackEnded() and
            // playPauseClicked() treat as no loaded media.
            if (overriddenDuration >= 0) {
                return overriddenDuration.toLong()
            }
            return videoViewImpl!!.duration
        }


    /**
     * Gets the currently active LaunchPlugin, if there is one.
     *
     * @return The currently active LaunchPlugin, or null
     */
    @Nullable
    fun getLaunchPlugin(): LaunchPlugin? {
        // First LaunchPlugin in insertion order, or null when the list is null or holds none.
        var launchPlugin: LaunchPlugin? = null
        if (pluginList != null) {
            val count = pluginList!!.size
            var pluginCount = 0
            while (pluginCount < count && launchPlugin == null) {
                val plugin = pluginList!![pluginCount]
                if (plugin is LaunchPlugin) {
                    launchPlugin = plugin
                }
                pluginCount++
            }
        }
        return launchPlugin
    }

    fun getLicenseURL(): String? {
        return licenseURL
    }

    /**
     * Whatever manifest ExoPlayer reports for the current media; it may be null.
     */
    fun getManifest(): Any? {
        return getVideoViewImpl()!!.exoPlayer.currentManifest
    }

    fun getPausedFromAudioFocus(): Boolean {
        return pausedFromAudioFocus
    }

    fun getPlayerNotificationManager(): PlayerNotificationManager? {
        return playerNotificationManager
    }

    fun getPlayingAdType(): String {
        return playingAdType
    }

    fun getPreviewImageView(): ImageView? {
        return previewImageView
    }

    fun getReachMillis(): Long {
        return reachMillis
    }

    fun getReachedMillisListener(): ReachedMillisListener? {
        return mReachedMillisListener
    }

    fun getResumedFromAudioFocus(): Boolean {
        return resumedFromAudioFocus
    }

    fun getRetryConnectionWithoutAd(): Boolean {
        return retryConnectionWithoutAd
    }

    fun getStopReach(): Boolean {
        return stopReach
    }

    /**
     * Returns a new Video on every call.
     */
    fun getVideo(): Video {
        val video = Video()
        val currentMediaItem = currentMediaItem
        if (currentMediaItem != null) {
            val isLive = currentMediaItem.isLive
            val downloadId = currentMediaItem.downloadId
            val length = currentMediaItem.duration
            if (currentMediaItem.getDuration() > 0.0f) {
                val durationText = currentMediaItem.getDuration().toString()
            }
        }
        return video
    }

    /**
     * Retrieves the currently active video controls
     *
     * @return The active VideoControls or null
     */
    @Nullable
    fun getVideoControls(): VideoControls? {
        return this.mVideoControls
    }

    /**
     * Resolves the controls parent container from the root view once and, when found, re-adds the
     * current controls through setControls(). A cast or lookup failure is printed and leaves the
     * container null.
     */
    fun getVideoControlsParentViewAndRefreshControls() {
        try {
            if (videoControlsParentView == null) {
                videoControlsParentView = rootView.findViewById<View>(videoControlsParentViewReference) as FrameLayout?
            }
            if (videoControlsParentView != null) {
                setControls(mVideoControls)
            }
        } catch (e: Exception) {
            // could not get VideoControlsParentView reference
            e.printStackTrace()
        }
    }

    /**
     * Index 5 of the EMVideoView styleable; -1 when the attribute is absent.
     */
    fun getVideoControlsParentViewReference(@NonNull typedArray: TypedArray) {
        try {
            videoControlsParentViewReference = typedArray.getResourceId(5, -1)
        } catch (e: Exception) {
            // could not get VideoControlsParentView reference
            e.printStackTrace()
        }
    }

    /**
     * Returns the uri of the media that was last set
     *
     * @return The uri or null
     */
    @Nullable
    fun getVideoUri(): Uri? {
        return videoUri
    }

    /**
     * Every path that completes returns attributeContainer.apiImplResourceId; when the
     * manufacturer matches the name checked, DeviceUtil.a(context) is called once before the loop
     * ends.
     */
    @LayoutRes
    fun getVideoViewApiImplementation(@NonNull context: Context, @NonNull attributeContainer: AttributeContainer): Int {
        for (device in DeviceUtil.a) {
            val manufacturer = Build.MANUFACTURER
            if (!manufacturer.equals("Amazon", ignoreCase = true)) {
                continue
            }
            if (!manufacturer.equals("Amazon", ignoreCase = true)) {
                return attributeContainer.apiImplLegacyResourceId
            }
            DeviceUtil.a(context)
            break
        }
        return attributeContainer.apiImplResourceId
    }

    fun getVideoViewImpl(): VideoViewApi? {
        return videoViewImpl
    }

    /*
    * Call this when the activity pauses or resumes
    */
    fun handlesOnPauseResumeVideo(onPause: Boolean) {
        // Restores the media URL when the stored URI is empty; with no stored URI at all,
        // currentMediaItem must be non-null.
        if (getVideoUri() != null) {
            if (TextUtils.isEmpty(getVideoUri().toString())) {
                if (currentMediaItem != null && !TextUtils.isEmpty(currentMediaItem!!.url)) { //set again media uri
                    setVideoURI(Uri.parse(currentMediaItem!!.url))
                }
            }
        } else {
            setVideoURI(Uri.parse(currentMediaItem!!.url))
        }
        // Pausing pauses only a playing player; resuming restarts only a paused view with no ad
        // slot active. Plugins get the activity event either way.
        if (onPause) {
            if (isPlaying) {
                pause()
            }
            onPluginPauseFromActivity()
        } else {
            if (isPaused && !videoplazaActive) {
                visibility = View.VISIBLE
                start()
            }
            onPluginResumeFromActivity()
        }
    }

    /**
     * Inflates and initializes the video view with the given \a context and \a attributeContainer
     *
     * @param context         The context to use for initializing the VideoView
     * @param attributeContainer The [AttributeContainer] that holds the values used in the configuration
     */
    fun inflateVideoView(@NonNull context: Context, @NonNull attributeContainer: AttributeContainer) {
        // Inflates the root layout into this view, then fills the stub with the layout chosen by
        // getVideoViewApiImplementation(); both results are kept for newInflatedStub().
        viewStubStored = View.inflate(context, R.layout.exomedia_video_view_root, this)

        val viewStub = findViewById<ViewStub>(R.id.exomedia_video_view_stub)
        viewStub.layoutResource = getVideoViewApiImplementation(context, attributeContainer)
        viewStubStub = viewStub.inflate()
    }

    /**
     * Inflates the views and initializes the video view for normal operation
     *
     * @param context The context used to setup the view
     */
    fun initView(context: Context, @NonNull attributeContainer: AttributeContainer) {
        // The ids can only be found after inflation, and initWithoutView() needs a non-null
        // videoViewImpl.
        inflateVideoView(context, attributeContainer)

        previewImageView = findViewById<ImageView>(R.id.exomedia_video_preview_image)
        videoViewImpl = findViewById<View>(R.id.exomedia_video_view) as VideoViewApi?

        initWithoutView()
    }

    /**
     * Performs the initialization without relying on a view to exist.  This will allow for non-centralized inflation by user implementations
     */
    open fun initWithoutView() {
        // A new MuxNotifier and ListenerMux replace the old ones, so listeners set on the previous
        // mux are dropped.
        muxNotifier = MuxNotifier()
        listenerMux = ListenerMux(muxNotifier)
        videoViewImpl!!.setListenerMux(listenerMux)
        // Each call starts another polling loop; removeRunnable() and destroyuRunnables() only
        // reach the handler stored last.
        createRunnable()
    }

    /**
     * True when either saved position lies within the threshold of a positive duration, e.g.
     * duration 60000 and saved 59700 differ by 300.
     */
    fun isEndedVideoStoredPosition(): Boolean {
        return abs(storedContentPosition - duration) < GAP_COMPLETION_THRESHOLD && duration > 0 || abs(storedAdContentPosition - duration) < GAP_COMPLETION_THRESHOLD && duration > 0
    }

    fun isPendingReleaseByBackground(): Boolean {
        return pendingReleaseByBackground
    }

    /**
     * Determines if the VideoView is currently playing
     *
     * @return True if the media is being played
     */
    val isPlaying: Boolean
        get() = videoViewImpl!!.isPlaying

    /**
     * Requires both the ad flag and a playing player, so a paused ad counts as not playing.
     */
    fun isPlayingAnAd(): Boolean {
        return isPlayingAnAd && isPlaying
    }

    /**
     * Within the completion threshold of a positive duration, e.g. 59600 of 60000 is 400 away and
     * counts as complete; pause(), resume() and start() branch on it.
     */
    fun isVideoCompleted(): Boolean {
        return abs(currentPosition - duration) < GAP_COMPLETION_THRESHOLD && duration > 0
    }

    /**
     * Registers the connectivity receiver; pair with unlistenNetworkChanges(), because registering
     * twice adds a second registration.
     */
    fun listenNetworkChangesIfNecessary() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        // API 33 and later require an export flag; the receiver is registered as not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(networkBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(networkBroadcastReceiver, intentFilter)
        }
    }


    /**
     * Shows the controls only for play outside an ad; otherwise hides them unless blockPlayback
     * keeps their current visibility. The play state and animation are always updated, and a hide
     * is scheduled after 3 s.
     */
    fun manualUpdateVideoControls(play: Boolean) {
        if (mVideoControls != null) {
            Log.i(TAG, "manualUpdateVideoControls play $play")
            if (play && !isPlayingAnAd) {
                mVideoControls!!.visibility = View.VISIBLE
            } else if (!blockPlayback) {
                mVideoControls!!.visibility = View.GONE
            }
            mVideoControls!!.updatePlaybackState(play)
            mVideoControls!!.animateShowHideVideoControls(play)
            mVideoControls!!.hideDelayed(3000)
        } else {
            Log.i(TAG, "manualUpdate no se pudo hacer, videocontrols null")
        }
    }

    /**
     * This cleans up the old inflated ViewStub and prepares a new one
     *
     * @param context The context to use for initializing the VideoView
     */
    fun newInflatedStub(context: Context): ViewStub {
        // Detaches the notification player and releases the player before removing the inflated
        // views; the view is released twice and then suspended.
        setPlayerToNotificationManager(null)
        videoViewImpl!!.release()
        viewStubStored!!.invalidate()
        removeView(viewStubStored)
        viewStubStub!!.invalidate()
        removeView(viewStubStub)
        videoViewImpl!!.release()
        videoViewImpl!!.suspend()
        removeAllViews()
        // Returns the new, not yet inflated stub; the caller sets its layout resource and inflates
        // it. mVideoControls is removed from this view but the field keeps it.
        View.inflate(context, R.layout.exomedia_video_view_root, this)
        return findViewById<ViewStub>(R.id.exomedia_video_view_stub)
    }

    /**
     * Attaching is the first point where the root view can hold the controls parent container.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getVideoControlsParentViewAndRefreshControls()
    }

    /**
     * Stores the bitrate for getCurrentBitrate() and forwards it to every plugin, without the ad
     * filter.
     */
    override fun onBitrate(trackIndex: Int, elapsedMs: Long, bitrate: Long) {
        currentBitrate = bitrate.toDouble()
        for (plugin in pluginList!!) {
            if (plugin != null) {
                plugin.onBitrateChanged(this, bitrate)
            }
        }
    }

    /**
     * With a free orientation, subtitles resize at once; the controls are reattached after 200 ms
     * and, when the placeholder was visible, its state is refreshed after 300 ms, after the
     * reattachment.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!orientationFixed) {
            restoreSubtitleTextSize(newConfig)
            Handler().postDelayed({ reattachControlsAfterConfig() }, 200)
            if (mVideoControls != null && mVideoControls!!.placeholderImageView != null && mVideoControls!!.placeholderImageView?.visibility == View.VISIBLE) {
                Handler().postDelayed({ updatePlaceholderAfterConfig() }, 300)
            }
        }
    }


    /**
     * Hides the controls, then releases the player and plugins unless the view is in edit mode,
     * release on detach is off, or it is an audio view.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        //Stop and release the video if we are detaching it from the window
        if (mVideoControls != null) {
            manualUpdateVideoControls(false)
        }
        if (!isInEditMode && releaseOnDetachFromWindow && !isAudio) {
            release()
        }
    }

    /**
     * A click during an active ad slot clears isPlayingAnAd, so the filtered plugin fan-outs reach
     * all plugins again.
     */
    fun onEventAdClicked(@NonNull ptAdEvent: PTAdEvent) {
        emVideoViewListener?.onEventAdClick(ptAdEvent)
        if (videoplazaActive) {
            isPlayingAnAd = false
            adClicked = true
        }
        getComscorePlugin()?.onAdClicked(this)
    }

    /**
     * Forwards the format change to every plugin, without the ad filter.
     */
    override fun onFormat(format: Format, seamlessAdaptive: Boolean) {
        for (plugin in pluginList!!) {
            if (plugin != null) {
                plugin.onFormatChanged(this, format, seamlessAdaptive)
            }
        }
    }

    /**
     * Prepares the player again before start() so playback can resume after a midroll.
     */
    fun onMidrollEnded() {
        videoViewImpl!!.exoPlayer.prepare()
        start()
    }

    /**
     * Same ad filter as onPluginCompletion(): all plugins outside an ad, during an ad only those
     * whose isAdPlaying() is true.
     */
    private fun onPluginAdClick() {
        for (plugin in pluginList!!) {
            if (plugin != null && !(isPlayingAnAd && (!isPlayingAnAd || !plugin.isAdPlaying()))) {
                plugin.onAdClicked(this)
            }
        }
    }


    /**
     * Marks whether the finished media was content before returning early at position 0, so that
     * classification runs even when nothing else does.
     */
    fun onPlaybackEnded(reportToPlugins: Boolean) {
        setKindOfCurrentVideoJustCompleted()
        if (currentPosition == 0L) {
            return
        }
        if (reportToPlugins) {
            onPluginCompletion()
        } else {
            Log.i(TAG, "onPlaybackEnded NO reporto onPluginCompletion (seguramente vengo del skipButton)")
        }
        // With a loaded duration the end UI runs: the controls hide immediately, loading stops
        // unless a postroll is pending, and the placeholder appears for content without a custom
        // ending. A zero duration keeps the loader, except during a midroll.
        if (!checkIfErrorLoadingNewVideo()) {
            Log.i(TAG, "checkIfErrorLoadingNewVideo: no more videos")
            if (mVideoControls != null && mVideoControls!!.hideDelay < 1) {
                Log.i(TAG, "hideDelay < 1")
                mVideoControls!!.hideDelayed(1)
            }
            if (mVideoControls != null && !videoplazaPostroll) {
                mVideoControls!!.setLoading(false)
            }

            if (!isPlayingAnAd && mVideoControls != null && !videoplazaPostroll && !customEnding) {
                showPlaceHolderArtwork(true)
            }
        } else {
            Log.i(TAG, "pendiente reproducir checkIfErrorLoadingNewVideo pending some videos")
            if (mVideoControls != null && !videoplazaMidroll) {
                mVideoControls!!.setLoading(true)
            }
        }
        // Skipped while an ad URI is set, a postroll is pending or a custom ending is active;
        // adVideoUri is cleared right after.
        if (adVideoUri == null && !videoplazaPostroll && !customEnding) {
            manualUpdateVideoControls(videoViewImpl!!.isPlaying())
        }
        adVideoUri = null
        if (mVideoControls != null && !videoplazaPostroll && !customEnding) {
            mVideoControls!!.updatePlaybackState(false)
        }
        // playBackEnded set here lets seekTo() restart playback when the user seeks away from the
        // end.
        pollRepeater.b()
        playBackEnded = true
    }

    /**
     * Maps an event name to one plugin callback per plugin; unknown names only log. Impression
     * start hides the subtitle text view, and impression end and errors show it again.
     */
    fun onPluginAdEvent(eventName: String, @NonNull ptAdEvent: PTAdEvent) {
        Log.i(TAG, eventName)
        for (plugin in pluginList!!) {
            if (plugin != null) {
                when (eventName) {
                    "ad_started" -> plugin.onAdStart(ptAdEvent)
                    "ad_stopped", "ad_pasue" -> plugin.onAdStopped()
                    "ad_error" -> {
                        enableShowHideSubtitleTextView(true)
                        plugin.onAdError(ptAdEvent)
                    }
                    "ad_reseller_error" -> {
                        enableShowHideSubtitleTextView(true)
                        plugin.onAdResellerError(ptAdEvent)
                    }
                    "ad_init_block" -> plugin.onAdBreakStart(ptAdEvent)
                    "ad_end_impression" -> {
                        enableShowHideSubtitleTextView(true)
                        plugin.onAdImpressionEnded()
                    }
                    "ad_buffer_end" -> plugin.onAdBufferEnd(ptAdEvent)
                    "ad_loaded" -> plugin.onAdLoaded(ptAdEvent)
                    "ad_resume" -> plugin.onAdResume(playingAdType)
                    "ad_end_block" -> plugin.onAdBlockEnded()
                    "ad_init_impression" -> {
                        // The impression branch reads currentMediaItem with !!, so an item must be
                        // set before an ad impression.
                        enableShowHideSubtitleTextView(false)
                        if (ptAdEvent.adType == "pause_slot") {
                            plugin.onPauseAdStarted(currentMediaItem!!.isLive, ptAdEvent)
                        } else {
                            plugin.onAdStarted(currentMediaItem!!.isLive, ptAdEvent)
                        }
                    }
                    "ad_buffer_start" -> plugin.onAdBufferStart(ptAdEvent)
                }
            }
        }
    }

    /**
     * Forwards buffering state to every plugin, without the ad filter.
     */
    fun onPluginBufferChange(value: Boolean) {
        Log.i(TAG, "onPluginBufferChange")
        for (plugin in pluginList!!) {
            if (plugin != null) {
                plugin.onBuffering(this, value)
            }
        }
    }

    /**
     * Sends onCloseMedia with the ad filter; release() and stopVideo() call it before stopping.
     */
    fun onPluginCloseMedia() {
        for (plugin in pluginList!!) {
            if (plugin != null && !(isPlayingAnAd && (!isPlayingAnAd || !plugin.isAdPlaying()))) {
                plugin.onCloseMedia(this)
            }
        }
    }

    /**
     * Notifies filtered plugins, then the current ad only when it has a URI.
     */
    fun onPluginCompletion() {
        synchronized(PluginManagerI3::class.java) {
        }
        for (plugin in pluginList!!) {
            // Outside an ad every plugin is notified; during an ad only plugins whose w() returns
            // true. The condition reduces to !isPlayingAnAd || plugin.isAdPlaying().
            if (plugin != null && !(isPlayingAnAd && (!isPlayingAnAd || !plugin.isAdPlaying()))) {
                plugin.onCompletion(this)
            }
        }
        if (currentAd?.uri != null) {
            this.currentAd!!.onCompletion(this)
        }
    }

    /**
     * Error text built by onExoPlayerError() goes to the filtered plugins.
     */
    fun onPluginError(@NonNull error: String) {
        for (plugin in pluginList!!) {
            if (plugin != null && !(isPlayingAnAd && (!isPlayingAnAd || !plugin.isAdPlaying()))) {
                plugin.onError(this, error)
            }
        }
    }


    /**
     * Sent from onPrepared() before onPluginPrepared().
     */
    fun onPluginOpenMedia() {
        for (plugin in pluginList!!) {
            if (plugin != null && !(isPlayingAnAd && (!isPlayingAnAd || !plugin.isAdPlaying()))) {
                plugin.onOpenMedia(this)
            }
        }
    }

    /**
     * The activity lifecycle fan-outs notify every plugin, without the ad filter.
     */
    fun onPluginPauseFromActivity() {
        for (plugin in pluginList!!) {
            if (plugin != null) {
                plugin.onActivityPaused(this)
            }
        }
    }

    /**
     * Notifies filtered plugins, then the current ad when it has a URI.
     */
    fun onPluginPrepared() {
        for (plugin in pluginList!!) {
            if (plugin != null && !(isPlayingAnAd && (!isPlayingAnAd || !plugin.isAdPlaying()))) {
                plugin.onPrepared(this)
            }
        }
        if (currentAd?.uri != null) {
            this.currentAd!!.onPrepared()
        }
    }

    fun onPluginRestartFromActivity() {
        for (plugin in pluginList!!) {
            if (plugin != null) {
                plugin.onActivityRestarted(this)
            }
        }
    }

    fun onPluginResumeFromActivity() {
        for (plugin in pluginList!!) {
            if (plugin != null) {
                plugin.onActivityResumed(this)
            }
        }
    }

    fun onPluginResumePrerollBeforeContent() {
        for (plugin in pluginList!!) {
            if (plugin != null) {
                plugin.onResumePrerollBeforeContent(this)
            }
        }
    }

    /**
     * Called by both seek callbacks unless the seek came from checkEndsTvFlow().
     */
    fun onPluginSeekCompletionPlugin() {
        Log.i(TAG, "onPluginSeekCompletionPlugin")
        for (plugin in pluginList!!) {
            if (plugin != null && !(isPlayingAnAd && (!isPlayingAnAd || !plugin.isAdPlaying()))) {
                plugin.onSeekComplete(this)
            }
        }
    }

    fun onPluginStartFromActivity() {
        for (plugin in pluginList!!) {
            if (plugin != null) {
                plugin.onActivityStarted(this)
            }
        }
    }

    fun onPluginStopFromActivity() {
        for (plugin in pluginList!!) {
            if (plugin != null) {
                plugin.onActivityStopped(this)
            }
        }
    }

    /**
     * Receives the new play state, read from the player after the click was applied.
     */
    fun onPluginsPlayPauseClicked(play: Boolean) {
        for (plugin in pluginList!!) {
            if (plugin != null) {
                plugin.onPlayPauseClicked(this, play)
            }
        }
    }

    /**
     * Marks the media as not content before notifying the filtered plugins.
     */
    fun onSkipButtonClicked() {
        currentVideoIsAContent = false
        for (plugin in pluginList!!) {
            if (plugin != null && !(isPlayingAnAd && (!isPlayingAnAd || !plugin.isAdPlaying()))) {
                plugin.onSkipButtonClicked()
            }
        }
    }

    /**
     * Tells the player to override the duration returned by the built in
     * implementation.
     *
     * @param millis The length of the media in milliseconds
     */
    fun overrideDuration(millis: Int) {
        // Any value of 0 or more replaces the player duration; -1 restores it.
        overriddenDuration = millis
    }

    /**
     * Passing true while the watch already runs keeps its count; false calls a() on it. The flag
     * is stored last, so currentPosition switches source after the watch was set up.
     */
    fun overridePosition(value: Boolean) {
        if (value) {
            val stopWatch = overriddenPositionStopWatch
            // Starts the stop watch if it is not running yet
            if (!stopWatch.a) {
                stopWatch.a = true
                stopWatch.f = System.currentTimeMillis()
                if (stopWatch.d) {
                    val handlerThread = HandlerThread("ExoMedia_StopWatch_HandlerThread")
                    stopWatch.c = handlerThread
                    handlerThread.start()
                    stopWatch.b = Handler(handlerThread.looper)
                }
                stopWatch.b.postDelayed(stopWatch.e, 33)
            }
        } else {
            overriddenPositionStopWatch.a()
        }
        overridePosition = value
    }

    /**
     * Pauses the playback.
     */
    fun pause() {
        // A completed media is neither paused nor reported, so the end state stays.
        if (isVideoCompleted()) {
            return
        }
        isPaused = true
        // Plugins hear the pause before the player pauses; the screen may turn off afterwards.
        onPluginPause()
        videoViewImpl!!.pause()
        keepScreenOn = false
        if (mVideoControls != null) {
            mVideoControls!!.updatePlaybackState(false)
        }
    }

    /**
     * Notifies every plugin, without the ad filter; getPausedFromAudioFocus() reports the flag.
     */
    fun pauseAdFromAudioFocus() {
        pausedFromAudioFocus = true
        resumedFromAudioFocus = false
        for (plugin in pluginList!!) {
            if (plugin != null) {
                plugin.onAudioFocusLost()
            }
        }
    }

    /**
     * Throws for a null ad; an ad without URI leaves isPlayingAnAd false, shows the placeholder
     * and returns without becoming currentAd.
     */
    fun playAd(ad: I3Ad?) {
        if (ad == null) {
            throw RuntimeException("You cannot pass null as an ad")
        }
        getAdUriTestOrNot(ad)
        if (ad.uri == null) {
            isPlayingAnAd = false
            Log.i(TAG, "playAd null adUri")
            if (mVideoControls?.placeholderImageView != null) {
                mVideoControls?.placeholderImageView?.visibility = View.VISIBLE
            }
            return
        }
        Log.i(TAG, "playAd EmVideoView con adVideoUri: $adVideoUri")
        currentAd = ad
        // Set before setVideoURI() so the ad URI does not replace storedContentVideoUri and the ad
        // filter applies to the plugin calls.
        isPlayingAnAd = true
        Log.i(TAG, "adVideoUri: $adVideoUri")
        setVideoURI(adVideoUri)
        // Seeks and starts the player directly rather than through start(), which would also seek
        // to a stored content position.
        videoViewImpl!!.seekTo(0, false)
        videoViewImpl!!.start()
        Log.i(TAG, "onPrepared videoViewImpl.start()")
    }

    /**
     * The argument is the state before the click: true pauses, false starts.
     */
    fun playPauseClicked(isPlaying: Boolean) {
        if (isPlaying) {
            pause()
        } else {
            start()
        }

        //Don't notify the plugins if we don't have content
        if (duration != 0L) {
            // Plugins get the resulting player state, and none at all while the duration is 0.
            onPluginsPlayPauseClicked(this.isPlaying)
        }
    }

    /**
     * Chooses leanback or mobile controls depending on DeviceUtil.a(context).
     */
    fun postInit(@NonNull attributeContainer: AttributeContainer) {
        if (attributeContainer.useDefaultControls) {
            setControls(if (DeviceUtil.a(context)) VideoControlsLeanback(context) else VideoControlsMobile(context))
        }
    }

    /**
     * Falls back to the attribute set stored by setup(); without any, only initWithoutView() runs,
     * so the player set up in setup() is used and no stub is inflated.
     */
    fun readAttributes(context: Context, attrs: AttributeSet?) {
        val attributes = attrs ?: this.attributeSet
        if (attributes == null) {
            initWithoutView()
            return
        }
        // The styled array is recycled at the end; the AttributeContainer reads its own copy.
        val array = context.obtainStyledAttributes(attributes, R.styleable.EMVideoView) ?: return

        //Initialize the view
        val container = AttributeContainer(context, attributes)
        attributeContainerStored = container
        initView(context, container)

        //Adds the default video controls if we want them and doesn't if we don't
        getVideoControlsParentViewReference(array)
        // Index 3 requests default controls; the mobile variant uses the shared layoutResource.
        if (array.getBoolean(3, false)) {
            setControls(if (DeviceUtil.a(getContext())) VideoControlsLeanback(getContext()) else VideoControlsMobile(getContext(), layoutResource))
        }
        array.recycle()
    }

    /**
     * Tells the listener first, then reloads the stored content URI at the stored position and
     * clears the pending error.
     */
    fun reconnectAfterNetworkError() {
        Log.d(TAG, "reconect() called to position $storedContentPosition")
        emVideoViewListener?.onReconnectAfterNetworkError()
        resumeContentAtStoredPosition()
        connectionError = false
    }

    /**
     * Stops the video playback and clears it from the internal VideoView.
     * This will cleanup any resources used by the video, until a new
     * video is started.
     */
    fun release() {
        // Tears down in order: notification player, controls, playback, overridden position watch,
        // plugin close, player, plugin destroy, then polling.
        setPlayerToNotificationManager(null)
        if (mVideoControls != null) {
            mVideoControls!!.invalidate()
            mVideoControls!!.removeAllViews()
            removeView(mVideoControls)
            mVideoControls = null
        }
        stopPlayback()
        overriddenPositionStopWatch.a()
        onPluginCloseMedia()
        videoViewImpl!!.release()
        // Plugins get onDestroy and are removed, but the list stays non-null for later fan-outs.
        if (pluginList != null) {
            for (plugin in pluginList!!) {
                plugin.onDestroy()
            }
            pluginList!!.clear()
        }
        removeRunnable()
    }

    /**
     * Stops the progress runnable created last; logs when none exists.
     */
    fun removeRunnable() {

        if (handler != null && runnable != null) {
            Log.i(TAG, "releasing EMVideoView runnable handler was removed")
            handler!!.removeCallbacks(runnable!!)
        } else {
            Log.i(TAG, "releasing EMVideoView runnable handler was NOT removed")

        }
    }


    /**
     * Resets the VideoView back to the initial state allowing calls to be performed
     * setVideoPath(String) that may have caused errors.
     */
    fun reset() {
        // setVideoURI(null) clears videoUri and notifies plugins, then returns before touching the
        // player.
        stopPlayback()
        setVideoURI(null)
    }


    /**
     * Clears the session id shared by every heartbeat data user, not only this view.
     */
    fun resetSessionId() {
        CreateHeartbeatData.sessionId = null
    }

    /**
     * Restarts the video playing, it will start playing even if it currently paused
     *
     * @return True if the restart was successful, otherwise False.
     */
    fun restart(): Boolean {
        // Fails without a URI or when the player refuses; the loading indicator and onOpenMedia
        // for content only happen when controls exist.
        return if (videoUri == null) {
            false
        } else {
            if (videoViewImpl!!.restart()) {
                if (mVideoControls != null) {
                    mVideoControls!!.showLoading(true)
                    onReStart()
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * Zeroes the two values currentPosition adds while overriding, so the reported position
     * restarts at positionOffset.
     */
    fun restartOverridePosition() {
        overriddenPositionStopWatch.g = 0L
        overriddenPositionStopWatch.h = 0L
        overriddenPositionStopWatch.f = System.currentTimeMillis()
    }

    /**
     * Rebuilds the listener mux like initWithoutView() but keeps the polling runnable, then
     * re-adds the existing controls.
     */
    fun restoreAllComponents() {
        previewImageView = findViewById<ImageView>(R.id.exomedia_video_preview_image)
        muxNotifier = MuxNotifier()
        listenerMux = ListenerMux(muxNotifier)
        videoViewImpl!!.setListenerMux(listenerMux)
        removeView(mVideoControls)
        setControls(mVideoControls)
    }

    /**
     * Starts the playback, or restarts it if it was previously paused using
     * [.pause].
     */
    fun resume() {
        // Like start() without plugin notification, stored-position seeks or placeholder handling;
        // a completed media is left alone.
        if (isVideoCompleted()) {
            return
        }
        isPaused = false
        videoViewImpl!!.start()
        if (mVideoControls != null) {
            mVideoControls!!.updatePlaybackState(true)
        }
    }

    /**
     * Notifies every plugin, without the ad filter; getResumedFromAudioFocus() reports the flag.
     */
    fun resumeAdFromAudioFocus() {
        pausedFromAudioFocus = false
        resumedFromAudioFocus = true
        for (plugin in pluginList!!) {
            if (plugin != null) {
                plugin.onAudioFocusGained()
            }
        }
    }

    /**
     * Reloads the stored content URI and seeks to the stored position; within the completion
     * threshold of the end it runs the end sequence instead of starting.
     */
    fun resumeContentAtStoredPosition() {
        Log.i(TAG, "videoplaza videocontrol resumeContentFromStored no preroll at: $storedContentPosition")
        setVideoURI(storedContentVideoUri)
        seekTo(storedContentPosition.toInt().toLong(), false)
        if (isEndedVideoStoredPosition()) {
            Log.i(TAG, "videoplaza videocontrol resumeContentFromStored no preroll terminada reproduccion")
            manualUpdateVideoControls(false)
            onPlaybackEnded(true)
        } else {
            Log.i(TAG, "videoplaza videocontrol resumeContentFromStored no preroll no terminada reproduccion")
            start()
            manualUpdateVideoControls(true)
        }
    }

    /**
     * Chooses how content continues after an ad slot. The preroll case covers a preroll with no ad
     * playing or a failed preroll request; with no preroll or midroll only a postroll acts;
     * otherwise, after a midroll, content resumes at the stored position unless it is already
     * loaded.
     */
    fun resumeContentFromStored() {
        setKindOfCurrentVideoJustCompleted()
        Log.i(TAG, "videocontrol resumeContentFromStored con isPlayingAnAd: $isPlayingAnAd")
        Log.i(TAG, " videoplazaPreroll: $videoplazaPreroll videoplazaMidroll: $videoplazaMidroll videoplazaPostroll: $videoplazaPostroll")
        // Called while an ad still plays keeps videoplazaActive true, which blocks the preroll
        // branch unless the preroll request failed.
        videoplazaActive = isPlayingAnAd
        if (!videoplazaActive && videoplazaPreroll || fromFailureAdRequestingPreroll) {
            adVideoUri = null
            resumeContentAtBeginning(fromFailureAdRequestingPreroll)
        } else if (!videoplazaPreroll && !videoplazaMidroll) {
            if (videoplazaPostroll) {
                // After a postroll with the ad URI still loaded, content is reloaded at its end;
                // if content is already loaded, the end state and the placeholder are shown.
                if (getVideoUri()!!.compareTo(storedContentVideoUri) != 0) {
                    resumeContentAtPostRoll()
                } else {
                    onPlaybackEnded(true)
                    if (mVideoControls != null) {
                        mVideoControls!!.addExtraImagePlaceholderVideoControl(null)
                    }
                }
            } else {
                Log.i(TAG, "resumeContentFromStored no hago nada (posiblemente venimos de inventario o failure de Videoplaza), sigue el vídeo")
            }
        } else {
            adVideoUri = null
            if (getVideoUri() != null && getVideoUri()!!.compareTo(storedContentVideoUri) != 0) {
                resumeContentAtStoredPosition()
            }
        }
        // Every branch ends by clearing the ad flags, so the next slot starts clean.
        resetRelatedAdFlow()
    }

    /**
     * Adjusts the target, updates loading and end state, then seeks; a pending content URI takes
     * precedence over the seek.
     */
    fun seekTo(millis: Long, manual: Boolean) {
        var millis = millis
        Log.d(TAG, "seekTo() millis=[$millis] manual = $manual")

        // When content must replace the loaded media, it is loaded and the requested seek is
        // dropped.
        if (!isPlayingAnAd && videoContentUri != null && videoContentUri != getVideoUri()) {
            blockPlayback = false
            setVideoUriSimple(videoContentUri)
            videoContentUri = null
            return
        }
        // Targets above 400 ms move back by 400, e.g. 10000 becomes 9600 and 300 stays 300;
        // plugins get the adjusted value.
        if (millis > 400) {
            millis = millis - 400
        }
        if (manual) {
            onPluginSeekTo(millis)
        }
        if (mVideoControls != null && !fromFailureAdRequestingPreroll && !fromFailureAdRequestingMidroll) {
            mVideoControls!!.setLoading(true)
        }
        if (!videoplazaPostroll) {
            // Seeking away from an ended media restarts playback; start() clears playBackEnded
            // before it calls seekTo(), so this does not call start() again from there.
            if (playBackEnded && mVideoControls != null && millis > 0) {
                mVideoControls!!.setLoading(false)
                mVideoControls!!.updatePlaybackState(true)
                start()
                playBackEnded = false
            }
        }
        // Clears seekTomilliSecondsRequested so start() does not seek to it again.
        videoViewImpl!!.seekTo(millis, manual)
        seekTomilliSecondsRequested = 0
    }

    fun setAllowReadScte35(allow: Boolean) {
        videoViewImpl!!.setAllowReadScte35(allow)
    }

    fun setAspectRatioView(aspectRatioView: AspectRatioFrameLayout?) {
        this.aspectRatioView = aspectRatioView
    }

    fun setAudioAttributes(attributes: AudioAttributes, handleWakeLock: Boolean) {
        videoViewImpl!!.setAudioAttributes(attributes, handleWakeLock)
    }


    /**
     * Requires the listener mux, so only after initWithoutView(); setup() registers this view.
     */
    fun setBitrateListener(@Nullable listener: BitrateListener?) {
        listenerMux!!.o = listener
    }

    /**
     * Replaces any other controls, hides their containers and binds them to this view; adding them
     * happens in a posted applySetControls() call. Null removes the controls, and the touch
     * listener is rebuilt either way.
     */
    fun setControls(@Nullable controls: VideoControls?) {
        if (mVideoControls != null && mVideoControls != controls) {
            removeView(mVideoControls)
        }
        if (controls != null) {
            mVideoControls = controls
            if (controls.controlsContainer != null) {
                controls.controlsContainer!!.visibility = View.GONE
            }
            if (mVideoControls!!.textContainer != null) {
                mVideoControls!!.textContainer!!.visibility = View.GONE
            }
            controls.setVideoView(this)
            post { applySetControls(controls) }
            mVideoControls!!.showSystemUI()
        } else {
            removeView(mVideoControls)
            mVideoControls = null
        }
        setTouchListener()
    }

    /**
     * Tells the VideoView what media item it should be using to display
     * the video.
     */
    fun setCurrentMediaItem(mediaItem: MediaItemBasic) {
        // Must precede loading a URI, because setVideoUriAllSets() reads this item's offline,
        // download, live and artwork values.
        currentMediaItem = mediaItem
        currentVideoIsAContent = true

        // An empty DRM provider is passed as "", and an empty license as null.
        if (!TextUtils.isEmpty(mediaItem.drmProvider)) {
            videoViewImpl!!.setDrmProvider(mediaItem.drmProvider)
        } else {
            videoViewImpl!!.setDrmProvider("")
        }

        val license = mediaItem.drmLicense
        if (license != null && license.isNotEmpty()) {
            videoViewImpl!!.setDrmLicense(license)
        } else {
            videoViewImpl!!.setDrmLicense(null)
        }
        // The core player is built for the item URL before any setVideoURI() call.
        videoViewImpl!!.initCorePlayer(Uri.parse(mediaItem.url))
    }

    /**
     * Tears down the current controls fully before creating the leanback or mobile variant with
     * the given layout.
     */
    fun setCustomControls(@LayoutRes layoutResPhone: Int, @LayoutRes layoutResTv: Int) {
        if (mVideoControls != null) {
            mVideoControls!!.destroyDrawingCache()
            mVideoControls!!.invalidate()
            mVideoControls!!.removeAllViews()
            removeView(mVideoControls)
            mVideoControls = null
        }
        setControls(if (DeviceUtil.a(context)) VideoControlsLeanback(context, layoutResTv) else VideoControlsMobile(context, layoutResPhone))
    }

    fun setCustomEnding(customEnding: Boolean) {
        this.customEnding = customEnding
    }

    fun setEmVideoViewListener(eMVideoViewListener: EMVideoViewListener?) {
        emVideoViewListener = eMVideoViewListener
    }

    /**
     * Full width and a 16:9 height, e.g. 1080 px gives 607 px; the FrameLayout params suit a
     * FrameLayout parent.
     */
    fun setFixedLayoutParams() {
        val dm = Resources.getSystem().displayMetrics
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?

        windowManager?.run {
            windowManager.defaultDisplay.getMetrics(dm)
        }
        this.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dm.widthPixels * 9 / 16).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * Loads a URI without the ad failure flags and without updating storedContentVideoUri; on
     * failure the placeholder returns and loading stops.
     */
    fun setForceVideoURI(videoUri: Uri?) {
        this.videoUri = videoUri
        if (mVideoControls != null) {
            Log.i(TAG, "setvideoUri setLoading... ")
            mVideoControls!!.setLoading(true)
            mVideoControls!!.placeholderImageView?.visibility = View.GONE
        }
        try {
            onSetVideoURI()
            setVideoUriAllSets(videoUri)
        } catch (e: Exception) {
            Log.e(TAG, "trying setVideoUri: " + e.message)
            if (mVideoControls != null) {
                mVideoControls!!.placeholderImageView?.visibility = View.VISIBLE
                mVideoControls!!.setLoading(false)
            }
        }
    }

    /**
     * Abandons focus under the old setting, so nothing is released when focus handling was already
     * off.
     */
    fun setHandleAudioFocus(value: Boolean) {
        audioFocusHelper.abandonFocus()
        handleAudioFocus = value
    }

    /**
     * Requires the listener mux; unlike the listener setters below, this throws before
     * initWithoutView().
     */
    fun setId3MetadataListener(@Nullable listener: MetadataListener?) {
        listenerMux!!.i = listener
    }

    fun setLanguageTrack(rendererType: ExoMedia.RendererType?, id: Int) {
        videoViewImpl!!.setTrack(rendererType, id)
    }

    fun setLanguageTrack(id: String?) {
        videoViewImpl!!.setTrack(ExoMedia.RendererType.AUDIO, id)
    }

    fun setMaxQuality(quality: Int) {
        videoViewImpl!!.setMaxQuality(quality)
    }

    fun setMeasureBasedOnAspectRatioEnabled(enabled: Boolean) {
        videoViewImpl!!.setMeasureBasedOnAspectRatioEnabled(enabled)
    }

    /**
     * Lets the screen turn off, then runs the full end sequence with plugin completion.
     */
    fun setMediaPlaybackEnded() {
        keepScreenOn = false
        onPlaybackEnded(true)
    }


    fun setNoControls() {
        setCustomControls(R.layout.exomedia_default_controls_empty, R.layout.exomedia_default_controls_empty)
    }

    /**
     * The listener setters do nothing before initWithoutView() created the mux.
     */
    fun setOnBufferUpdateListener(inOnBufferUpdateListener: OnBufferUpdateListener?) {
        Log.i(TAG, "setOnBufferUpdateListener")
        if (listenerMux != null) {
            listenerMux!!.f = inOnBufferUpdateListener
        }
    }

    fun setOnCompletionListener(listener: OnCompletionListener?) {
        if (listenerMux != null) {
            listenerMux!!.e = listener
        }
    }

    fun setOnErrorListener(listener: OnErrorListener?) {
        if (listenerMux != null) {
            listenerMux!!.h = listener
        }
    }

    fun setOnPlayerChangeListener(listener: OnPlayerStateListener?) {
        if (listenerMux != null) {
            listenerMux!!.c = listener
        }
    }

    fun setOnPreparedListener(listener: OnPreparedListener?) {
        if (listenerMux != null) {
            listenerMux!!.d = listener
        }
    }

    fun setOnSeekCompletionListener(listener: OnSeekCompletionListener?) {
        if (listenerMux != null) {
            listenerMux!!.g = listener
        }
    }

    /**
     * The player surface and this view share the listener, so touches on either reach it.
     */
    override fun setOnTouchListener(l: View.OnTouchListener?) {
        videoViewImpl!!.setOnTouchListener(l)
        super.setOnTouchListener(l)
    }

    fun setOrientationFixed(orientationFixed: Boolean) {
        this.orientationFixed = orientationFixed
    }

    fun setPendingReleaseByBackground(pendingReleaseByBackground: Boolean) {
        this.pendingReleaseByBackground = pendingReleaseByBackground
    }

    fun setPlaybackSpeed(speed: Float) {
        videoViewImpl!!.setPlaybackSpeed(speed)
    }

    fun setPlayerNotificationManager(playerNotificationManager: PlayerNotificationManager?) {
        this.playerNotificationManager = playerNotificationManager
    }

    /**
     * Sets the offset that is added to the position reported by the player
     *
     * @param position The offset in millis
     */
    fun setPositionOffset(position: Int) {
        // Added to every position returned by currentPosition.
        positionOffset = position
    }

    fun setPreviewImage(@Nullable drawable: Drawable?) {
        previewImageView?.setImageDrawable(drawable)
    }

    fun setPreviewImage(@DrawableRes resourceId: Int) {
        previewImageView?.setImageResource(resourceId)
    }

    fun setPreviewImage(@Nullable bitmap: Bitmap?) {
        previewImageView?.setImageBitmap(bitmap)
    }

    fun setPreviewImage(@Nullable uri: Uri?) {
        previewImageView?.setImageURI(uri)
    }


    fun setReachMillis(reachMillis: Long) {
        this.reachMillis = reachMillis
    }

    fun setReachedMillisListener(reachedMillisListener: ReachedMillisListener?) {
        this.mReachedMillisListener = reachedMillisListener
    }

    fun setReleaseOnDetachFromWindow(value: Boolean) {
        releaseOnDetachFromWindow = value
    }

    fun setRetryConnectionWithoutAd(retryConnectionWithoutAd: Boolean) {
        this.retryConnectionWithoutAd = retryConnectionWithoutAd
    }

    fun setScaleType(@NonNull scaleType: ScaleType) {
        videoViewImpl!!.setScaleType(scaleType)
    }

    fun setStopReach(stopReach: Boolean) {
        this.stopReach = stopReach
    }

    fun setSubtitleListener(@Nullable listener: SubtitleListener?) {
        listenerMux!!.n = listener
    }

    /**
     * Reapplies the subtitle size after switching tracks.
     */
    fun setSubtitleTrack(id: String?) {
        videoViewImpl!!.setTrack(ExoMedia.RendererType.CLOSED_CAPTION, id)
        restoreSubtitleTextSize(resources.configuration)
    }


    /**
     * A new TouchListener is installed only while controls exist; without controls the touch
     * listener is cleared.
     */
    open fun setTouchListener() {
        val touchListener = TouchListener(context)
        setOnTouchListener(if (mVideoControls == null) null else touchListener)
    }

    fun setTrackBitrate(bitrate: Int) {
        videoViewImpl!!.setTrack(bitrate)
    }

    fun setTrackQualityParams(width: Int, height: Int, bitrate: Int) {
        videoViewImpl!!.setTrack(width, height, bitrate)
    }

    fun setVideoPath(path: String?) {
        setVideoURI(Uri.parse(path))
    }

    /**
     * Sets the rotation of the video surface. This should
     * be the clockwise rotation in degrees
     *
     * @param degrees The degrees of rotation
     */
    fun setVideoRotation(@IntRange(from = 0, to = 360) degrees: Int) {
        videoViewImpl!!.setVideoRotation(degrees, true)
    }

    /**
     * Sets the URI of the video to be displayed and prepares it for playback.
     *
     * @param videoUri The uri to the video or null to remove the video
     */
    fun setVideoURI(@Nullable videoUri: Uri?) {
        // Clears audio and subtitle track selection before switching media.
        setLanguageTrack(null)
        setSubtitleTrack(null)
        // Taps stay blocked until onPrepared() clears the flag.
        blockTouchs = true
        this.videoUri = videoUri
        if (!isPlayingAnAd && videoUri != null) {
            storedContentVideoUri = videoUri
        }
        // Plugins are told before the null check, so even clearing the URI reaches them.
        onSetVideoURI()
        if (videoUri == null || TextUtils.isEmpty(videoUri.toString())) {
            Log.e(TAG, "setvideoUri You can not pass an empty or null uri !!!")
            return
        }
        // A failed ad request consumes its flag here: after a failed preroll the URI is loaded,
        // after a failed midroll nothing is loaded.
        if (fromFailureAdRequestingPreroll || fromFailureAdRequestingMidroll) {
            if (fromFailureAdRequestingPreroll) {
                setVideoUriAllSets(videoUri)
                fromFailureAdRequestingPreroll = false
                Log.i(TAG, "setvideoUri volviendo de fallo de preroll: fromFailureAdRequestingPreroll backUri: $videoUri")
            } else {
                fromFailureAdRequestingMidroll = false
                Log.i(TAG, "setvideoUri no hizo nada: fromFailureAdRequestingMidroll backUri: " + videoUri.toString())
            }
            return
        }
        if (mVideoControls != null) {
            Log.i(TAG, "setvideoUri setLoading... ")
            mVideoControls!!.setLoading(true)
        }
        // On failure the placeholder returns and loading stops; the exception does not propagate.
        try {
            setVideoUriAllSets(videoUri)
        } catch (e: Exception) {
            Log.e(TAG, "trying setVideoUri: " + e.message)
            if (mVideoControls != null) {
                mVideoControls!!.placeholderImageView?.visibility = View.VISIBLE
                mVideoControls!!.setLoading(false)
            }
            return
        }
    }

    /**
     * videoUri is updated only after loading succeeded; plugins are not notified.
     */
    fun setVideoUriSimple(videoUri: Uri?) {
        try {
            if (videoUri != null) {
                Log.i(TAG, "trying setvideoUriSimple to ExoPlayer... " + videoUri.toString())
            }
            if (mVideoControls != null) {
                mVideoControls!!.placeholderImageView?.visibility = View.GONE
            }
            setVideoUriAllSets(videoUri)
            this.videoUri = videoUri
        } catch (e: Exception) {
            Log.e(TAG, "trying setVideoUriSimple: " + e.message)
            if (mVideoControls != null) {
                mVideoControls!!.placeholderImageView?.visibility = View.VISIBLE
            }
            return
        }

    }

    /**
     * Sets the Volume of the media item currently being
     * displayed.
     *
     * @param volume The volume to set on a scale of 0.0 to 1.0
     * @return If the volume was set accordingly
     */
    fun setVolume(@FloatRange(from = 0.0, to = 1.0) volume: Float): Boolean {
        return videoViewImpl!!.setVolume(volume)
    }

    /**
     * Performs all the common setup for the VideoView including the initialization for
     * [VideoControlsMobile] and [VideoControlsLeanback]
     *
     * @param context The context used to setup the view
     * @param attrs   The attributes specified in the view xml (if any)
     */
    fun setup(context: Context, @Nullable attrs: AttributeSet?) {
        // Creates a player when none was found, so the view works before any stub inflation.
        if (videoViewImpl == null) {
            this.videoViewImpl = ExoAudioView(context)
        }
        mEMVideoViewForceSeekOnLive = context.resources.getBoolean(R.bool.emvideoview_force_seek_on_live)

        // Non-draggable views compute the 16:9 height up front.
        if (!AttributeContainer(context, attrs).isDraggable) {
            calculateGlobalHeight()
        }

        // Created before readAttributes(), whose initialization starts the polling runnable that
        // iterates this list.
        pluginList = ArrayList()
        attributeSet = attrs

        // In the layout editor only the player and the plugin list are set up.
        if (isInEditMode) {
            return
        }

        //Retrieves the attributes from the xml file and initializes all the values
        readAttributes(context, attrs)

        setBitrateListener(this)
        restoreSubtitleTextSize(resources.configuration)
        initializeStatusBarHeight()
    }

    /**
     * Shows the controls outside a playing ad and without a pending postroll, hiding them again
     * after 3 s while playing.
     */
    fun showControls() {
        if (mVideoControls != null && !this.isPlayingAnAd() && !videoplazaPostroll) {
            mVideoControls!!.show()
            if (this.isPlaying) {
                mVideoControls!!.hideDelayed(3000)
            }
        }
    }

    fun showPlaceHolderArtwork(value: Boolean) {
        // Acts when no ad slot is flagged, when no slot is playing, or when hiding; a placeholder
        // view must exist.
        if (mVideoControls != null && (!videoplazaPreroll && !videoplazaMidroll && !videoplazaPostroll || playingAdType == "other" || !value) && mVideoControls!!.placeholderImageView != null) {
            // Showing also makes the placeholder's parent and grandparent visible; hiding only
            // hides the placeholder.
            if (value && !videoplazaPostroll) {
                mVideoControls!!.addExtraImagePlaceholderVideoControl(null)
                if (mVideoControls!!.placeholderImageView!!.parent != null) {
                    (mVideoControls!!.placeholderImageView!!.parent as View).visibility = View.VISIBLE
                    if (mVideoControls!!.placeholderImageView!!.parent.parent != null) {
                        (mVideoControls!!.placeholderImageView!!.parent.parent as View).visibility = View.VISIBLE
                    }
                }
            } else {
                mVideoControls!!.placeholderImageView?.visibility = View.GONE
            }
        }
    }

    /**
     * Begins the playback of the current video.
     */
    open fun start() {
        // Starts playback or restarts a completed media, updates controls and plugins, then seeks
        // to a stored, requested or live-edge position.
        Log.d(TAG, "start() called")
        visibility = View.VISIBLE
        isPaused = false
        // An ended media during an ad slot hides the controls first.
        if (playBackEnded && videoplazaActive) {
            manualUpdateVideoControls(false)
        }
        playBackEnded = false
        // Within the completion threshold of the end, restart() replays from the start.
        if (isVideoCompleted()) {
            Log.i(TAG, "onprepared diferencia onPluginCompletion " + abs(currentPosition - duration))
            restart()
        } else {
            if (blockPlayback) {
                blockPlayback = false
                showPlaceHolderArtwork(false)
            }
            // Plugins get onStart when the player was idle and the start is not the TV resume, or
            // when onPrepared() asked for it.
            if (!isPlaying && !genericTvSeekRequested || onPreparing) {
                Log.d(TAG, "onSeek sends onPluginStart")
                onPluginStart()
                onPreparing = false
            } else {
                Log.d(TAG, "onSeek avoid onPluginStart")
            }
            videoViewImpl!!.start()
        }
        keepScreenOn = true
        if (mVideoControls != null) {
            manualUpdateVideoControls(true)
        }


        // Position recovery only for content: the stored position wins, then a requested position,
        // then the live edge when the resource flag is set.
        if (!isPlayingAnAd) {
            if (storedContentPosition > 0) {
                seekTo(storedContentPosition, false)
                Log.d(TAG, "start() recover startOver position: " + storedContentPosition)
                storedContentPosition = 0L
            } else if (this.seekTomilliSecondsRequested != 0) {
                seekTo(this.seekTomilliSecondsRequested.toLong(), false)
                Log.d(TAG, "start() seekTomilliSecondsRequested: $seekTomilliSecondsRequested")
            } else {
                // Requires currentMediaItem when no position is stored or requested.
                if (mEMVideoViewForceSeekOnLive && currentMediaItem!!.isLive) {
                    seekTo(videoViewImpl!!.duration, false)
                    Log.d(TAG, "start() seek to duration: " + videoViewImpl!!.duration)
                }
            }
            showPlaceHolderArtwork(false)
        }
    }

    /**
     * Releases audio focus first; the flag is passed to the player and stopPlayback() uses true.
     */
    fun stopPlayback(value: Boolean) {
        audioFocusHelper.abandonFocus()

        videoViewImpl!!.stopPlayback(value)
        keepScreenOn = false
        if (mVideoControls != null) {
            mVideoControls!!.updatePlaybackState(false)
        }
    }

    fun stopPlayback() {
        stopPlayback(true)
    }

    /**
     * Notifies the plugins that the media is closed and stops the video.
     */
    fun stopVideo() {
        // Plugins hear the close before the player stops.
        onPluginCloseMedia()
        stopPlayback(true)
    }

    /**
     * Suspends the internal player allowing for it to be released.
     */
    fun suspend() {
        // Suspends the player and lets the screen turn off; the controls show a paused state.
        videoViewImpl!!.suspend()
        keepScreenOn = false
        if (mVideoControls != null) {
            mVideoControls!!.updatePlaybackState(false)
        }
    }

    fun trackSelectionAvailable(): Boolean {
        return videoViewImpl!!.trackSelectionAvailable()
    }

    /**
     * Unregistering a receiver that was not registered throws IllegalArgumentException, which is
     * logged.
     */
    fun unlistenNetworkChanges() {
        try {
            context.unregisterReceiver(networkBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, e.message, e)
        }
    }

    /**
     * Stores whole seconds as text, e.g. 125400 ms becomes 125 and then "125.0"; only for content
     * with controls.
     */
    fun updateRealduration() {
        if (!isPlayingAnAd && getCurrentMediaItem() != null && mVideoControls != null) {
            getCurrentMediaItem()!!.duration = (duration / 1000).toFloat().toString()
        }
    }

    /**
     * Requests immersive fullscreen on the activity, then posts the padding and layout reset so it
     * runs after the current layout pass.
     */
    fun windowsFit(activity: Activity?, childView: RelativeLayout?) {
        if (activity != null) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        Handler().post { applyWindowsFit(childView) }
    }

    /**
     * Runs from the post in setControls(), so the controls are added once the view is laid out.
     */
    internal fun applySetControls(videoControls: VideoControls) {
        if (mVideoControls != null) {
            removeView(mVideoControls)
        }
        addVideoControls(videoControls)
        mVideoControls = videoControls
    }

    /**
     * Removes the controls from the root view and from this view, since addVideoControls() may
     * have put them in either, then lets it choose the parent for the new orientation.
     */
    private fun reattachControlsAfterConfig() {
        val viewGroup = rootView as ViewGroup
        viewGroup.removeView(mVideoControls)
        removeView(mVideoControls)
        addVideoControls(mVideoControls)
    }

    /**
     * Shows the placeholder when the media is complete and hides it otherwise.
     */
    private fun updatePlaceholderAfterConfig() {
        showPlaceHolderArtwork(isVideoCompleted())
    }

    /**
     * Clears system window fitting and padding on the controls and the given child, then applies
     * the fixed 16:9 layout.
     */
    internal fun applyWindowsFit(childView: RelativeLayout?) {
        mVideoControls?.run {
            fitsSystemWindows = false
            setPadding(0, 0, 0, 0)
        }
        childView?.run {
            fitsSystemWindows = false
            setPadding(0, 0, 0, 0)
        }
        setFixedLayoutParams()
    }

    /**
     * Only with a listener and no ad playing: clears the postroll flag and ends the media.
     */
    private fun onEmptyPostroll() {
        val listener = emVideoViewListener
        if (listener != null && !isPlayingAnAd) {
            listener.onEmptyPostroll()
            videoplazaPostroll = false
            setMediaPlaybackEnded()
        }
    }

    /**
     * Uses the same ad filter as onPluginCompletion().
     */
    private fun onPluginPause() {
        for (plugin in pluginList!!) {
            if (plugin != null && !(isPlayingAnAd && (!isPlayingAnAd || !plugin.isAdPlaying()))) {
                plugin.onPause(this)
            }
        }
    }

    private fun onPluginSeekTo(millis: Long) {
        for (plugin in pluginList!!) {
            if (plugin != null && !(isPlayingAnAd && (!isPlayingAnAd || !plugin.isAdPlaying()))) {
                plugin.onSeekTo(this, millis)
            }
        }
    }

    /**
     * Notifies filtered plugins, then the current ad when it has a URI.
     */
    private fun onPluginStart() {
        for (plugin in pluginList!!) {
            if (plugin != null && !(isPlayingAnAd && (!isPlayingAnAd || !plugin.isAdPlaying()))) {
                plugin.onStart(this)
            }
        }
        if (currentAd?.uri != null) {
            Log.i(TAG, "onPluginStart con publi...")
            this.currentAd!!.onStart()
        }
    }

    /**
     * Replays onOpenMedia to every plugin, but only for content.
     */
    private fun onReStart() {
        if (!isPlayingAnAd) {
            for (plugin in pluginList!!) {
                if (plugin != null) {
                    plugin.onOpenMedia(this)
                }
            }
        }
    }

    /**
     * Uses the same ad filter as onPluginCompletion().
     */
    private fun onSetVideoURI() {
        for (plugin in pluginList!!) {
            if (plugin != null && !(isPlayingAnAd && (!isPlayingAnAd || !plugin.isAdPlaying()))) {
                plugin.onSetVideoUri(this)
            }
        }
        Log.i(TAG, "onSetVideoURI setVideoUri de ad?: ")
    }

    /**
     * Keeps currentAd while paused, so a paused ad keeps its callbacks; every ad flag is cleared.
     */
    private fun resetRelatedAdFlow() {
        if (!isPaused) {
            currentAd = null
        }
        isPlayingAnAd = false
        fromFailureAdRequestingPreroll = false
        videoplazaPreroll = false
        videoplazaMidroll = false
        videoplazaPostroll = false
    }

    private fun restoreSubtitleTextSize(newConfig: Configuration) {
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            // A custom size of 0 means none. The default dimension in px is divided by the
            // scaledDensity, e.g. 48 px at 2.625 gives 18 sp.
            if (extraLandscapeSubtitleSize != 0) {
                updateSubtitleSize(extraLandscapeSubtitleSize)
                return
            }
            // Skipped when scaledDensity is not positive, avoiding a division by zero.
            if (Resources.getSystem().displayMetrics.scaledDensity > 0f) {
                val dimension = resources.getDimension(R.dimen.e_emvideoview_landscape_subtitle_size).toInt()
                val value = Resources.getSystem().displayMetrics.scaledDensity
                updateSubtitleSize((dimension / value).toInt())
            }
        } else if (extraPortraitSubtitleSize != 0) {
            updateSubtitleSize(extraPortraitSubtitleSize)
        } else if (Resources.getSystem().displayMetrics.scaledDensity > 0f) {
            val dimension2 = resources.getDimension(R.dimen.e_emvideoview_portrait_subtitle_size).toInt()
            val value2 = Resources.getSystem().displayMetrics.scaledDensity
            updateSubtitleSize((dimension2 / value2).toInt())
        }
    }

    /**
     * After a finished preroll, content is loaded only when no URI is set, at the requested or
     * stored position; after a failed preroll request it is reloaded without a seek.
     */
    private fun resumeContentAtBeginning(informVideoplaza: Boolean) {
        videoplazaPreroll = false
        if (!informVideoplaza) {
            if (getVideoUri() == null) {
                setVideoURI(storedContentVideoUri)
                // The position comes from seekTomilliSecondsRequested when non-zero, otherwise
                // storedContentPosition; seekTo() then subtracts 400 ms.
                seekTo((if (seekTomilliSecondsRequested != 0) seekTomilliSecondsRequested.toLong() else storedContentPosition).toInt().toLong(), false)
            }
            Log.i(TAG, "resumeContentFromStored se acabó el preroll me voy al contenido: $storedContentVideoUri")
            Log.i(TAG, "resumeContentFromStored se acabó el preroll me voy al contenido at: $storedContentPosition")
        } else {
            setVideoURI(storedContentVideoUri)
        }
        storedContentPosition = 0L
    }

    /**
     * After a postroll, a stored position above 100 ms ends the media first; with controls
     * present, content reloads at the item's end.
     */
    private fun resumeContentAtPostRoll() {
        Log.i(TAG, "videoplaza videocontrol resumeContentFromStored venimos de un postroll o no hay publi, nos quedamos con el vídeo en el final de la reproducción")
        Log.i(TAG, "should videoplazaPostroll: $videoplazaPostroll")

        if (videoplazaPostroll && storedContentPosition > 100) {
            onPlaybackEnded(true)
        }
        if (videoplazaPostroll) {
            adVideoUri = null
            if (mVideoControls != null) {
                setVideoURI(storedContentVideoUri)
                // The item duration is in seconds, e.g. 125.0 gives 125000 ms, which seekTo()
                // turns into 124600.
                seekTo((getCurrentMediaItem()!!.getDuration().toInt() * 1000).toLong(), false)
            }
        }
    }

    /**
     * A media counts as content only when no preroll, midroll or postroll flag is set.
     */
    private fun setKindOfCurrentVideoJustCompleted() {
        currentVideoIsAContent = !(videoplazaPreroll or videoplazaMidroll or videoplazaPostroll)
    }

    /**
     * A non-empty value resets the layouts: audio or video layout by isAudio, and the legacy video
     * layout.
     */
    private fun setNewAttributes(api: String?) {
        if (!TextUtils.isEmpty(api)) {
            if (!isAudio) {
                attributeContainerStored!!.apiImplResourceId = R.layout.exomedia_video_view
            } else {
                attributeContainerStored!!.apiImplResourceId = R.layout.exomedia_audio_view
            }
            attributeContainerStored!!.apiImplLegacyResourceId = R.layout.exomedia_video_view_legacy
        }
    }

    private fun setPlayerToNotificationManager(player: Player?) {
        playerNotificationManager?.setPlayer(player)
    }

    /**
     * Applies the item's offline and download settings before the URI, then the live flag, artwork
     * and notification player; currentMediaItem must be set.
     */
    private fun setVideoUriAllSets(videoUri: Uri?) {
        videoViewImpl!!.setOffLineCacheDir(currentMediaItem!!.offLineCacheDir)
        videoViewImpl!!.setPlayFromOffline(currentMediaItem!!.playFromOffline)
        videoViewImpl!!.setDownloadId(currentMediaItem!!.downloadId)
        videoViewImpl!!.setVideoUri(videoUri)
        videoViewImpl!!.setLiveContent(currentMediaItem!!.isLive)
        configureRadioType(currentMediaItem!!.isAudio, currentMediaItem!!.imageUrl)
        setPlayerToNotificationManager(videoViewImpl!!.exoPlayer)
    }

    private fun updateSubtitleSize(subtitleSize: Int) {
        if (mVideoControls != null) {
            if (mVideoControls!!.subTitleTextView != null) {
                mVideoControls!!.subTitleTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleSize.toFloat())
            }
        }
    }

    private fun initializeStatusBarHeight() {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        }
    }

    /**
     * Whether the device reports itself as a TV; checkStartTvFlow() and checkEndsTvFlow() act only
     * then.
     */
    private val isGenericTv: Boolean
        get() = DeviceProperties.isTv(context)

    /**
     * Allows for interception and handling of basic touch events, which in turn allows for
     * showing/hiding and use of the media controls
     */
    open inner class TouchListener(context: Context) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {
        // Raw touch events go to this detector, which calls back onSingleTapConfirmed().
        protected var gestureDetector: GestureDetector = GestureDetector(context, this)

        // Consumes every confirmed tap; outside a playing ad it toggles the controls and, once
        // they are visible and may hide during playback, hides them after 3 s.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (blockTouchs) {
                return true
            }

            onTouch()
            if (mVideoControls != null) {
                if (!isPlayingAnAd()) {
                    if (!mVideoControls!!.isVisible) {
                        mVideoControls!!.animateShowHideVideoControls(true)
                    } else {
                        mVideoControls!!.animateShowHideVideoControls(false)
                    }
                    if (isPlaying && mVideoControls!!.isVisible && mVideoControls!!.canViewHide) {
                        mVideoControls!!.hideDelayed(3000)
                    }
                }
            }
            return true
        }

        // Always returns true, so this view consumes every touch it receives.
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(event)
            return true
        }

        // Each tap is reported to the filtered plugins as onAdClicked.
        private fun onTouch() {
            for (plugin in pluginList!!) {
                if (plugin != null && !(isPlayingAnAd && (!isPlayingAnAd || !plugin.isAdPlaying()))) {
                    plugin.onAdClicked(this@EMVideoView)
                }
            }
        }
    }

    /**
     * Handles the events of the player and forwards them to the view, the controls
     * and the plugins.
     */
    open inner class MuxNotifier : ListenerMux.Notifier() {

        /**
         * Stored here; onVideoSizeChanged() below only logs.
         */
        @Nullable
        var videoSizeChangedListener: OnVideoSizeChangedListener? = null

        /**
         * Builds a type-prefixed message for ExoPlaybackException and a cause-based one otherwise;
         * when a cause read with !! is null, the catch keeps the default text.
         */
        private fun getExceptionInfo(ex: Exception): String {
            var errorMessage = "exoplayer caused an exception in getExceptionInfo"
            try {
                if (ex is ExoPlaybackException) {

                    errorMessage = when (ex.type) {
                        ExoPlaybackException.TYPE_SOURCE -> "SOURCE: " + ErrorParser.extractSourceMessage(ex)
                        ExoPlaybackException.TYPE_RENDERER -> "RENDERER: " + ex.rendererException.message
                        ExoPlaybackException.TYPE_UNEXPECTED -> "UNEXPECTED: " + ErrorParser.extractUnexpectedMessage(ex)
                        ExoPlaybackException.TYPE_REMOTE -> "REMOTE: " + ex.cause!!
                        else -> "EXOPLAYBACK: " + ex.cause!!
                    }
                } else {
                    errorMessage = "CAUSE: " + ex.cause!!
                }
            } catch (e: Exception) {
                // keeps the default message
            }

            return errorMessage
        }

        /**
         * Posted by onSeekComplete() to clear the placeholder 150 ms after the seek finished.
         */
        internal fun hidePlaceholderOnSeek() {
            if (mVideoControls != null) {
                mVideoControls!!.placeholderImageView?.visibility = View.GONE
            }
        }

        /**
         * Buffering is always reported to plugins; the controls show loading unless the media is
         * complete, where they are only made visible.
         */
        override fun mustShowProgressLoadingByFreezing(value: Boolean) {
            Log.i(TAG, "mustShowProgressLoadingByFreezing: $value")
            Log.i(TAG, "currentAd: $currentAd")
            onPluginBufferChange(value)

            if (!isVideoCompleted()) {
                if (mVideoControls != null) {
                    mVideoControls!!.setLoading(value)
                }
            } else {
                if (mVideoControls != null) {
                    mVideoControls!!.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Shows a paused button and notifies every plugin, without the ad filter.
         */
        override fun onAudioFocusLost() {
            if (mVideoControls != null) {
                mVideoControls!!.updatePlayPauseImage(false)
            }
            for (plugin in pluginList!!) {
                plugin.onAudioFocusLost()
            }
        }

        /**
         * Records the exception, reports an error string to plugins, stops playback, then
         * schedules a reconnect or a new prepare depending on the cause.
         */
        override fun onExoPlayerError(player: ExoMediaPlayer?, e: Exception) {
            var errorMessage = "UNKNOWN HOST: exoplayer caused an exception"
            FirebaseCrashlytics.getInstance().recordException(e)
            var parsed = false
            try {
                errorMessage = getExceptionInfo(e)
                parsed = true
            } catch (re: Exception) {
                re.printStackTrace()
            } finally {
                // Outcomes: parsed with unknown host adds the "UNKNOWN HOST: " prefix, parsed
                // otherwise keeps the parsed text; unparsed keeps the unknown host default or a
                // generic text.
                val unknownHost = e.cause?.cause is UnknownHostException
                // Without the parsed info only an unknown host keeps the default message
                val errorCaused = if (parsed) {
                    if (unknownHost) "UNKNOWN HOST: $errorMessage" else errorMessage
                } else {
                    if (unknownHost) errorMessage else "exoplayer caused an exception"
                }
                onPluginError(errorCaused)
                stopPlayback()
                // For an unknown host the position is stored for resumption. With any network
                // connected the first reconnect since the last connectivity change or prepared
                // media happens now.
                // Otherwise it waits for the connectivity receiver, which only runs while
                // registered by listenNetworkChangesIfNecessary().
                if (e.cause?.cause is UnknownHostException) {
                    Log.e(TAG, "onExoPlayerError: UnknownHost at position $currentPosition", e.cause)
                    connectionError = true
                    storedContentPosition = currentPosition
                    if (checkNetwork() && !unknownHostRetried) {
                        unknownHostRetried = true
                        reconnectAfterNetworkError()
                    }

                }
                // A direct HTTP data source cause saves the position and asks for a retry without
                // ads; any other cause, unknown host included, forces a new prepare.
                if (e.cause is HttpDataSource.HttpDataSourceException) {
                    storedContentPosition = currentPosition
                    connectionError = true
                    retryConnectionWithoutAd = true
                } else {
                    player?.forcePrepare()
                }

            }
        }

        /**
         * An end reported while an ad plays, or away from the end of the duration, does not run
         * the end sequence; for content it is logged to Crashlytics.
         */
        override fun onMediaPlaybackEnded() {
            Log.i(TAG, "onMediaPlaybackEnded isPlayingAnAd " + isPlayingAnAd)

            if (!isPlayingAnAd && isVideoCompleted()) {
                Log.i(TAG, "onMediaPlaybackEnded")
                setMediaPlaybackEnded()
            } else {
                Log.i(TAG, "fake onMediaPlaybackEnded, no lanzo onPlaybackEnded")
                if (!isPlayingAnAd) {
                    FirebaseCrashlytics.getInstance().log("Streamapp:MediaPlaybackEnded: Error at video End")
                }
            }
        }

        override fun onPlayerStateChange(playWhenReady: Boolean) {
            super.onPlayerStateChange(playWhenReady)
        }

        /**
         * Reports open and prepared to plugins, stores the real duration and unblocks touches
         * before deciding whether to start.
         */
        override fun onPrepared() {
            // A prepared media allows one immediate reconnect again after a later unknown host.
            unknownHostRetried = false
            setBitrateListener(this@EMVideoView)
            onPluginOpenMedia()
            onPluginPrepared()
            updateRealduration()
            blockTouchs = false

            if (mVideoControls != null) {
                mVideoControls!!.setDuration(duration)
                mVideoControls!!.finishLoading()
            }
            // Starts unless playback is blocked or a preroll is pending; otherwise, with controls,
            // the player pauses and shows the controls, and the placeholder only for a pending
            // preroll.
            if (!blockPlayback && !videoplazaPreroll) {
                if (isPlaying) {
                    // start() skips onPluginStart for a playing player, so this flag forces it.
                    onPreparing = true
                }
                start()
            } else if (mVideoControls != null) {
                videoViewImpl!!.pause()
                mVideoControls!!.updatePlayPauseImage(false)
                mVideoControls!!.show()
                if (!blockPlayback) {
                    showPlaceHolderArtwork(true)
                }
            }
            if (mVideoControls != null && !isPlayingAnAd) {
                mVideoControls!!.setLoading(false)
            }
            // Shows the controls for normal playback and keeps them shown while blocked.
            if (mVideoControls != null) {
                manualUpdateVideoControls(!blockPlayback)
                if (blockPlayback) {
                    mVideoControls!!.show()
                }
            }
        }

        override fun onPreviewImageStateChanged(visible: Boolean) {
            previewImageView?.visibility = if (visible) View.VISIBLE else View.GONE
        }


        /**
         * Sends seek completion to plugins unless the seek came from checkEndsTvFlow(), then
         * clears the loader and hides the controls after 3 s while playback continues.
         */
        override fun onSeekComplete() {
            Log.i(TAG, "restart: trackeo onSeekComplete")
            if (!genericTvSeekRequested) {
                Log.i(TAG, "onSeekComplete sends onPluginSeekCompletionPlugin")
                onPluginSeekCompletionPlugin()
            } else {
                Log.i(TAG, "onSeekComplete avoid onPluginSeekCompletionPlugin")
            }
            if (mVideoControls != null) {
                mVideoControls!!.finishLoading()
                Log.i(TAG, "onSeekComplete ")
                if (!playBackEnded && mVideoControls!!.visibility == View.VISIBLE) {
                    mVideoControls!!.hideDelayed(3000)
                }
                val placeholderImageView = mVideoControls!!.placeholderImageView
                if (!isVideoCompleted() && placeholderImageView != null && placeholderImageView.visibility == View.VISIBLE) {
                    Log.i(TAG, "onSeekComplete limpio cartela")
                    // The placeholder clears only when the media is not complete, 150 ms later.
                    Handler().postDelayed({ hidePlaceholderOnSeek() }, 150)
                    playBackEnded = false
                } else {
                    Log.i(TAG, "onSeekComplete no limpio cartela")
                }
                mVideoControls!!.setUpdateOnSeekCompleteAttributes(isPlaying)
            }
            // The TV seek flag ends here, so later seeks reach the plugins again.
            genericTvSeekRequested = false
        }

        /**
         * Seeking to within the completion threshold of the end runs an end sequence: placeholder,
         * paused state, playBackEnded, stopped player and plugin completion.
         */
        override fun onSeekCompletion() {
            Log.i(TAG, "restart: muxNotifier onSeekCompletion")

            if (mVideoControls != null) {
                mVideoControls!!.setLoading(false)
            }
            if (!genericTvSeekRequested) {
                onPluginSeekCompletionPlugin()
                Log.i(TAG, "onSeekCompletion sends onPluginSeekCompletionPlugin")
            } else {
                Log.i(TAG, "onSeekCompletion avoid onPluginSeekCompletionPlugin")
            }
            if (isVideoCompleted()) {
                Log.i(TAG, "onSeekCompletion buscando con el vídeo al final de su reproducción")
                showPlaceHolderArtwork(true)
                if (!videoplazaActive) {
                    mVideoControls?.setLoading(false)
                }
                mVideoControls?.updatePlaybackState(false)
                pollRepeater.b()
                playBackEnded = true
                videoViewImpl!!.stopPlayback(true)
                onPluginCompletion()
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int, rotation: Int, pixelRatio: Float) {
            Log.i(TAG, "height: $height")
        }

        /**
         * True when the position plus the leeway reaches the duration and no postroll is pending,
         * e.g. 59000 + 1000 reaches 60000.
         */
        override fun shouldNotifyCompletion(endLeeway: Long): Boolean {
            return currentPosition + endLeeway >= duration && !videoplazaPostroll
        }
    }

    /**
     * Reads the EMVideoView attributes by index: 3 default controls, 4 surface backing, 0
     * draggable, 2 audio, 7 layout. Each construction also writes isAudio of the outer view.
     */
    open inner class AttributeContainer(@NonNull context: Context, @Nullable attrs: AttributeSet?) {
        internal var useDefaultControls = false
        private var useSurfaceViewBacking = false
        internal var isDraggable = false
        internal var apiImplResourceId = R.layout.exomedia_video_view
        internal var apiImplLegacyResourceId = R.layout.exomedia_video_view_legacy

        init {
            attrs?.run {
                val typedArray = context.obtainStyledAttributes(this, R.styleable.EMVideoView)
                typedArray?.run {
                    useDefaultControls = getBoolean(3, useDefaultControls)
                    useSurfaceViewBacking = getBoolean(4, useSurfaceViewBacking)
                    isDraggable = getBoolean(0, isDraggable)
                    isAudio = getBoolean(2, isAudio)
                    apiImplResourceId = if (!isAudio) {
                        R.layout.exomedia_video_view
                    } else {
                        R.layout.exomedia_audio_view
                    }
                    // Both layout ids come from index 7 when it is present; the audio or video
                    // layout and the legacy layout are the defaults.
                    apiImplResourceId = getResourceId(7, apiImplResourceId)
                    apiImplLegacyResourceId = getResourceId(7, R.layout.exomedia_video_view_legacy)
                    recycle()
                }
            }
        }
    }


    /**
     * Pauses on focus loss and restarts on gain only when a start was requested without focus or
     * the pause came from a loss; all of it is bypassed while handleAudioFocus is false.
     */
    inner class AudioFocusHelper : AudioManager.OnAudioFocusChangeListener {
        private var currentFocus: Int = AudioManager.AUDIOFOCUS_NONE

        private var startRequested: Boolean = false
        private var pausedForLoss: Boolean = false

        override fun onAudioFocusChange(focusChange: Int) {
            // A repeated focus value is ignored, so only changes trigger a pause or a start.
            if (!handleAudioFocus || currentFocus == focusChange) {
                return
            }

            currentFocus = focusChange
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> {
                    if (startRequested || pausedForLoss) {
                        start()
                        startRequested = false
                        pausedForLoss = false
                    }
                }

                // Only a playing player is paused, so only then does a later gain restart it.
                AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (isPlaying) {
                    pausedForLoss = true
                    pause()
                }
            }
        }

        /**
         * Attempts to acquire the audio focus
         *
         * @return If the audio focus was successfully acquired
         */
        fun requestFocus(): Boolean {
            // Reports success without a request when handling is off or focus is already held.
            if (!handleAudioFocus || currentFocus == AudioManager.AUDIOFOCUS_GAIN) {
                return true
            }

            if (audioManager == null) {
                return false
            }

            //Request audio focus for playback
            val result = audioManager!!.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )

            // A refused request stores a pending start, which the next gain carries out.
            return if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
                currentFocus = AudioManager.AUDIOFOCUS_GAIN
                true
            } else {
                //Wasn't able to gain the audio focus right now, so store a request for it.
                startRequested = true
                false
            }
        }

        /**
         * Attempts to release the audio focus and remove any pending playback request
         *
         * @return If the audio focus was successfully released
         */
        fun abandonFocus(): Boolean {
            if (!handleAudioFocus) {
                return true
            }

            if (audioManager == null) {
                return false
            }

            // Drops any pending start before releasing, so a later focus gain does not start
            // playback.
            startRequested = false
            val result = audioManager!!.abandonAudioFocus(this)
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result
        }
    }
}
