/*
 * Handles a carousel's see-all click by passing the holder's onMenuSelected one of two
 * destinations. It sends on-demand podcasts when built with onDemandPodcast, and on-demand
 * programs otherwise.
 */
package com.dorroria.ondaceroradio.ui.main.home.adapter

import android.view.View
import com.dorroria.ondaceroradio.ui.main.MainPresenterImpl

class CarouselMenuClickAction(private val holder: HomeNewsAdapter.CarouselItemViewholder,
                              private val onDemandPodcast: Boolean): (View) -> Unit {
    override fun invoke(p1: View) {
        (holder.onMenuSelected)(
            if (onDemandPodcast) {
                MainPresenterImpl.MenuNavigationDestination.ON_DEMAND_PODCAST
            } else {
                MainPresenterImpl.MenuNavigationDestination.ON_DEMAND_PROGRAMS
            }
        )
    }

}
