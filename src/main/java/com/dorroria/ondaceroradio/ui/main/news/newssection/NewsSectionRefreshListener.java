/*
 * Handles the news section swipe to refresh by flagging a pending refresh on the fragment before
 * reporting a station change with a true flag.
 */
package com.dorroria.ondaceroradio.ui.main.news.newssection;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class NewsSectionRefreshListener
    implements SwipeRefreshLayout.OnRefreshListener {

   public final NewsSectionFragment fragment;

   public NewsSectionRefreshListener(NewsSectionFragment fragment) {
      this.fragment = fragment;
   }

   public void onRefresh() {
      this.fragment.setHasPendingRefresh(true);
      this.fragment.onStationChanged(true);
   }
}
