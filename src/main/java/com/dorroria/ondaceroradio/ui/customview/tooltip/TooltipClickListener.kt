/*
 * Handles clicks on the tooltip's controls, with behaviour chosen by the action code. Next and
 * previous both clear the shadow's hole and then run the callback.
 */
package com.dorroria.ondaceroradio.ui.customview.tooltip

import android.view.View
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.CloseAllTooltipsDialog
import com.dorroria.shared.extension.getSharedPreferences2

// action: 0 = next, 1 = previous, anything else = close
class TooltipClickListener(private val tooltipView: TooltipView, private val callback: () -> Unit, private val action: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                tooltipView.binding.let {
                    it?.tooltipShadow?.holeViewCoordinates = null
                    callback.invoke()
                }
            }
            1 -> {
                tooltipView.binding.let {
                    it?.tooltipShadow?.holeViewCoordinates = null
                    callback.invoke()
                }
            }
            else -> {
                // The first close only records CLOSED_TOOLTIP_PREF and runs the callback. Once
                // that flag is set, a close shows CloseAllTooltipsDialog instead and does not
                // invoke the callback here.
                if (tooltipView.activity.getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES").getBoolean("CLOSED_TOOLTIP_PREF", false)) {
                    try {
                        // Any exception from showing the dialog is logged, not rethrown.
                        CloseAllTooltipsDialog().show(tooltipView.activity.supportFragmentManager, "CloseAllTooltipsDialog")
                    } catch (e: Exception) {
                        tooltipView.logWithContext(e)
                    }

                }
                else {
                    tooltipView.activity.getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES").edit().putBoolean("CLOSED_TOOLTIP_PREF", true).apply()
                    callback.invoke()
                }
            }
        }
    }
}
