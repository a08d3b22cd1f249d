/*
 * Tracks which tooltip screens the UI should show and records which ones have been shown, by
 * running the tooltip use cases on the io scheduler and delivering their results on the main
 * thread. checkPendingTooltipScreen loads a screen's stored state, pairs it with the startover
 * call, waits, and pushes the result into pendingTooltipScreens, which the UI reads through
 * getPendingTooltipScreens. removePendingTooltip, disableAllTooltips and enableAllTooltips write
 * state back. Each subscription is registered with addDisposable, and each error goes to
 * handleError, which only logs it.
 */
package com.dorroria.ondaceroradio.ui.dialogs.tooltip

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import com.dorroria.ondaceroradio.usecase.extension.enableSharperLog
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.DisableAllTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.EnableAllTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetStartoverTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.SaveTooltipUseCase
import com.dorroria.shared.entity.AudioPlayerVO
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipScreenVO
import com.dorroria.shared.entity.TooltipVO
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.shared.mapper.TooltipMapper
import com.dorroria.shared.ui.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class TooltipPresenterImpl(
    private val getScreenTooltipUseCase: GetScreenTooltipUseCase,
    private val saveTooltipUseCase: SaveTooltipUseCase,
    private val disableAllTooltipsUseCase: DisableAllTooltipsUseCase,
    private val enableAllTooltipsUseCase: EnableAllTooltipsUseCase,
    private val getStartoverTooltipsUseCase: GetStartoverTooltipsUseCase,
    internal val tooltipMapper: TooltipMapper
) : BasePresenter(), TooltipPresenter {


    /**
     * Holds the latest screen state emitted by checkPendingTooltipScreen; it stays set after
     * removePendingTooltip, which writes only to storage.
     */
    internal val pendingTooltipScreens: MutableLiveData<Any> = MutableLiveData()
    /**
     * Starts false and is true only briefly, during pulseTooltipVisibility.
     */
    private val tooltipVisibility = MutableLiveData(false)

    companion object {
        // Wait applied after the screen state is ready and before it is published.
        const val DELAY_TOOLTIP_MILLISECONDS = 500L
    }

    /** The tooltip use case as the merged lambda SelectStationActionFunction (id 15) reads it. */
    internal val tooltipsUseCase: GetStartoverTooltipsUseCase
        get() = getStartoverTooltipsUseCase

    override fun pulseTooltipVisibility() {
        // The value is set synchronously, so this must run on the main thread, and active
        // observers see true at once.
        tooltipVisibility.value = true
        // The value is posted, so false arrives on a later main-thread pass and observers see a
        // true-then-false pulse.
        tooltipVisibility.postValue(false)
    }

    override fun getTooltipVisibility() = tooltipVisibility

    /**
     * The startover result is not used. Each of its emissions is replaced by a copy of the stored
     * screen state carrying the requested enum and a new ArrayList of tooltipResources, so later
     * changes to the caller's list don't reach it.
     */
    override fun checkPendingTooltipScreen(tooltip: TooltipScreenEnum, tooltipResources: List<TooltipVO>) {
        val pendingRxEvent =
            getScreenTooltipUseCase.execute(tooltip.id)
                .subscribeOn(Schedulers.io())
                .map { tooltipMapper.map(it) }
                .flatMap { tooltipScreen ->
                    getStartoverTooltipsUseCase.execute()
                        .map { tooltipScreen.copy(tooltipScreen = tooltip, tooltips = ArrayList(tooltipResources)) }
                }
                .enableSharperLog()
                .delay(DELAY_TOOLTIP_MILLISECONDS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { pendingTooltipScreens.value = it },
                    { handleError(it) }
                )
        addDisposable(pendingRxEvent)
    }

    override fun getPendingTooltipScreens(): MediatorLiveData<Any> {
        // Each call wraps the source in a new MediatorLiveData that drops values equal to the
        // previous one, so an identical screen state is delivered once per observer.
        return pendingTooltipScreens.distinctUntilChanged() as MediatorLiveData<Any>
    }

    override fun removePendingTooltip(tooltip: TooltipScreenEnum) {
        // Marking hasBeenShown = true is what stops the screen from being offered again.
        val tooltipScreenVO = TooltipScreenVO(tooltipScreen = tooltip, hasBeenShown = true)
        val disposable =
            saveTooltipUseCase.execute(tooltipMapper.map(tooltipScreenVO))
                .subscribeOn(Schedulers.io())
                .enableSharperLog()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { Log.d("TooltipPresenterImpl", "Tooltip $tooltip removed") },
                    { handleError(it) }
                )

        addDisposable(disposable)
    }

    override fun disableAllTooltips(completion: () -> Unit) {
        // Covers every enum entry, not just the screens seen so far.
        val allTooltips = TooltipScreenEnum.entries.map { it.id }
        val disposable =
            disableAllTooltipsUseCase.execute(allTooltips)
                .subscribeOn(Schedulers.io())
                .enableSharperLog()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { completion.invoke() },
                    { handleError(it) }
                )

        addDisposable(disposable)
    }

    override fun enableAllTooltips(completion: () -> Unit) {
        val disposable =
            enableAllTooltipsUseCase.execute(TooltipScreenEnum.entries.map { it.id })
                .subscribeOn(Schedulers.io())
                .enableSharperLog()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { completion.invoke() },
                    { handleError(it) }
                )
        addDisposable(disposable)
    }

    // Errors of the tooltip streams are only logged (the body of TooltipErrorHandler's logging branch).
    private fun handleError(error: Throwable) = logWithContext(error)

    /** Metadata of the audio now playing, as the program's audio list last saw it. */
    var playingAudioMetadata: AudioPlayerVO? = null
        private set

    /**
     * This is the only way to change playingAudioMetadata from outside, and passing null clears
     * it.
     */
    fun setPlayingAudioMetadata(metadata: AudioPlayerVO?) {
        playingAudioMetadata = metadata
    }
}
