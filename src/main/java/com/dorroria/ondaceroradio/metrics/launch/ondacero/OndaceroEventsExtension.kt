package com.dorroria.ondaceroradio.metrics.launch.ondacero

/**
 * Property-style read of the event label (getValue), for Kotlin callers.
 */
val OndaceroEvents.value: String
    get() = getValue()
