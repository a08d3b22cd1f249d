package com.dorroria.shared.ui.peltatra

import androidx.lifecycle.MutableLiveData

/**
 * Sleep timer and auto-signal state as LiveData. Time strings are "HH:MM:SS", split on colons into
 * hours, minutes and seconds.
 */
interface PeltaTraPresenter {
    fun getSleepActive(): MutableLiveData<Boolean>
    fun reset()
    fun startAutoSignal(completion: () -> Unit)
    fun onAlarmFired(time: Long)
    fun setAutoSignalPending()
    fun notifySleepTime()
    fun getSleepTimeMillis(): MutableLiveData<Long?>
    fun parseTimeToMillis(quantity: String): Long
    fun roundUpToMinute(input: String): String
    fun setPendingSleepMillis(millis: Long)
    fun roundDownToMinute(input: String): String
    fun formatTime(millis: Long): String
    fun resetSleep()
    fun enableSleep()
    fun getAutoSignalActive(): MutableLiveData<Boolean>
    fun disableSleep()

    /**
     * Moves the pending sleep time up (or down) by a minute now and then again at each
     * auto-signal step until stopTimeAdjustment; each new time string goes to onTime.
     */
    fun startIncrement(onTime: (String) -> Unit)
    fun startDecrement(onTime: (String) -> Unit)
    fun stopTimeAdjustment()
}
