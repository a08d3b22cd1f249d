package com.dorroria.ondaceroradio.ui.dialogs.tooltip

import androidx.lifecycle.MediatorLiveData

/**
 * Property-style read of getPendingTooltipScreens, for Kotlin callers.
 */
val TooltipPresenter.pendingTooltipScreens: MediatorLiveData<Any>
    get() = getPendingTooltipScreens()
