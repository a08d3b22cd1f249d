/*
 * Handles clicks on the repeat-tooltips dialog, with its behaviour fixed once through type.
 */
package app.tooltip

import android.view.View
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.RepeatTooltipsDialog
import com.dorroria.shared.extension.getSharedPreferences2

// type 0 re-enables the tooltips, any other value only closes the dialog
class RepeatTooltipsClickListener(private val dialog: RepeatTooltipsDialog,
                                  private val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // If the dialog has no context, the preference write is skipped but the presenter
                // call still runs, and the dialog closes only from that callback.
                dialog.context?.getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES")?.edit()?.
                        putBoolean("CLOSED_TOOLTIP_PREF", false)?.apply()
                dialog.presenter.enableAllTooltips {
                    dialog.dismiss()
                }
            }
            else -> dialog.dismiss()
        }
    }
}
