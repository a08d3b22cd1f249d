/*
 * Gives Android Auto code a lifecycle it drives by hand. Each call to activate or reactivate
 * pushes the registry through create, start and resume. The lifecycle property exposes whichever
 * registry is current at the time it is read.
 */
package com.dorroria.shared.androidauto

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class DummyLifecycleOwner : LifecycleOwner {
    var lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    fun activate() {
        // A registry in DESTROYED cannot move up again, so a new one takes its place; observers
        // added to the old one stay with it.
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = LifecycleRegistry(this)
        }
        lifecycleRegistry.handleLifecycleEvent(ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(ON_START)
        lifecycleRegistry.handleLifecycleEvent(ON_RESUME)
    }

    fun reactivate() {
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = LifecycleRegistry(this)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry
}
