/*
 * Restarts a pulsing AnimatorSet each time it ends, making the view visible and clearing any start
 * delay. The delay before each restart alternates, giving pulses in pairs.
 */
package com.dorroria.shared.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.os.Handler
import android.os.Looper
import android.view.View

class PulsingAnimatorListener(private val animatorSet: AnimatorSet, private val view: View): AnimatorListenerAdapter() {

    companion object {
        const val INITIAL_COUNT = 0
    }

    /**
     * Counts restarts; its parity picks the delay before the next one.
     */
    internal var pulseCount = 0

    /**
     * The delay is read before the increment: with count 0 the restart is immediate and the count
     * becomes 1, then the next end waits 1000 ms. This makes two back-to-back pulses and then a
     * one-second pause.
     */
    override fun onAnimationEnd(animation: Animator) {
        Handler(Looper.getMainLooper()).postDelayed(
            Runnable {
                pulseCount++
                animatorSet.startDelay = INITIAL_COUNT.toLong()
                view.visibility = View.VISIBLE
                animatorSet.start()
            },
            if (pulseCount % 2 == 0) 0L else 1000L
        )
    }
}
