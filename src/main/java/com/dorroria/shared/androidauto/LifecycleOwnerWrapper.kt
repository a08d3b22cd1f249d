/*
 * Mirrors another owner's lifecycle into its own LifecycleRegistry, except that pause and stop are
 * dropped, so once resumed it stays resumed until the source is destroyed. The constructor
 * subscribes to the source and then raises its own registry to match the source's current state.
 * Later source events arrive through onStateChanged.
 */
package com.dorroria.shared.androidauto

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class LifecycleOwnerWrapper(sourceOwner: LifecycleOwner) : LifecycleOwner, LifecycleEventObserver {
    val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    init {
        sourceOwner.lifecycle.addObserver(this)

        // Replays the events needed to reach the source's state: a source already RESUMED yields
        // create, start, then resume, while INITIALIZED and CREATED both give just create.
        when (sourceOwner.lifecycle.currentState) {
            Lifecycle.State.INITIALIZED, Lifecycle.State.CREATED -> lifecycleRegistry.handleLifecycleEvent(ON_CREATE)
            Lifecycle.State.STARTED -> {
                lifecycleRegistry.handleLifecycleEvent(ON_CREATE)
                lifecycleRegistry.handleLifecycleEvent(ON_START)
            }
            Lifecycle.State.RESUMED -> {
                lifecycleRegistry.handleLifecycleEvent(ON_CREATE)
                lifecycleRegistry.handleLifecycleEvent(ON_START)
                lifecycleRegistry.handleLifecycleEvent(ON_RESUME)
            }
            Lifecycle.State.DESTROYED -> lifecycleRegistry.handleLifecycleEvent(ON_DESTROY)
            else -> {
            }
        }
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // pause and stop are not forwarded, the wrapper stays resumed
            ON_PAUSE, ON_STOP -> {

            }

            // On destroy, the wrapper ends its own lifecycle and stops observing the source, so
            // the finished source no longer holds a reference to it.
            ON_DESTROY -> {
                lifecycleRegistry.handleLifecycleEvent(ON_DESTROY)
                source.lifecycle.removeObserver(this)
            }
            else -> {
                lifecycleRegistry.handleLifecycleEvent(event)
            }
        }
    }
}
