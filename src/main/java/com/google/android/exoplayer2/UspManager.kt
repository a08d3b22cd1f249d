/*
 * Turns HLS manifest tags into timed ad and program events for the player's metadata listener.
 * manageManifest sorts each tag into a queue of (tag, delay) events. manageEvents launches one
 * queued event as a delayed WorkManager request tagged with that HLS tag. On success, the shared
 * observer emits a GPIMetadata (ad start, back to live or program change) through MetadataParser
 * and launches the next event. Ad and queue state lives in the companion object, so every instance
 * shares it. setup must run before manageManifest, and onResume must have supplied a
 * LifecycleOwner, or no work result is ever acted on.
 */
package com.google.android.exoplayer2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.devbrackets.android.exomedia.core.listener.MetadataListener
import com.devbrackets.android.exomedia.data.GPIMetadata
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Singleton
class UspManager : DefaultLifecycleObserver {

    private lateinit var _context: Context
    private lateinit var _metadataListener: MetadataListener
    private var _isStartOver: Boolean = false
    private var workRequest: WorkRequest? = null
    private var workManager: WorkManager? = null
    private var workObserver: Observer<WorkInfo>? = null
    /**
     * Pending events as tag and delay in milliseconds. A pair is polled only when a manifest is
     * handled or a previous request succeeds.
     */
    private var eventsQueue: ConcurrentLinkedQueue<Pair<String, Long>> =
        ConcurrentLinkedQueue()
    /**
     * Player positions in milliseconds at which a queued ad is expected to end: current position
     * plus delay plus the whole seconds of plannedDuration.
     */
    private var adsTimeQueue: ConcurrentLinkedQueue<Long> =
        ConcurrentLinkedQueue()

    /**
     * These vars belong to the process, not to an instance. clear resets only the lists and
     * counterId, so isAdsActive, changeProgramPendingTag and lifecycleOwner survive it.
     */
    companion object {
        private const val TAG = "UspManager"
        private const val COMMON_TAG_PART = "#EXT"
        private const val TAG_PROGRAM_DATE_TIME = "#EXT-X-PROGRAM-DATE-TIME:"
        private const val TAG_EXT_X_CUE_IN = "#EXT-X-CUE-IN"
        private const val TAG_SCTE35_CMD = "SCTE35-CMD"
        private const val TAG_SCTE35_OUT = "SCTE35-OUT"
        private const val TAG_IN_CALCULATED_TIME = "#EXT-OUT_TIME"
        private const val TAG_SCTE35_CMD_ID_SSAI = "#EXT-X-DATERANGE:ID=\"3"
        private const val ONE_SECOND_MS = 1000L
        private const val DEFAULT_DURATION = 0.0f
        // Delay used by manageManifest when nothing is buffered and the stream is not a
        // start-over.
        private const val DEFAULT_DELAY = 15000L
        // Wait after returning to live before emitting a program change that arrived during an ad.
        private const val CHANGE_PROGRAM_DELAY_WHEN_AD_IS_RUNNING = 5000L
        private const val ID_SUBSTRING_START_CHARS_INDEX = "ID="
        private const val ID_SUBSTRING_END_CHARS_INDEX = ",START-DATE"
        // Passed unchanged as the first argument of every castSCTE35IntoGPI call.
        private const val magicAbracadabra = "abracadabraSCTE35"
        // Incremented before each GPIMetadata is built, so every emit carries a new id. clear
        // resets it to 0.
        private var counterId: Long = 0L
        // Set when SCTE35-OUT work succeeds and cleared when a CUE-IN or computed end succeeds.
        // While it is set, program changes are held back.
        private var isAdsActive: Boolean = false
        // Full tags already queued, used to skip the same tag or id on later manifest refreshes.
        // They are trimmed as their work succeeds.
        private var enqueuedOutTags: ArrayList<String> = ArrayList()
        private var enqueuedCmdTags: ArrayList<String> = ArrayList()
        // WorkManager ids of the synthetic #EXT-OUT_TIME requests, kept so that a real CUE-IN can
        // cancel the computed ad end.
        private var calculatedOutTimeIds: ArrayList<UUID> = ArrayList()
        private var lifecycleOwner: LifecycleOwner? = null
        // A CMD tag whose program change waited because an ad was running. checkChangeProgram
        // consumes it.
        private var changeProgramPendingTag
                : String? = null
    }

    /**
     * Emits a CHANGE_PROGRAM GPIMetadata built from the tag's date range. counterId is bumped and
     * the pending tag is dropped even when the tag does not parse, and then nothing is emitted.
     */
    private fun changeProgram(tag: String, metadataListener: MetadataListener) {
        Log.i(TAG, "dateRangeChangeProgramFlow")
        counterId += 1L
        changeProgramPendingTag = null
        MetadataParser.obtainDateRangeJson(tag)?.let {
            Log.i(TAG, "dateRangeChangeProgramFlow prepare for program change")
            val gpi = fillGpiChangeProgram(it)
            Log.i(TAG, "dateRangeChangeProgramFlow timeads ${gpi.getTimeads()}")
            MetadataParser.castSCTE35IntoGPI(
                magicAbracadabra,
                gpi,
                metadataListener
            )
        }
    }

    /**
     * Runs after each return to live. It takes the pending CMD tag, clears it so it fires once,
     * and posts the change on the main thread 5000 ms later.
     */
    private fun checkChangeProgram() {
        val tag = changeProgramPendingTag ?: return
        changeProgramPendingTag = null
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ changeProgram(tag, _metadataListener) }, CHANGE_PROGRAM_DELAY_WHEN_AD_IS_RUNNING)
    }

    /**
     * Zero-duration fallback used when a tag cannot be parsed, so manageTag can still read
     * durations.
     */
    private fun createEmptyDataRange() = ExtXDateRange(
        "",
        "",
        DEFAULT_DURATION,
        DEFAULT_DURATION,
        ""
    )

    private fun fillGpiChangeProgram(dataRange: ExtXDateRange) = GPIMetadata(
        "CHANGE_PROGRAM",
        counterId,
        dataRange.plannedDuration.toDouble()
    )

    private fun fillGpiLive() = GPIMetadata(
        "TYPE_LIVE",
        counterId,
        0.0
    )

    private fun fillGpiMetadata(dataRange: ExtXDateRange) = GPIMetadata(
        "TYPE_ADV",
        counterId,
        dataRange.plannedDuration.toDouble()
    )

    /**
     * Truncates before scaling, so 30.9 s gives 30000 ms rather than 30900.
     */
    private fun getMsFromSeconds(sec: Float): Long {
        return (sec.toLong() * ONE_SECOND_MS)
    }

    /**
     * Uses the parsed date range id when there is one, otherwise the raw text between ID= and
     * ,START-DATE.
     */
    private fun getTagId(tag: String): String {

        val dateRangeJson = MetadataParser.obtainDateRangeJson(tag)
        val dateRangeId = dateRangeJson?.id

        if (dateRangeId != null) {
            return dateRangeId
        } else {
            val startIndex =
                tag.indexOf(ID_SUBSTRING_START_CHARS_INDEX) + ID_SUBSTRING_START_CHARS_INDEX.length
            val endIndex = tag.indexOf(ID_SUBSTRING_END_CHARS_INDEX)
            return tag.substring(startIndex, endIndex)
        }

    }

    /**
     * launchWork does nothing while the manager is null, which holds after clear until the next
     * manageManifest.
     */
    private fun initWorkInRequest() {

        if (workManager == null) {
            workManager = WorkManager.getInstance(_context)
        }

    }

    private fun launchWork(
        exoMediaPlayer: ExoMediaPlayer,
        tag: String,
        delayTime: Long
    ) {
        val manager = workManager ?: return

        // The random UUID is both the request id and the key later used to cancel a computed ad
        // end.
        val uniqueWorkName = UUID.randomUUID()
        workRequest = OneTimeWorkRequest.Builder(Ext35ManagerCoroutineWorker::class.java)
            .setId(uniqueWorkName)
            .setInitialDelay(
                delayTime,
                TimeUnit.MILLISECONDS
            ).addTag(tag)
            .build()


        if (tag.startsWith(TAG_IN_CALCULATED_TIME)) {
            calculatedOutTimeIds.add(uniqueWorkName)
        }

        workRequest?.let {
            val initWorkInfo = manager.getWorkInfoByIdLiveData(it.id)
            manager.enqueue(listOf(it))

            // Built once and reused for every request until clear, so it keeps the exoMediaPlayer
            // from the call that built it.
            if (workObserver == null) {
                workObserver = Observer<WorkInfo> {
                    // WorkManager also tags requests with the worker class name, so only a tag
                    // starting with #EXT, SCTE35-OUT or SCTE35-CMD is matched. With none, mTag is
                    // empty and no branch below matches.
                    val mTag =
                        it.tags.firstOrNull { x ->
                            x.startsWith(
                                COMMON_TAG_PART
                            ) || x.startsWith(TAG_SCTE35_OUT) || x.startsWith(TAG_SCTE35_CMD)
                        }
                            .orEmpty()

                    val uid = it.id
                    when {
                        it.state == WorkInfo.State.SUCCEEDED -> {
                            when {
                                mTag.startsWith(TAG_EXT_X_CUE_IN) || mTag.startsWith(
                                    TAG_IN_CALCULATED_TIME
                                ) -> {
                                    // passed
                                    if (isAdsActive) {
                                        isAdsActive = false
                                        restoreLive(_metadataListener)
                                    }
                                    calculatedOutTimeIds.remove(uid)

                                }
                                mTag.startsWith(TAG_SCTE35_OUT) -> {
                                    //passed
                                    isAdsActive = true
                                    startAds(mTag,_metadataListener)

                                    // Keeps the entry just before the passed tag, and the tag
                                    // itself. With [A, B, C, D] and D passed, index 2 removes A
                                    // and B. A tag at index 0 or 1, or one not found (-2), removes
                                    // nothing.
                                    val currentPassedEnqueuedOutTagIndex = enqueuedOutTags.indexOf(mTag) - 1
                                    if (currentPassedEnqueuedOutTagIndex > 0) {
                                        enqueuedOutTags.subList(0, currentPassedEnqueuedOutTagIndex).clear()
                                    }

                                }
                                mTag.startsWith(TAG_SCTE35_CMD) -> {
                                    // passed
                                    val currentPassedEnqueuedCmdTagIndex = enqueuedCmdTags.indexOf(mTag)
                                    if (currentPassedEnqueuedCmdTagIndex > 0) {
                                        enqueuedCmdTags.subList(0, currentPassedEnqueuedCmdTagIndex).clear()
                                    }

                                        // During an ad the change waits for restoreLive, which
                                        // runs it through checkChangeProgram.
                                        if (isAdsActive) {
                                            changeProgramPendingTag = mTag
                                        } else {
                                            changeProgram(mTag,_metadataListener)
                                        }

                                }
                            }
                            // Chains the next event only after a success, so events run one after
                            // another. Each delay counts from when its own request is enqueued.
                            manageEvents(exoMediaPlayer)
                        }
                        // Cancelled or failed work does not call manageEvents, so remaining events
                        // wait for the next manageManifest.
                        it.state == WorkInfo.State.CANCELLED || it.state == WorkInfo.State.FAILED -> {
                            when {
                                mTag.startsWith(TAG_SCTE35_OUT) -> {
                                    // An ad start that never ran still sends the player back to
                                    // live.
                                    restoreLive(_metadataListener)
                                }
                                mTag.startsWith(TAG_IN_CALCULATED_TIME) -> {
                                    //cancelled before ended
                                    calculatedOutTimeIds.remove(uid)
                                }
                            }
                        }
                    }
                }
            }

            // Without an owner from onResume no observer is attached, and no state change is
            // handled.
            lifecycleOwner?.let { owner ->
                workObserver?.let { observer ->
                    initWorkInfo.observe(owner, observer)
                }

            }
        }
    }

    private fun manageEvents(exoMediaPlayer: ExoMediaPlayer) {
        val dataNext = eventsQueue.poll()
        if (dataNext != null) {
            launchWork(
                exoMediaPlayer,
                dataNext.first,
                dataNext.second
            )
        }
    }

    /**
     * A new CMD tag with a non-zero duration and an unseen id is queued. A new OUT tag whose end
     * lies after the program date time, or any OUT during start-over, queues the ad start plus a
     * synthetic end. A CUE-IN is launched at once, and other tags are ignored.
     */
    private fun manageTag(
        tag: String,
        delayTime: Long,
        currentProgramDateTime: Long,
        exoMediaPlayer: ExoMediaPlayer
    ) {
        // A parse failure or a null result becomes the empty range, so the durations below read as
        // zero.
        val safeDataRange = runCatching {
            MetadataParser.obtainDateRangeJson(tag) ?: createEmptyDataRange()

        }.getOrElse { createEmptyDataRange() }

        // duration is preferred, then plannedDuration, else 0.
        val totalDuration = runCatching {
            // A null duration makes !! throw, and getOrElse turns that into 0 without looking at
            // plannedDuration.
            val plannedDuration = safeDataRange.duration;
            if (plannedDuration!! > 0)
                plannedDuration
            else if (safeDataRange.plannedDuration > 0.0F)
                safeDataRange.plannedDuration
            else 0.0F
        }.getOrElse { 0.0f }

        if (!enqueuedCmdTags.contains(tag) && tag.startsWith(TAG_SCTE35_CMD) && !tag.startsWith(
                TAG_SCTE35_CMD_ID_SSAI
            )
        ) {

            val isTagCMDEnqueued = enqueuedCmdTags.any {
                it.startsWith(getTagId(tag))
            }

            // CMD tags without a duration are never queued.
            if (totalDuration != 0.0F && !isTagCMDEnqueued) {
                enqueuedCmdTags.add(tag)
                eventsQueue.add(Pair(tag, delayTime))
            }
        } else if (tag.startsWith(TAG_SCTE35_OUT)) {

            val isTagOutEnqueued = enqueuedOutTags.any {
                it.startsWith(getTagId(tag))
            }
            if (isTagOutEnqueued) return

            // Example: a start date of 1,000,000 ms, a delay of 15,000 ms and a duration of 30.5 s
            // give 1,045,000. The tag is queued only if that is later than the program date time.
            // With no start date the value is 0, so only start-over queues it.
            val absolutePosition = safeDataRange.startDate?.let { it ->
                MetadataParser.parseDate(it) + delayTime + getMsFromSeconds(totalDuration)
            } ?: 0L

            if (absolutePosition > currentProgramDateTime || _isStartOver) {
                enqueuedOutTags.add(tag)
                eventsQueue.add(Pair(tag, delayTime))
                // The end event is launched only after the ad start succeeds, so it fires delay
                // plus plannedDuration after that success unless a CUE-IN cancels it.
                eventsQueue.add(
                    Pair(
                        TAG_IN_CALCULATED_TIME,
                        delayTime + getMsFromSeconds(safeDataRange.plannedDuration)
                    )
                )

                adsTimeQueue.add(exoMediaPlayer.getCurrentPosition() + delayTime + getMsFromSeconds(
                    safeDataRange.plannedDuration
                ))
            }
        } else if (tag.startsWith(TAG_EXT_X_CUE_IN)) {

            // A real CUE-IN cancels the oldest pending computed end and is launched directly,
            // bypassing eventsQueue.
            if (calculatedOutTimeIds.isNotEmpty()) {
                workManager?.cancelWorkById(calculatedOutTimeIds.first())
            }

            launchWork(exoMediaPlayer, tag, delayTime)
        }
    }

    private fun printLogs(player: ExoPlayer) {}

    /**
     * Emits a zero-duration TYPE_LIVE GPIMetadata, then releases any program change held back
     * during the ad.
     */
    private fun restoreLive(metadataListener: MetadataListener) {
        counterId += 1L
        val restoreToLiveGPI = fillGpiLive()
        Log.i(TAG, "dateLiveFlow prepare for live")
        MetadataParser.castSCTE35IntoGPI(
            magicAbracadabra,
            restoreToLiveGPI,
            metadataListener
        )
        checkChangeProgram()

    }

    /**
     * Emits a TYPE_ADV GPIMetadata carrying the tag's plannedDuration. An unparsable tag bumps
     * counterId but emits nothing.
     */
    private fun startAds(tag: String,metadataListener: MetadataListener) {
        Log.i(TAG, "dateRangeAdsFlow try check ads")
        counterId += 1L
        MetadataParser.obtainDateRangeJson(tag)?.let {
            Log.i(TAG, "dateRangeAdsFlow prepare for ads")
            val gpi = fillGpiMetadata(it)
            Log.i(TAG, "dateRangeAdsFlow timeads ${gpi.getTimeads()}")
            MetadataParser.castSCTE35IntoGPI(magicAbracadabra, gpi, metadataListener)
        }

    }


    /**
     * cancelAllWork cancels all of the app's WorkManager work. Nulling workObserver makes the next
     * launch build a new observer.
     */
    fun clear() {
        workManager?.cancelAllWork()
        workManager = null
        workRequest = null
        workObserver = null
        calculatedOutTimeIds.clear()
        enqueuedCmdTags.clear()
        enqueuedOutTags.clear()
        eventsQueue.clear()
        adsTimeQueue.clear()
        counterId = 0L
    }



    fun manageManifest(
        tags: List<String>,
        player: ExoPlayer,
        exoMediaPlayer: ExoMediaPlayer
    ) {
        initWorkInRequest()

        // Uses the last PROGRAM-DATE-TIME in the list, or 0 when there is none.
        val dateTimeProgramTag =
            tags.findLast { it.startsWith(TAG_PROGRAM_DATE_TIME) }?.let {
                MetadataParser.parseDate(it.removePrefix(TAG_PROGRAM_DATE_TIME))
            } ?: 0L


        // Example: 8000 ms buffered outside start-over gives 8000, nothing buffered gives 15000,
        // and start-over always gives 0.
        val currentProgramDateTime = if (player.getTotalBufferedDuration() > 0 && !_isStartOver) player.getTotalBufferedDuration() else {
            if (!_isStartOver) {
               DEFAULT_DELAY
            } else
                0L
        }

        for (tag in tags) {
            Log.d(TAG, tag)
            // The buffered-based value goes in as the delay, and the program date time as the time
            // that OUT tag ends are compared against.
            manageTag(tag, currentProgramDateTime, dateTimeProgramTag,exoMediaPlayer)
        }

        val hasTagSCTE35Out = tags.any { tag ->
            tag.startsWith(TAG_SCTE35_OUT)
        }
        // An ad is running but the manifest no longer carries an OUT tag. The oldest computed end
        // is cancelled and a CUE-IN is launched after the delay to end the ad.
        if (!hasTagSCTE35Out && isAdsActive && !_isStartOver) {

            if (calculatedOutTimeIds.isNotEmpty()) {
                workManager?.cancelWorkById(calculatedOutTimeIds.first())
            }

            launchWork(exoMediaPlayer, TAG_EXT_X_CUE_IN, currentProgramDateTime)
        } else if (!isAdsActive && !hasTagSCTE35Out) {
            // With no ad and no OUT tag, live is re-sent on every manifest, which also releases a
            // pending program change.
            isAdsActive = false
            restoreLive(_metadataListener)
        }
        // Launches one more queued event on every manifest, even while an earlier request is still
        // waiting.
        manageEvents(exoMediaPlayer)
        printLogs(player)
    }

    /**
     * Only start-over streams react: the ad ends, live is sent, and all pending work and queues
     * are dropped.
     */
    fun notifySeek() {
        if (_isStartOver){
            isAdsActive = false
            restoreLive(_metadataListener)
            this.clear()
        }
    }

    /**
     * Must run before manageManifest and before any work completes, because those paths read the
     * lateinit fields.
     */
    fun setup(context: Context,
              metadataListener: MetadataListener,
              isStartOver: Boolean
    ){
        this._context = context
        this._metadataListener = metadataListener
        this._isStartOver = isStartOver
    }

    override fun onCreate(owner: LifecycleOwner) { }

    override fun onDestroy(owner: LifecycleOwner) {
        clear()
    }

    /**
     * Pausing drops all scheduled work. Nothing is rescheduled until the next manifest arrives.
     */
    override fun onPause(owner: LifecycleOwner) {
        clear()
    }

    /**
     * Stores the owner used to observe every later work request.
     */
    override fun onResume(owner: LifecycleOwner) {
        lifecycleOwner = owner
    }

    override fun onStart(owner: LifecycleOwner) { }

    override fun onStop(owner: LifecycleOwner) { }
}
