package com.dorroria.ondaceroradio.ui.dialogs.tooltip

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipVO

/**
 * Tracks pending tooltip screens and holds one visibility flag that dialogs write directly.
 */
interface TooltipPresenter {
    fun checkPendingTooltipScreen(screenEnum: TooltipScreenEnum, items: List<TooltipVO>)

    fun getPendingTooltipScreens(): MediatorLiveData<Any>

    fun pulseTooltipVisibility()

    fun getTooltipVisibility(): MutableLiveData<Boolean>

    fun enableAllTooltips(callback: () -> Unit)

    fun removePendingTooltip(screen: TooltipScreenEnum)

    fun disableAllTooltips(callback: () -> Unit)
}
