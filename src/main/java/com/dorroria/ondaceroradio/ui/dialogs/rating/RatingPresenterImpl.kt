/*
 * Decides whether to show the app-rating prompt and records rating events. Both checks load the
 * rating config on the io scheduler, then the saved events, map the events to VOs and publish one
 * Boolean to dialogLiveData on the main thread. The init check gates on play events and the follow
 * check on follow events. Both also need the time gates unless suppressInterval is set. The
 * decision rules live in companion functions that take plain values, so they run without Rx, and
 * any load error publishes false.
 */
package com.dorroria.ondaceroradio.ui.dialogs.rating

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetRatingConfigUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetSavedRatingEventsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.SaveRatingEventUseCase
import com.dorroria.shared.entity.RatingConfigVO
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.entity.RatingEventsEnum
import com.dorroria.shared.mapper.RatingConfigMapper
import com.dorroria.shared.mapper.RatingEventMapper
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class RatingPresenterImpl(
    private val ratingConfigUseCase: GetRatingConfigUseCase,
    private val saveRatingEventUseCase: SaveRatingEventUseCase,
    val savedRatingEventsUseCase: GetSavedRatingEventsUseCase,
    val ratingConfigMapper: RatingConfigMapper,
    val ratingEventMapper: RatingEventMapper,
) : BasePresenter(), RatingPresenter {
    val eventLiveData = MutableLiveData<Boolean>()
    /**
     * Receives the outcome of both checks and is exposed as ratingResult; whichever check finishes
     * last overwrites the earlier value.
     */
    val dialogLiveData = MutableLiveData<Boolean>()

    /**
     * The follow check's result stream, the one its error handler resets to false.
     */
    val ratingStateLiveData: MutableLiveData<Boolean>
        get() = eventLiveData

    companion object {
        /**
         * Both gates must pass and both are strict: with minMillisBetweenPrompts 1000 and the last
         * prompt exactly 1000 ms ago, the first gate fails. A null lastRatedAppMillis skips the
         * second gate.
         */
        fun isTimeToShowRating(
            lastRatingPromptDateMillis: Long,
            lastRatedAppMillis: Long?,
            config: RatingConfigVO
        ): Boolean {
            val now = System.currentTimeMillis()
            return (now - lastRatingPromptDateMillis > config.minMillisBetweenPrompts) &&
                    (lastRatedAppMillis == null || now - lastRatedAppMillis > config.minMillisAfterRating)
        }

        /**
         * Passes when either play kind reaches its minimum, and audio plays are counted only if
         * live-header plays fall short. With minHeaderLivePlayEvents 3 and minAudioPlayEvents 5,
         * two header and five audio events pass, while two header and four audio events fail.
         */
        fun hasEnoughPlayEvents(
            config: RatingConfigVO,
            events: List<RatingEventVO>
        ): Boolean {
            val playHeaderLiveEvents = events.count { event ->
                event.ratingEvent == RatingEventsEnum.HEADER_LIVE_PLAY
            }
            if (playHeaderLiveEvents < config.minHeaderLivePlayEvents) {
                val playAudioEvents = events.count { event ->
                    event.ratingEvent == RatingEventsEnum.AUDIO_PLAY
                }
                if (playAudioEvents < config.minAudioPlayEvents) {
                    return false
                }
            }
            return true
        }

        fun hasEnoughFollowEvents(
            config: RatingConfigVO,
            events: List<RatingEventVO>
        ): Boolean {
            val followItemEvents = events.count { event ->
                event.ratingEvent == RatingEventsEnum.FOLLOW_ITEM
            }
            // The comparison is inclusive, so a minFollowEvents of 0 passes even for an empty
            // list.
            return followItemEvents >= config.minFollowEvents
        }
    }

    override fun checkShowRatingDialogOnInit(
        lastRatingPromptDateMillis: Long,
        suppressInterval: Boolean,
        lastRatedAppMillis: Long?,
    ) {
        // Marks where the chain was built so that errors can be traced back to it
        val sharperException = RxSharperException()
        // The flatMap runs after the config emits on the io thread, so the events use case is
        // subscribed there unless it sets its own scheduler.
        addDisposable(
            getRatingConfig()
                .flatMap { config ->
                    savedRatingEventsUseCase.execute().map { events -> config to events.map(ratingEventMapper::toVO) }
                }
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { (config, events) ->
                        dialogLiveData.value =
                            (suppressInterval || isTimeToShowRating(lastRatingPromptDateMillis, lastRatedAppMillis, config)) &&
                                    hasEnoughPlayEvents(config, events)
                    },
                    {
                        // Any failure, including the wrapped load error, sets false rather than
                        // leaving the previous value in place.
                        dialogLiveData.value = false
                    }
                )
        )
    }

    /**
     * Only the config request is moved to io; the mapping to RatingConfigVO runs on the same
     * thread right after it emits.
     */
    private fun getRatingConfig(): Single<RatingConfigVO> =
        ratingConfigUseCase.getRatingConfig()
            .subscribeOn(Schedulers.io())
            .map { entity -> ratingConfigMapper.map(entity) }

    override val ratingResult: MutableLiveData<Boolean>
        get() = dialogLiveData

    override fun saveRatingEvent(ratingEventId: Long?, event: RatingEventVO, callback: (() ->
    Unit)?) {
        // Only a null id triggers a save, and any non-null id returns without saving or running
        // callback. After a successful save, callback runs on the main thread. The empty error
        // handler drops a failed save, so callback is not run in that case.
        if (ratingEventId == null) {
            // Marks where the chain was built so that errors can be traced back to it
            val sharperException = RxSharperException()
            addDisposable(
                saveRatingEventUseCase.execute(ratingEventMapper.map(event))
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            callback?.invoke()
                        },
                        { }
                    )
            )
        }
    }

    override fun checkShowRatingDialogFromFollow(
        lastRatingPromptDateMillis: Long,
        suppressInterval: Boolean,
        lastRatedAppMillis: Long?,
    ) {
        // Marks where the chain was built so that errors can be traced back to it
        val sharperException = RxSharperException()
        addDisposable(
            getRatingConfig()
                .flatMap { config ->
                    savedRatingEventsUseCase.execute().map { events -> config to events.map(ratingEventMapper::toVO) }
                }
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { (config, events) ->
                        dialogLiveData.value =
                            (suppressInterval || isTimeToShowRating(lastRatingPromptDateMillis, lastRatedAppMillis, config)) &&
                                    hasEnoughFollowEvents(config, events)
                    },
                    {
                        // Same fallback as the init check: a failed load sets false.
                        dialogLiveData.value = false
                    }
                )
        )
    }

    /**
     * Passes currentStation as the event id, so the save happens only when currentStation is null.
     */
    override fun submitRating(currentStation: Long?, ratingEvent: RatingEventVO, onError: (() -> Unit)?) =
        saveRatingEvent(currentStation, ratingEvent, onError)

    /**
     * Arguments map by position onto the follow check: currentTime becomes the last prompt time,
     * isLive becomes suppressInterval and currentStation becomes the last rated time.
     */
    override fun hideRatingPrompt(currentTime: Long, isLive: Boolean, currentStation: Long?) =
        checkShowRatingDialogFromFollow(currentTime, isLive, currentStation)

    /**
     * Uses the same positional mapping as hideRatingPrompt, but feeds the play-event check.
     */
    override fun showRatingPrompt(currentTime: Long, isLive: Boolean, currentStation: Long?) =
        checkShowRatingDialogOnInit(currentTime, isLive, currentStation)
}
