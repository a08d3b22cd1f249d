/*
 * Refreshes the ads of the news section list as a Kotlin Function0 that returns Unit.
 */
package com.dorroria.ondaceroradio.ui.main.news.newssection;

import androidx.recyclerview.widget.RecyclerView;

import com.dorroria.ondaceroradio.databinding.FragmentNewsSectionBinding;
import com.dorroria.ondaceroradio.ui.main.news.newssection.adapter.NewsAdsAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NewsSectionAdapterRefresher implements Function0 {

   public final NewsSectionFragment fragment;


   public NewsSectionAdapterRefresher(NewsSectionFragment fragment) {
      this.fragment = fragment;
   }

   public Object invoke() {
      RecyclerView newsList;
      NewsSectionFragment newsSectionFragment = fragment;
      FragmentNewsSectionBinding binding = newsSectionFragment.getBinding();

      NewsAdsAdapter adapter = null;
      RecyclerView.Adapter uncastedAdapter;
      // The refresh only happens when the binding exists, the news recycler view is set and its
      // adapter is a NewsAdsAdapter; otherwise, such as while the binding is null, invoke does
      // nothing but still returns Unit.
      if ((binding != null && (newsList = binding.newsRecyclerView) != null) && (uncastedAdapter = newsList.getAdapter()) instanceof NewsAdsAdapter) {
         adapter = (NewsAdsAdapter) uncastedAdapter;
      }


      if (adapter != null) {
         adapter.refreshAds();
      }

      return Unit.INSTANCE;
   }
}
