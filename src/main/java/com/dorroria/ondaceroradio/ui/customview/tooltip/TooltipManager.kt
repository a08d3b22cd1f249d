/*
 * Declares how a screen's tooltip tour is driven: showTooltips supplies the target views and
 * tooltip data, startTooltips shows them, isStarted reports whether a tour is running, and
 * closeTooltips2 dismisses it, with a flag for notifying.
 */
package com.dorroria.ondaceroradio.ui.customview.tooltip

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.shared.entity.TooltipScreenVO

interface TooltipManager {

    fun showTooltips(
        activity: FragmentActivity?,
        presenter: TooltipPresenter,
        bindingRoot: ViewGroup,
        tooltipScreen: TooltipScreenVO,
        views: MutableList<View>)

    fun startTooltips(presenter: TooltipPresenter)

    fun isStarted(): Boolean

    fun closeTooltips2(notify: Boolean)
}
