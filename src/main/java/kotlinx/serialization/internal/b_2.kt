package kotlinx.serialization.internal

import com.dorroria.ondaceroradio.ui.dialogs.tooltip.CloseAllTooltipsDialog

/**
 * Merged lambda (R8) for the completion callbacks of the tooltip dialogs; [kind] 1 (from
 * CloseAllTooltipsClickListener) dismisses the close-all dialog once every tooltip is off.
 */
class b_2(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> (target as CloseAllTooltipsDialog).dismiss()
        }
    }
}
