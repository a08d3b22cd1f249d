/*
 * Shows a set of tooltips on MainActivity when run as a Runnable. Kind 0 anchors them to the
 * program name, the broadcast type button and the station name. Any other kind anchors them to the
 * first two tabs of the RadioFragment's tab layout. In both cases showTooltips gets the activity,
 * the tooltip presenter, the window's root view, the TooltipScreenVO and the anchor views, and
 * startTooltips follows with the same presenter.
 */
package com.dorroria.ondaceroradio.ui.main

import android.view.View
import android.view.ViewGroup
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.main.radio.RadioFragment
import com.dorroria.shared.entity.TooltipScreenVO

class TooltipRunnable(
    val activity: MainActivity,
    val tooltip: TooltipScreenVO,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                with(activity) {
                    val mainBinding = binding
                    val tooltipManager = getTooltipManager()
                    val stationNameView = getStationNameView()
                    // Without a station name view, no tooltip is shown or started.
                    if (stationNameView != null) {
                        tooltipManager.showTooltips(
                            activity,
                            getTooltipPresenter(),
                            window.peekDecorView().rootView as ViewGroup,
                            tooltip,
                            mutableListOf<View>(
                                findViewById<ViewGroup>(2131361899).findViewById<View>(R.id.programNameTextView),
                                mainBinding.toolbar.findViewById<View>(R.id.btnBroadcastType),
                                stationNameView
                            )
                        )
                        tooltipManager.startTooltips(getTooltipPresenter())
                    }
                }
            }

            else -> {
                // first() throws if no RadioFragment is attached. The !! on binding and on
                // getTabAt throw if the view is gone or fewer than two tabs exist.
                with(activity) {
                    // Mi radio's tab layout: the other tabs' hidden ones (news, on demand) have the same id.
                    val tabLayout = supportFragmentManager.fragments.filterIsInstance<RadioFragment>().first().binding!!.tabLayout
                    with(getTooltipManager()) {
                        showTooltips(
                            activity,
                            getTooltipPresenter(),
                            window.peekDecorView().rootView as ViewGroup,
                            tooltip,
                            mutableListOf<View>(
                                tabLayout.getTabAt(0)!!.view,
                                tabLayout.getTabAt(1)!!.view
                            )
                        )
                        startTooltips(getTooltipPresenter())
                    }
                }
            }
        }
    }
}
