/*
 * Serves as a single callback whose role is fixed by type, forwarding the argument to the
 * presenter's mapper, its pending screens live data or the logger.
 */
package app.tooltip

import com.dorroria.ondaceroradio.data.extension.TimberExtensions
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO
import com.dorroria.shared.entity.TooltipScreenVO

// type 4 maps a screen, type 5 publishes it, every other type logs the received error
class TooltipErrorHandler(private val presenter: TooltipPresenterImpl,
                          private val type: Int) : Function1<Any, Any?> {

    override fun invoke(argument: Any): Any? {
        when (type) {
            // Only this branch returns a meaningful value and the others return Unit. Each cast
            // throws if the argument has another type.
            4 -> return presenter.tooltipMapper.map(argument as TooltipScreenBO)
            5 -> {
                presenter.pendingTooltipScreens.setValue(argument as TooltipScreenVO)
                return Unit
            }
            else -> {
                TimberExtensions.logWithContext(presenter, argument as Throwable)
                return Unit
            }
        }
    }
}
