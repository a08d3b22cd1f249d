/*
 * Guides the user through a screen's tooltips one at a time. showTooltips records each target
 * view's on-screen rectangle, the screen data, the root view and a new TooltipView, then sets
 * initialized. startTooltips requires that step: it shows the tooltip at currentIndex and sets
 * started. showCurrentTooltip re-attaches the TooltipView to the root and posts a TooltipBinder
 * whose previous, next and close callbacks move currentIndex and redraw. Going past the last
 * rectangle fades the view out through closeTooltips2, and the manager itself is handed to the
 * TooltipClearRunnable that runs when the fade ends.
 */
package com.dorroria.ondaceroradio.ui.customview.tooltip

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import com.dorroria.ondaceroradio.data.extension.TimberExtensions.logError
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipScreenVO
import com.dorroria.shared.entity.TooltipVO

class TooltipManagerImpl : TooltipManager {

    @JvmField var initialized: Boolean = false

    @JvmField var started: Boolean = false

    /**
     * Cleared only when a tour starts.
     */
    @JvmField var restartPending: Boolean = false

    @JvmField var tooltipScreen: TooltipScreenVO? = null
    /**
     * One rectangle per tooltip, in the same order as tooltipScreen.tooltips.
     */
    @JvmField var viewRects: List<Rect> = emptyList()
    @JvmField var bindingRoot: ViewGroup? = null
    @JvmField var tooltipView: TooltipView? = null
    @JvmField var currentIndex: Int = 0

    /**
     * Wraps presenter.removePendingTooltip, so the presenter stays reachable after setup.
     */
    @JvmField var removePendingCallback: ((TooltipScreenEnum) -> Unit)? = null

    // Set by the manager's Koin definition (ModuleDefinitionInvoker index 7).
    var isEnabled: Boolean = false
    var tooltips: List<TooltipVO> = emptyList()

    override fun showTooltips(
        activity: FragmentActivity?,

        presenter: TooltipPresenter,
        bindingRoot: ViewGroup,
        tooltipScreen: TooltipScreenVO,
        views: MutableList<View>
    ) {
        // A null activity leaves every field unchanged.
        if (activity == null)
            return

        // A second setup while a tour is initialized or running is logged and ignored, not thrown.
        if (started || initialized) {

            logError(this, Exception("Error: must call `closeTooltips()` before initializing or starting with new data."))
            return
        }

        this.tooltipScreen = tooltipScreen

        // Left and top come from the view's location on screen, while right and bottom are kept
        // from its global visible rectangle.
        this.viewRects = views.map {
            val startRect = Rect()
            it.getGlobalVisibleRect(startRect)
            val coordinates = IntArray(2)
            it.getLocationOnScreen(coordinates)
            startRect.set(coordinates[0], coordinates[1], startRect.right, startRect.bottom)
            return@map startRect
        }

        // The check runs after tooltipScreen is stored, so a size mismatch throws with
        // tooltipScreen and viewRects set but initialized still false.
        if (viewRects.size != tooltipScreen.tooltips.size) {
            throw Exception("Error: `views` and `tooltipScreen.tooltips` must have same size.")
        }

        this.bindingRoot = bindingRoot
        removePendingCallback = { presenter.removePendingTooltip(it) }
        tooltipView = TooltipView(activity)
        initialized = true
    }

    override fun startTooltips(presenter: TooltipPresenter) {
        if (started) {

            logError(this, Exception("Error: must call `closeTooltips()` before initializing or starting with new data."))
            return
        }

        // Starting before setup throws, while a repeated start is only logged.
        if (!initialized) {
            throw Exception("Error: must call `initializeManager()` first.")
        }

        // currentIndex is not reset here, so the tour shows whatever index was last reached.
        showCurrentTooltip()

        if (restartPending) {
            restartPending = false
        }

        started = true
    }

    override fun isStarted(): Boolean = started

    /**
     * A screen's tooltip leaves with its screen (another tab, the open full player) and comes back
     * with it until it is closed. The manager is one for the app, so only [screen]'s tooltip is touched.
     */
    fun showTooltip(screen: TooltipScreenEnum, shown: Boolean) {
        // Only the tooltip of the screen that was set up reacts; calls naming another screen
        // change nothing.
        if (tooltipScreen?.tooltipScreen == screen) tooltipView?.isVisible = shown
    }

    override fun closeTooltips2(notify: Boolean) {
        try {
            // With no TooltipView the safe calls do nothing; otherwise the view fades to alpha 0
            // and TooltipClearRunnable runs with notify when the animation ends.
            tooltipView?.animate()
                ?.alpha(0f)
                ?.withEndAction(
                    TooltipClearRunnable(
                        notify,
                        this
                    )
                )
                ?.start()
        } catch (exception: Exception) {

            logError(this, Exception("Error: must call `initializeManager()` first."))
        }
    }

    private fun showCurrentTooltip() {
        // No root view means the tour cannot be drawn, so nothing happens.
        if (bindingRoot?.context == null) return

        // With 3 rectangles, pressing Next on index 2 makes the index 3, and this branch closes
        // the tour without notifying.
        if (currentIndex >= viewRects.size) {

            closeTooltips2(notify = false)
            return
        }

        // The view is detached from any earlier parent first, since addView throws when the child
        // already has a parent.
        tooltipView?.let { tooltipView ->
            val oldParent: ViewGroup? = tooltipView.parent as ViewGroup?
            oldParent?.removeView(tooltipView)
            bindingRoot?.addView(tooltipView)
        }

        tooltipScreen?.let {
            tooltipView?.let { tooltipView ->
                val rectList: List<Rect> = viewRects
                val tooltips: Int = rectList.size
                val viewGlobalRect: Rect = rectList[currentIndex]
                val index: Int = currentIndex

                // Previous stops at index 0 and does nothing there.
                val callbackOnPreviousClick: () -> Unit = {
                    if (currentIndex > 0) {
                        currentIndex--
                        showCurrentTooltip()
                    }
                }

                // Next compares against the tooltip count, not the last index, so the last tooltip
                // can step past the end into the close branch.
                val callbackOnNextClick: () -> Unit = {
                    val tooltips: Int = tooltipScreen?.tooltips?.size ?: 0
                    if (currentIndex < tooltips) {
                        currentIndex++
                        showCurrentTooltip()
                    }
                }

                val callbackCloseDialog: () -> Unit = {
                    closeTooltips2(notify = false)
                }
                tooltipView.onDismissCallback = callbackCloseDialog

                // The binding is queued on the view's message queue, so it runs after the addView
                // above has been processed.
                tooltipView.post(
                    TooltipBinder(
                        tooltipView,
                        it,
                        tooltips,
                        index,
                        viewGlobalRect,
                        callbackOnPreviousClick,
                        callbackOnNextClick,
                        callbackCloseDialog
                    )
                )
            }
        }
    }
}
