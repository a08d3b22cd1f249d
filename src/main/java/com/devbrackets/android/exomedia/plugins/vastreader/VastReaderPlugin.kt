/*
 * Plays VAST audio ads for an EMVideoView through the Google IMA SDK and reports their progress
 * back to the view as named plugin events. When the view is prepared, onPrepared builds the IMA
 * settings, an audio ad display container wrapping the view in a VideoAdPlayerAdapter, an
 * AdsLoader and a VastParser for readerData.vastUrl. A VAST response passed to onAdsResponse or Q
 * becomes an AdsRequest on the main thread, and onAdsManagerLoaded sets up the resulting
 * AdsManager. From then on onAdEvent drives the view's isPlayingAnAd, videoplazaActive and
 * playback state and sends mapped PTAdEvents to it. videoView and readerData must be set before
 * onPrepared, and onVideoViewDetached sets released so that a manager loading later is ignored.
 */
package com.devbrackets.android.exomedia.plugins.vastreader

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.android.exoplayer2.Format
import java.util.concurrent.Executors

/**
 * The plugin is itself the IMA event, error and loaded listener, so the same instance is added to
 * the loader and the manager and later removed through this@VastReaderPlugin.
 */
class VastReaderPlugin() : I3Plugin, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener,
    AdsLoader.AdsLoadedListener {

    companion object {
        var instance: VastReaderPlugin? = null
        /**
         * These strings are the event names passed to videoView.onPluginAdEvent, each together
         * with a PTAdEvent built by eventMapper.
         */
        const val AD_ERROR = "ad_error"
        const val AD_LOADED = "ad_loaded"
        const val AD_STARTED = "ad_started"
        const val AD_PAUSED = "ad_pasue"
        const val AD_RESUMED = "ad_resume"

        const val AD_IMPRESSION = "ad_init_impression"
        const val AD_END_IMPRESSION = "ad_end_impression"
        const val AD_BREAK_START = "ad_init_block"
        const val AD_BREAK_END = "ad_end_block"
    }

    /**
     * Resumes an ad only if PAUSED set adPaused, AD_PROGRESS has not cleared it since, and the
     * view still reports ad playback.
     */
    override fun onSetVideoUri(view: EMVideoView) {
        Log.v(
            "VastReaderPlugin",
            "SetVideoUri called check if there is any pendings ads to reproduce"
        )
        videoView?.let {
            if (adPaused && it.isPlayingAnAd) {
                adsManager?.resume()
            }
        }

    }

    fun onViewAttached(view: EMVideoView) {

    }

    fun onViewVisibilityChanged(view: EMVideoView, visibility: Boolean) {

    }

    fun onPluginAttached(view: EMVideoView) {
    }

    /**
     * released is set first so that onAdsManagerLoaded drops any manager still loading. Clearing
     * adsLoader lets the next onPrepared rebuild the whole IMA setup.
     */
    override fun onVideoViewDetached(view: EMVideoView) {
        released = true
        videoView?.apply {
            isPlayingAnAd = false
        }

        adsManager?.apply {
            removeAdEventListener(this@VastReaderPlugin)
            removeAdErrorListener(this@VastReaderPlugin)
        }

        adDisplayContainer?.apply {
            adContainer.removeAllViews()
            unregisterAllFriendlyObstructions()
            // The loader is released only when a display container exists, because this call sits
            // inside the container's apply block.
            adsLoader?.release()
        }

        readerData = null
        adsManager?.removeAdEventListener(this)
        adsManager?.removeAdErrorListener(this)
        adsManager?.destroy()
        adsManager = null
        imaSdkSettings = null
        adsRequest = null
        videoView = null
        adDisplayContainer = null
        adsLoader = null

    }


    override fun onAdBreakStart(ptAdEvent: PTAdEvent) {
    }

    fun onAdBreakEnd(ptAdEvent: PTAdEvent) {
    }

    /**
     * Live streams add a fixed 1000 ms per call, whatever position is; three calls add 3000.
     * Non-live data is left unchanged.
     */
    override fun onProgress(view: EMVideoView, position: Int) {
        readerData?.apply {
            if (this.isLive) adPlaybackMillis += 1000
        }
    }

    fun onAdPreview(ptAdEvent: PTAdEvent) {

    }


    /**
     * If playbackState is true while an ad is active, the content player is paused and the ad
     * resumed. If it is false, only the ad manager is paused.
     */
    override fun onPlayPauseClicked(videoView: EMVideoView, playbackState: Boolean) {
        if (playbackState) {
            this.videoView?.let {
                if (it.isPlayingAnAd) {
                    it.pause()
                    adsManager?.resume()
                }
            }
        } else {
            adsManager?.pause()
        }
    }

    fun onAdStateChanged(playingAd: Boolean, ptAdEvent: PTAdEvent) {

    }


    fun onPlayingAdTypeSet(playingAdType: String) {

    }

    override fun onPreparing(view: EMVideoView) {
        super.onPreparing(view)
    }

    /**
     * The first call (adsLoader null) builds the IMA objects and sets blockPlayback to true. Later
     * calls copy isPlayingAnAd into blockPlayback.
     */
    override fun onPrepared(view: EMVideoView) {
        Log.v("VastReaderPlugin", "onPrepared Called")
        if (adsLoader == null) {
            val context = view.context
            val settings = imaSdkFactory.createImaSdkSettings()
            imaSdkSettings = settings
            settings?.setDebugMode(false)
            videoView?.let {
                it.blockPlayback = true
                val container =
                    ImaSdkFactory.createAudioAdDisplayContainer(context, VideoAdPlayerAdapter(it))
                // The loader is created only when settings exist. Otherwise adsLoader stays null
                // and the next onPrepared repeats the setup.
                imaSdkSettings?.let { sdkSettings ->
                    val loader = imaSdkFactory.createAdsLoader(context, sdkSettings, container)
                    loader.addAdsLoadedListener(this)
                    loader.addAdErrorListener(this)
                    adsLoader = loader
                }
                adDisplayContainer = container
            }
            // Clearing released lets a view that is prepared again accept a new AdsManager.
            released = false
            // The parser is created here only if readerData was set before preparation.
            readerData?.let {
                vastParser = VastParser(it.vastUrl, this)
            }
        } else {
            videoView?.let {
                it.blockPlayback = it.isPlayingAnAd
            }
        }
    }

    // Requests the ads on the main thread once the VAST response is available
    fun onAdsResponse(adsResponse: String) {
        // The IMA calls are posted to the main looper because the parser can run on an executor
        // thread (see AD_BREAK_FETCH_ERROR). With no loader, the request is built but never sent.
        Handler(Looper.getMainLooper()).post {
            val request = imaSdkFactory.createAdsRequest()
            request.setAdsResponse(adsResponse)
            adsRequest = request
            adsLoader?.requestAds(request)
        }
    }

    fun onStart() {

    }

    fun onBackground() {

    }

    /**
     * While an ad holds the content (contentPaused and isPlayingAnAd), the ad is paused. Otherwise
     * a non-live stream saves currentPosition into storedContentPosition, and a live stream saves
     * nothing.
     */
    override fun onPause(view: EMVideoView) {
        Log.v("VastReaderPlugin", "onPause called")
        videoView?.let {
            if (contentPaused && it.isPlayingAnAd) {
                adsManager?.pause()
            } else {
                readerData?.let { readerData ->
                    if (!readerData.isLive) {
                        it.storedContentPosition = it.currentPosition
                    }
                }
            }
        }
    }

    override fun onResume(view: EMVideoView) {

    }

    override fun onStop() {
    }

    override fun onPluginReset() {

    }

    fun onVideoReset(view: EMVideoView) {

    }

    override fun setPlayingAdType(view: EMVideoView?, playingAdType: String?) {
        super.setPlayingAdType(view, playingAdType)
    }

    fun onAdResumed(playingAd: Boolean, ptAdEvent: PTAdEvent) {

    }

    fun onAdFinished(ptAdEvent: PTAdEvent) {

    }

    fun onAdFailed(ptAdEvent: PTAdEvent) {

    }

    fun onVideoCompleted(view: EMVideoView) {

    }

    fun onContentCompleted(view: EMVideoView) {
        Log.i("VastReaderPlugin", "Player content completed")
    }

    override fun onSeekTo(view: EMVideoView, position: Long) {

    }

    fun onVideoStart(view: EMVideoView) {


    }

    fun onVideoStop(view: EMVideoView) {

    }

    fun onFullscreenChanged(view: EMVideoView) {

    }

    /**
     * The flag records that this plugin paused the ad, so onAudioFocusGained resumes only after a
     * real loss.
     */
    override fun onAudioFocusLost() {
        Log.i("VastReaderPlugin", "onAudioFocusLost")
        audioFocusLost = true
        adsManager?.pause()
    }

    override fun onAudioFocusGained() {
        Log.i("VastReaderPlugin", "onAudioFocusGain")
        // A focus gain with no earlier loss does nothing.
        if (audioFocusLost) {
            audioFocusLost = false
            adsManager?.resume()
        }
    }

    fun onPlayerReady(view: EMVideoView) {

    }

    fun onSeekComplete(view: EMVideoView, position: Long) {

    }

    override fun onFormatChanged(emVideoView: EMVideoView, format: Format?, invalidate: Boolean) {

    }

    override fun isAdPlaying(): Boolean {
        return true
    }

    fun onAdClick(ptAdEvent: PTAdEvent) {

    }

    fun onAdEnded(ptAdEvent: PTAdEvent) {

    }

    /**
     * AD_ERROR is sent only if an ad event has been seen and a statusListener is set, because the
     * mapper needs an AdEvent. onCompleteAdFlow also calls this method directly.
     */
    override fun onAdError(adErrorEvent: AdErrorEvent) {
        Log.e("VastReaderPlugin", adErrorEvent.error.message)
        Log.e("VastReaderPlugin", "init stuck onAdError 1/2 fix flow...")
        lastAdEvent?.let {
            statusListener?.apply {
                val ptAdEvent = eventMapper.map(
                    adEvent = it,
                    errorMessage = adErrorEvent.error.message,
                    type = getCurrentAdType()?.value
                )
                videoView?.onPluginAdEvent(AD_ERROR, ptAdEvent)
            }
        }
        contentPaused = false
        if (videoView != null && videoView?.currentAd != null) {
            adErrorEvent.error.message
        }
        // The ad player adapter is told the ad ended, whether or not an event was sent above.
        val adsPlayer = adDisplayContainer?.player as? VideoAdPlayerAdapter
        adsPlayer?.notifyAdEnded()
    }

    var imaSdkSettings: ImaSdkSettings? = null
    val imaSdkFactory = ImaSdkFactory.getInstance()

    var adsLoader: AdsLoader? = null
    var adsManager: AdsManager? = null
    /**
     * contentPaused starts as true and is cleared by CONTENT_RESUME_REQUESTED and onAdError.
     */
    var contentPaused = true
    var adPlaybackMillis: Long = 0
    var videoView: EMVideoView? = null
    var readerData: VastReaderData? = null
    var adDisplayContainer: AdDisplayContainer? = null
    var adsRequest: AdsRequest? = null
    var adPaused: Boolean = false
    var released: Boolean = false
    /**
     * Cleared by releaseAdsManager, after which onAdError sends nothing.
     */
    var lastAdEvent: AdEvent? = null
    /**
     * Example: LOADED sets this flag. CONTENT_RESUME_REQUESTED then calls resumeContentPlayback,
     * which only clears the flag. ALL_ADS_COMPLETED calls releaseAdsManager, and its
     * resumeContentPlayback starts the content.
     */
    var pendingResume = false
    var audioFocusLost = false

    val eventMapper = PTAdEventMapper()

    private fun resumeContentPlayback() {
        if (!pendingResume) {
            videoView?.isPlayingAnAd = false
            videoView?.start()
        } else {
            pendingResume = false
        }
    }

    override fun onAdEvent(adEvent: AdEvent) {
        Log.i("VastReaderPlugin", "AdEvent Type: ${adEvent.type}")
        // Every event is recorded before it is handled, so a later onAdError can map it.
        lastAdEvent = adEvent
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                pendingResume = true
                // Sends AD_BREAK_START and then AD_LOADED. The vri is looked up by the ad's pod
                // position, so LOADED events here must carry an ad.
                adsManager?.start()
                statusListener?.apply {
                    val ptAdEvent =
                        eventMapper.map(adEvent, type = getCurrentAdType()?.value)
                    videoView?.onPluginAdEvent(
                        AD_BREAK_START,
                        ptAdEvent
                    )
                }
                statusListener?.apply {
                    val ptAdEvent = eventMapper.map(
                        adEvent,
                        vri = vastParser?.vris?.get(adEvent.ad!!.adPodInfo.adPosition),
                        type = getCurrentAdType()?.value
                    )
                    videoView?.onPluginAdEvent(
                        AD_LOADED,
                        ptAdEvent
                    )
                }
            }

            // Pauses the content and marks the view as playing an ad before calling
            // onPluginPrepared, so onPause and onPlayPauseClicked route to the ad manager.
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                videoView?.pause()
                contentPaused = true

                videoView?.apply {
                    videoplazaActive = true
                }
                videoView?.isPlayingAnAd = true
                videoView?.onPluginPrepared()
            }

            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                // The view's handler is told about the state change only when a statusListener is
                // set. The flags below are cleared either way.
                statusListener?.apply {
                    videoView?.apply {
                        isPlayingAnAd = false
                        videoplazaActive = false
                        handler?.apply {
                            handlesOnPauseResumeVideo(false)
                        }
                    }

                }
                resumeContentPlayback()
                contentPaused = false

                videoView?.videoplazaActive = false
                videoView?.onPluginPrepared()
                videoView?.isPlayingAnAd = false
            }

            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                releaseAdsManager()
            }

            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                // Runs the parser again on a new single-thread executor. shutdown lets the queued
                // task finish and then ends the thread.
                vastParser?.apply {
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute(this)
                    executor.shutdown()
                }
                statusListener?.apply {
                    val ptAdEvent =
                        eventMapper.map(
                            adEvent,
                            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR.name,
                            type = getCurrentAdType()?.value
                        )
                    videoView?.onPluginAdEvent(AD_ERROR, ptAdEvent)
                }
            }

            AdEvent.AdEventType.CLICKED -> {
                statusListener?.apply {
                    val ptAdEvent = eventMapper.map(
                        adEvent,
                        type = getCurrentAdType()?.value
                    )
                }
            }

            AdEvent.AdEventType.PAUSED -> {
                adPaused = true
                statusListener?.apply {
                    val ptAdEvent = eventMapper.map(
                        adEvent,
                        type = getCurrentAdType()?.value
                    )
                    videoView?.onPluginAdEvent(AD_PAUSED, ptAdEvent)
                }
            }

            AdEvent.AdEventType.RESUMED -> {
                statusListener?.apply {
                    val ptAdEvent = eventMapper.map(
                        adEvent,
                        type = getCurrentAdType()?.value
                    )
                    videoView?.onPluginAdEvent(AD_RESUMED, ptAdEvent)
                }

            }

            AdEvent.AdEventType.STARTED -> {
                videoView?.isPlayingAnAd = true
                videoView?.apply {
                    videoplazaActive = true
                }
                // The event is mapped even without a listener. With adPosition 2 of totalAds 3,
                // the view shows "2/3".
                val ptAdEvent = eventMapper.map(
                    adEvent,
                    type = getCurrentAdType()?.value
                )
                statusListener?.apply {
                    val adPositionText = "${ptAdEvent.adPosition}/${ptAdEvent.totalAds}"
                    videoView?.videoViewImpl?.playerVadAdState?.setAdPosition(adPositionText)
                    videoView?.onPluginAdEvent(AD_STARTED, ptAdEvent)
                }
                statusListener?.apply {
                    videoView?.onPluginAdEvent(AD_IMPRESSION, ptAdEvent)
                }
            }

            AdEvent.AdEventType.COMPLETED -> {
                Log.v("VastReaderPlugin", "AUTO vast COMPLETED")
                onCompleteAdFlow(adEvent)
            }

            AdEvent.AdEventType.AD_PROGRESS -> {
                // A progress tick means the ad is running, so adPaused is cleared and the ad flags
                // are raised again if something cleared them mid-ad.
                adPaused = false
                videoView?.apply {
                    if (!isPlayingAnAd) {
                        Log.v("VastReaderPlugin", "AD_PROGRESS set isPlayingAnAd to true")
                        isPlayingAnAd = true
                        videoplazaActive = true
                    }
                }
                // If the view already reports the video as completed while progress still arrives,
                // the completion flow runs from here.
                if (videoView?.isVideoCompleted() == true) {
                    Log.v("VastReaderPlugin", "AUTO vast AD_PROGRESS redirect to complete...")
                    onCompleteAdFlow(adEvent)
                }

            }

            else -> {
            }

        }
    }

    var vastParser: VastParser? = null
    var statusListener: VastAdStatusListener? = null

    /**
     * Sends AD_END_IMPRESSION and then AD_BREAK_END, notifies the view's current ad, and releases
     * the manager on the last ad of a pod.
     */
    private fun onCompleteAdFlow(adEvent: AdEvent) {

        statusListener?.apply {
            val ptAdEvent = eventMapper.map(
                adEvent,
                type = getCurrentAdType()?.value,
            )

            videoView?.onPluginAdEvent(AD_END_IMPRESSION, ptAdEvent)

        }

        statusListener?.apply {
            val ptAdEvent =
                eventMapper.map(adEvent, type = getCurrentAdType()?.value)

            videoView?.onPluginAdEvent(AD_BREAK_END, ptAdEvent)
        }

        videoView?.apply {
            currentAd?.onCompletion(this)
        }

        (adDisplayContainer?.player as? VideoAdPlayerAdapter)?.apply {
            // For example, position 3 of 3 releases the manager. If adPodInfo is null, both sides
            // are null and compare equal, so the manager is released too.
            if (adPodInfo?.adPosition == adPodInfo?.totalAds) {
                releaseAdsManager()
            }
        }
        //EMUALTE_STUCK_AD
        val now = System.currentTimeMillis()
        // This is a sliding window of 3000 ms. For completions at 0, 500, 1000, 1500 and 2000 ms,
        // the fifth makes the size 5, which clears the list and raises onAdError. A completion at
        // 3500 would first drop only the one at 0, since the cutoff is 500.
        adEndTimestamps.add(now)
        adEndTimestamps.removeAll { it < now - consecutiveWindowMillis }
        Log.d("VastReaderPlugin", "onCompletion onCompleteAdFlow (${adEndTimestamps.size} en 3s)")
        if (adEndTimestamps.size >= maxConsecutiveCalls) {
            Log.w(
                "VastReaderPlugin",
                "Detected ${adEndTimestamps.size} consecutive calls in less than 3s"
            )
            adEndTimestamps.clear()
            //emite stuck onAdError
            onAdError(stuckAdErrorEvent)
        }
    }

    /**
     * The content is resumed before the manager is destroyed. pendingResume may turn this into
     * just clearing the flag.
     */
    private fun releaseAdsManager() {
        lastAdEvent = null
        resumeContentPlayback()
        adsManager?.apply {
            removeAdEventListener(this@VastReaderPlugin)
            removeAdErrorListener(this@VastReaderPlugin)
            destroy()
            adsManager = null
        }
        videoView?.apply {
            if (isPlayingAnAd) {
                Log.v("VastReaderPlugin", "AD_PROGRESS set isPlayingAnAd to false")
                isPlayingAnAd = false
            }

        }
    }


    /**
     * An ad at content position 0 counts as PREROLL, and any other position, such as 15000, as
     * MIDROLL. With no current ad the result is null, and the mapper receives a null type.
     */
    private fun getCurrentAdType(): AdTypeEnum? {
        return if (adsManager?.currentAd != null) {
            if (videoView?.currentPosition == 0L) {
                AdTypeEnum.PREROLL
            } else {
                AdTypeEnum.MIDROLL
            }
        } else {
            null
        }
    }

    /**
     * Detaches from the loader and the manager and destroys the manager. Unlike
     * onVideoViewDetached, it keeps the loader, the container and the view.
     */
    override fun onDestroy() {
        adsLoader?.apply {
            removeAdsLoadedListener(this@VastReaderPlugin)
            removeAdErrorListener(this@VastReaderPlugin)
        }
        adsManager?.apply {
            removeAdEventListener(this@VastReaderPlugin)
            removeAdErrorListener(this@VastReaderPlugin)
            destroy()
            adsManager = null
        }
    }

    /**
     * After onVideoViewDetached has set released, a manager that arrives later is not kept or
     * initialized.
     */
    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        if (!released) {
            adsManager = adsManagerLoadedEvent.adsManager
            adsManagerLoadedEvent.adsManager!!.addAdErrorListener(this)
            adsManagerLoadedEvent.adsManager!!.addAdEventListener(this)
            val adsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings()
            // Only these audio MP4 MIME types are allowed for ad media.
            adsRenderingSettings.setMimeTypes(
                listOf(
                    "audio/mp4a",
                    "audio/mp4"
                )
            )
            // Sets a 10000 ms (10 s) load timeout for the ad media.
            adsRenderingSettings.setLoadVideoTimeout(10000);
            adsManagerLoadedEvent.adsManager!!.init(adsRenderingSettings)
        }
    }

    ////////EMUALTE_STUCK_AD////////
    private val adEndTimestamps = ArrayList<Long>()
    /**
     * Together with maxConsecutiveCalls, this is the threshold used in onCompleteAdFlow: five
     * completions within 3000 ms.
     */
    private val consecutiveWindowMillis = 3000L // 3 seconds
    private val maxConsecutiveCalls = 5
    private val stuckAdError = AdError(AdError.AdErrorType.LOAD, 400, "Fake AdError for stuck onAdError")
    /**
     * Passed to onAdError when that threshold is reached. It carries a LOAD error with code 400.
     */
    val stuckAdErrorEvent = object : AdErrorEvent {
        override fun getError(): AdError = stuckAdError
        override fun getUserRequestContext(): Any = "Manual trigger context"
    }
    ////////EMUALTE_STUCK_AD////////

    /**
     * Takes the VAST response read by [VastParser.a] and hands it to app.tasks.DispatchRunnable 27 on the
     * main thread, which requests the ads from it, or clears the ad flags and calls [O] when it is blank.
     */
    fun Q(adsResponse: String) {
        // Posts a DispatchRunnable built with 27, the response and this plugin to the main looper,
        // so it runs on the main thread.
        Handler(Looper.getMainLooper()).post(app.tasks.DispatchRunnable(27, adsResponse, this))
    }

    /** Ends the ad flow when there are no ads to play: the ads manager is released and content resumes. */
    fun O() = releaseAdsManager()
}
