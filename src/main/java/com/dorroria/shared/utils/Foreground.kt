/*
 * Tracks whether the app as a whole is in the foreground from activity pause and resume callbacks
 * and notifies registered listeners on each transition. A resume after being in the background
 * fires onBecameForeground at once. A pause schedules a check 500 ms later, and only if no
 * activity has resumed by then is onBecameBackground fired. This debounce keeps a switch between
 * two activities from being reported as going to the background.
 */
package com.dorroria.shared.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

class Foreground : Application.ActivityLifecycleCallbacks{

    interface Listener {
        fun onBecameForeground()

        fun onBecameBackground()
    }

    private var wasForeground: Boolean = false
    /**
     * Starts paused and not foreground, so the first activity resume counts as coming to the
     * foreground.
     */
    private var isPaused: Boolean = true

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Copy-on-write iteration runs over a snapshot, so listeners can be added or removed while
     * callbacks run.
     */
    val listeners = CopyOnWriteArrayList<Listener>()

    override fun onActivityPaused(activity: Activity) {
        isPaused = true

        // Example: activity A pauses at t=0 and B resumes at t=100 ms; isPaused is false when the
        // check runs at 500 ms, so nothing fires.
        handler.postDelayed({
            if (wasForeground && isPaused) {
                wasForeground = false

                listeners.forEach {
                    // An exception from one listener is printed and the remaining listeners are
                    // still called.
                    try {
                        it.onBecameBackground()
                    } catch (exc: Exception) {
                        exc.printStackTrace()
                    }
                }
            }
        }, 500)
    }

    override fun onActivityResumed(activity: Activity) {
        isPaused = false

        // Only the transition from background notifies; repeated resumes while in the foreground
        // stay silent.
        val firstResume = !wasForeground
        wasForeground = true

        if (firstResume) {
            listeners.forEach {
                try {
                    it.onBecameForeground()
                } catch (exc: Exception) {
                    exc.printStackTrace()
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        //Do nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        //Do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        //Do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        //Do nothing
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        //Do nothing
    }
}
