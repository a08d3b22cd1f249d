package com.dorroria.ondaceroradio.ui.dialogs.tooltip

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.TooltipScreenEnum
import kotlinx.serialization.internal.b_2

/**
 * Tracks pending tooltip screens and holds one visibility flag that dialogs write directly.
 */
interface TooltipPresenter {
    fun checkPendingTooltipScreen(screenEnum: TooltipScreenEnum, items: List<*>)

    fun getPendingTooltipScreens(): MediatorLiveData<TooltipScreenEnum?>

    fun pulseTooltipVisibility()

    fun getTooltipVisibility(): MutableLiveData<Boolean>

    fun enableAllTooltips(callback: b_2)

    fun removePendingTooltip(screen: TooltipScreenEnum)

    fun disableAllTooltips(callback: b_2)
}
