/*
 * Sums wall-clock milliseconds over start/stop intervals; a startTime of 0 marks the timer idle,
 * and callers reset both fields directly.
 */
package com.devbrackets.android.exomedia.plugins.launch

import android.util.Log

private const val TAG = "com.devbrackets.android.exomedia.plugins.launch.TimeConsumedUtils"

class TimeConsumedUtils {
    var startTime: Long = 0L
    var totalTime: Long = 0L

    fun startTimer() {
        Log.d(TAG, "startPlayedTimeCounter() called")
        startTime = System.currentTimeMillis()
    }

    fun stopTimer(): Boolean {
        Log.d(TAG, "stopPlayedTimeCounter() called")
        // When idle, it returns false and adds nothing; a repeated startTimer replaces the start
        // instead of adding to it.
        if (startTime > 0L) {
            System.currentTimeMillis().let {
                val timeToAdd = it - startTime
                totalTime += timeToAdd
                Log.d(TAG, "stopPlayedTimeCounter time to add: $timeToAdd totaltime: $totalTime")
                startTime = 0
                return true
            }
        }
        return false
    }
}
