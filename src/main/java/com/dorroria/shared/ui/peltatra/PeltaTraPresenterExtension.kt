package com.dorroria.shared.ui.peltatra

import androidx.lifecycle.MutableLiveData

/**
 * Property-style reads of the presenter's sleep and auto-signal LiveData, for Kotlin callers.
 */
val PeltaTraPresenter.sleepActive: MutableLiveData<Boolean>
    get() = getSleepActive()

val PeltaTraPresenter.sleepTimeMillis: MutableLiveData<Long?>
    get() = getSleepTimeMillis()

val PeltaTraPresenter.autoSignalActive: MutableLiveData<Boolean>
    get() = getAutoSignalActive()
