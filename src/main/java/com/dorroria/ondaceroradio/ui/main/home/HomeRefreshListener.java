/*
 * Handles the home swipe to refresh gesture by marking the tooltip as already shown and then
 * telling the fragment the station changed, with a true flag.
 */
package com.dorroria.ondaceroradio.ui.main.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Action for home fragment's swipe to refresh action.
 */
public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.isTooltipShown = true;
        this.fragment.onStationChanged(true);
    }
}
