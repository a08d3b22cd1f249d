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

    /** The audio full player's name for [checkPendingTooltipScreen]. */
    fun setScreenTooltips(screenEnum: TooltipScreenEnum, items: List<TooltipVO>) = checkPendingTooltipScreen(screenEnum, items)

    fun getPendingTooltipScreens(): MediatorLiveData<Any>

    fun pulseTooltipVisibility()

    fun getTooltipVisibility(): MutableLiveData<Boolean>

    fun enableAllTooltips(callback: () -> Unit)

    fun removePendingTooltip(screen: TooltipScreenEnum)

    fun disableAllTooltips(callback: () -> Unit)

    /** "Close all" of CloseAllTooltipsDialog (CloseAllTooltipsClickListener action 0): every tooltip is turned off. */
    fun closeAllTooltips(callback: () -> Unit) = disableAllTooltips(callback)

    /** CloseAllTooltipsClickListener's other action reports the declined dialog as one visibility pulse. */
    fun onCloseAllDismissed() = pulseTooltipVisibility()
}
