/*
 * Binds one page of a tooltip gallery onto a TooltipView when run. It wires the next, back and
 * close controls to the given callbacks and picks which controls show from the page's position. It
 * then fills in the page's title, image, text and counter and cuts the highlight hole into the
 * shadow. Placement depends on measured heights, so it is posted to run after layout.
 */
package com.dorroria.ondaceroradio.ui.customview.tooltip

import android.graphics.Rect
import android.view.Gravity
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import com.dorroria.ondaceroradio.R
import com.dorroria.shared.entity.TooltipScreenVO

/**
 * galleryIndex selects the entry in screen.tooltips and must be below its size, or the lookups
 * below throw.
 */
class TooltipBinder(
    private val tooltipView: TooltipView,
    private val screen: TooltipScreenVO,
    private val galleryCount: Int,
    private val galleryIndex: Int,
    private val holeRect: Rect,
    private val onBackAction: () -> Unit,
    private val onNextAction: () -> Unit,
    private val onFinishAction: () -> Unit
) : Runnable {

    override fun run() {
        tooltipView.setOnTouchListener(TooltipTouchConsumer())
        tooltipView.binding?.let {
            // Closing clears the shadow's hole before onFinishAction, the same step the listener
            // itself takes for next and back.
            val closeCallback = {
                it.tooltipShadow.holeViewCoordinates = null
                onFinishAction()
            }
            with(it) {
                val doAction = TooltipClickListener(tooltipView, onNextAction, 0)
                btnNext.setOnClickListener(doAction)
                // The external counter button is a second route to onNextAction. It is the one
                // left visible on the last page, where btnNext is hidden.
                tooltipCounterExternalBtn.setOnClickListener(doAction)
                btnPrevious.setOnClickListener(TooltipClickListener(tooltipView, onBackAction, 1))
                tooltipClose.setOnClickListener(TooltipClickListener(tooltipView, closeCallback, 2))
                // Index 0 is tested before the last-page case, so a one-page gallery (index 0,
                // count 1) lands here: counter gone, next hidden, external button shown, start
                // gravity.
                if (galleryIndex == 0) {
                    if (galleryCount == 1) {
                        tooltipCounter.visibility = GONE
                        btnNext.visibility = INVISIBLE
                        tooltipCounterExternalBtn.visibility = VISIBLE
                    } else {
                        tooltipCounter.visibility = VISIBLE
                        btnNext.visibility = VISIBLE
                        tooltipCounterExternalBtn.visibility = INVISIBLE
                    }
                    btnPrevious.visibility = GONE
                    tooltipView.binding?.container?.gravity = Gravity.START
                } else if (galleryIndex == galleryCount - 1) {
                    btnPrevious.visibility = VISIBLE
                    tooltipView.binding?.container?.gravity = Gravity.CENTER
                    btnNext.visibility = INVISIBLE
                    tooltipCounterExternalBtn.visibility = VISIBLE
                } else {
                    btnPrevious.visibility = VISIBLE
                    tooltipView.binding?.container?.gravity = Gravity.CENTER
                    btnNext.visibility = VISIBLE
                    tooltipCounterExternalBtn.visibility = INVISIBLE
                }
                // A null title or drawable hides its view; otherwise the let block fills the view
                // and yields VISIBLE.
                tooltipTitle.visibility = screen.tooltips[galleryIndex].title?.let { title ->
                    tooltipTitle.text = title
                    VISIBLE
                } ?: GONE
                tooltipImg.visibility = screen.tooltips[galleryIndex].drawable?.let { drawable ->
                    tooltipImg.setImageDrawable(ContextCompat.getDrawable(tooltipImg.context, drawable))
                    VISIBLE
                } ?: GONE
                tooltipMsg.text = screen.tooltips[galleryIndex].text
                // The counter is 1-based: index 2 of a 5-page gallery passes "3" and "5".
                tooltipCounter.text = String.format(
                    tooltipCounter.context.getString(R.string.tooltip_counter_format),
                    (galleryIndex + 1).toString(),
                    galleryCount.toString()
                )
                tooltipShadow.holeViewCoordinates = holeRect
                // With hole bottom 400, container height 300 and view height 800, 700 fits and y
                // is 400. With a view height of 600 it goes above, at hole top minus 300.
                tooltipView.rootView.post {
                    // Place the tooltip under the highlighted area, or above it when it doesn't fit
                    val below = holeRect.bottom
                    tooltipContainer.y = if (below + tooltipContainer.height <= tooltipView.height) {
                        below.toFloat()
                    } else {
                        (holeRect.top - tooltipContainer.height).toFloat()
                    }
                }
            }
        }
    }
}
