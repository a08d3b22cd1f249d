/*
 * Presenter that holds sleep-timer state in LiveData and drives press-and-hold time adjustment.
 * startIncrement or startDecrement moves the pending time by a minute and reports the new string.
 * It then schedules the next move through startAutoSignal, whose delay shrinks through 400, 200,
 * 100 and 50 ms and then stays at 25 ms. stopTimeAdjustment sets autoSignalPending, which drops
 * the next delayed signal and ends the chain; reset clears that flag and the step index. Times
 * pass as "HH:mm:ss" strings between parseTimeToMillis, roundSleepTime and formatTime.
 */
package com.dorroria.shared.ui.peltatra

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.TimeUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class PeltaTraPresenterImpl : BasePresenter(), PeltaTraPresenter {

    companion object {
        @JvmField internal val sleepStepsMillis = listOf(400L, 200L, 100L, 50L, 25L)

        /**
         * The same delay steps, under the name AudioServiceConsumer reads them by.
         */
        @JvmField internal val SLEEP_TIMER_OPTIONS = sleepStepsMillis
    }

    private val sleepActive = MutableLiveData<Boolean>()
    private val sleepTimeMillis = MutableLiveData<Long?>()
    /**
     * Index of the next delay in sleepStepsMillis. startAutoSignal keeps it within 0..4.
     */
    @JvmField internal var stepIndex = 0
    private var pendingSleepMillis: Long? = null
    private val autoSignalActive = MutableLiveData(false)
    /**
     * When true, a signal whose delay has ended is swallowed instead of running its completion.
     */
    internal var autoSignalPending = false
    private var autoSignalDisposable: Disposable? = null
    private var delayMillis: Long = sleepStepsMillis[stepIndex]

    override fun getSleepActive() = sleepActive

    override fun reset() {
        stepIndex = 0
        autoSignalPending = false
    }

    override fun startAutoSignal(completion: () -> Unit) {
        delayMillis = sleepStepsMillis[stepIndex]
        // Captured here so errors carry the subscription site in their trace
        val sharperException = RxSharperException()
        val subscribe = Observable
            .just(Unit)
            .subscribeOn(Schedulers.io())
            .delay(delayMillis, TimeUnit.MILLISECONDS)
            .takeWhile { !autoSignalPending }
            .onErrorResumeNext(Function<Throwable, ObservableSource<Unit>> { error ->
                throw CompositeException(error, sharperException)
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Caps the index at the last entry. From index 4, the next value 5 is not
                    // below 5, so the index stays 4 and the delay stays 25 ms.
                    stepIndex = (stepIndex + 1).takeIf { i -> i < sleepStepsMillis.size }
                        ?: (sleepStepsMillis.size - 1)
                    delayMillis = sleepStepsMillis[stepIndex]
                    completion()
                },
                {
                    // Completion is not run on error, so a repeating adjustment stops and the next
                    // start begins again at 400 ms.
                    reset()
                }
            )
        // Only the latest subscription is kept here so a new adjustment can cancel it. The
        // composite also holds it so onCleared disposes it.
        autoSignalDisposable = subscribe
        addDisposable(subscribe)
    }

    override fun onAlarmFired(millis: Long) {
        Timber.i("alarm firesOnMillisToSleep")
        // setValue requires the main thread.
        sleepTimeMillis.setValue(millis)
    }

    override fun setAutoSignalPending() {
        autoSignalPending = true
    }

    override fun notifySleepTime() {
        // A null pending time leaves the published value untouched.
        pendingSleepMillis?.let {
            sleepTimeMillis.setValue(it)
        }
    }

    override fun getSleepTimeMillis() = sleepTimeMillis

    override fun parseTimeToMillis(quantity: String): Long {
        // Expects exactly three colon-separated parts; fewer parts throw, and a part containing
        // "-" counts as zero. Example: "01:02:03" gives 3,600,000 + 120,000 + 3,000 = 3,723,000
        // ms.
        val hms = quantity.split(":")
        val seconds = if (hms[2].contains("-")) "00" else hms[2]
        var millis = TimeUnit.SECONDS.toMillis(seconds.toLong())

        val minutesStr = if (hms[1].contains("-")) "00" else hms[1]
        millis += TimeUnit.MINUTES.toMillis(minutesStr.toLong())

        val hoursStr = if (hms[0].contains("-")) "00" else hms[0]
        millis += TimeUnit.HOURS.toMillis(hoursStr.toLong())

        return millis
    }

    override fun roundUpToMinute(input: String): String {
        return roundSleepTime(1, input)
    }

    override fun setPendingSleepMillis(millis: Long) {
        pendingSleepMillis = millis
    }

    override fun roundDownToMinute(input: String): String {
        return roundSleepTime(-1, input)
    }

    override fun formatTime(millis: Long): String {
        // Hours wrap at 24, so 90,000,000 ms (25 h) formats as "01:00:00". Any remainder below a
        // second is dropped.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val hours = TimeUnit.MILLISECONDS.toHours(millis) % 24
        return String.format(
            Locale.getDefault(),
            "%02d:%02d:%02d",
            hours,
            minutes,
            seconds
        )
    }

    override fun resetSleep() {
        pendingSleepMillis = null
        sleepTimeMillis.setValue(null)
        sleepActive.setValue(false)
        // true is set at once and false is posted for later, so main-thread observers see a brief
        // true followed by false.
        autoSignalActive.setValue(true)
        autoSignalActive.postValue(false)
    }

    override fun enableSleep() {
        // postValue lets enable and disable be called from any thread; the value arrives on the
        // main thread later.
        sleepActive.postValue(true)
    }

    override fun getAutoSignalActive() = autoSignalActive

    override fun disableSleep() {
        sleepActive.postValue(false)
    }

    override fun startIncrement(onTime: (String) -> Unit) {
        // Disposing and resetting first keeps two repetitions from stepping the time together, and
        // restarts the delays at 400 ms.
        autoSignalDisposable?.dispose()
        reset()
        adjustTimeRepeatedly(1, onTime)
    }

    override fun startDecrement(onTime: (String) -> Unit) {
        autoSignalDisposable?.dispose()
        reset()
        adjustTimeRepeatedly(-1, onTime)
    }

    /**
     * Drops the next auto-signal, so the repetition ends.
     */
    override fun stopTimeAdjustment() {
        setAutoSignalPending()
    }

    // The pending time (none counts as 00:00:00) moves one step and becomes the new pending time
    private fun adjustTimeRepeatedly(step: Int, onTime: (String) -> Unit) {
        // Example: with no pending time and step 1, "00:00:00" becomes "00:01:00", and the pending
        // time becomes 60,000 ms.
        val time = roundSleepTime(step, formatTime(pendingSleepMillis ?: 0L))
        pendingSleepMillis = parseTimeToMillis(time)
        onTime(time)
        // Each step schedules the next one as its completion, so the loop continues until a stop
        // or an error.
        startAutoSignal { adjustTimeRepeatedly(step, onTime) }
    }

    // Moves the time by one minute in the step's direction, never going below one minute
    private fun roundSleepTime(step: Int, time: String): String {
        // With nonzero seconds, the seconds are cut, and stepping up also adds a minute:
        // "00:05:30" becomes "00:06:00" going up and "00:05:00" going down. On a whole minute,
        // stepping up always adds one minute, while stepping down subtracts one only above 60,000
        // ms. So "00:01:00" and "00:00:00" stay as they are.
        var millis = parseTimeToMillis(time)
        val calendar = Calendar.getInstance(TimeUtils.spainLocale).apply {
            timeInMillis = millis
            if (get(Calendar.SECOND) != 0) {
                set(Calendar.SECOND, 0)
                if (step > 0) add(Calendar.MINUTE, 1)
            } else {
                val i = if (millis >= 0 && (millis > 60000 && step < 0 || step > 0)) step
                else 0
                add(Calendar.MINUTE, i)
            }
        }

        // Formatting wraps at 24 hours: "23:59:00" stepped up reaches 24:00 and comes out as
        // "00:00:00".
        return formatTime(calendar.timeInMillis)
    }

}
