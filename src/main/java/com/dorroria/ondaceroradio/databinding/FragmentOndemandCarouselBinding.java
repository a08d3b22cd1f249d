/*
 * Gives typed access to the fragment_ondemand_carousel layout: a coordinator root holding an app
 * bar, a carousel list, a swipe-to-refresh container, a main list and a no-episodes text. inflate
 * creates the views from the layout and delegates to bind, which resolves each child by id in a
 * fixed order and builds the holder only when all five are present. Three children are exposed
 * under two field names each, both pointing at one view, so a change made through either name
 * affects the same widget.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorroria.shared.ui.customview.swipetorefresh.CustomSwipeToRefresh;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentOndemandCarouselBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView carousel;

  /** The same view as {@link #carousel}; the code reads it under both names. */
  @NonNull
  public final RecyclerView carouselRecyclerView;

  @NonNull
  public final CustomSwipeToRefresh onDemandSwipeRefreshLayout;

  /** The same view as {@link #onDemandSwipeRefreshLayout}; the code reads it under both names. */
  @NonNull
  public final CustomSwipeToRefresh swipeRefresh;

  @NonNull
  public final RecyclerView list;

  /** The same view as {@link #list}; the code reads it under both names. */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoEpisodes;

  /**
   * Six views come in but nine fields are set, because the alias fields receive the same
   * references as carousel, onDemandSwipeRefreshLayout and list.
   */
  public FragmentOndemandCarouselBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView carousel,
      @NonNull CustomSwipeToRefresh onDemandSwipeRefreshLayout, @NonNull RecyclerView list,
      @NonNull TextView tvNoEpisodes) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.carousel = carousel;
    this.carouselRecyclerView = carousel;
    this.onDemandSwipeRefreshLayout = onDemandSwipeRefreshLayout;
    this.swipeRefresh = onDemandSwipeRefreshLayout;
    this.list = list;
    this.recyclerView = list;
    this.tvNoEpisodes = tvNoEpisodes;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOndemandCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOndemandCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ondemand_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOndemandCarouselBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // The order is appBarLayout, carousel, onDemandSwipeRefreshLayout, list, tvNoEpisodes; for a
    // layout lacking list, the block exits with id equal to R.id.list, tvNoEpisodes is never
    // looked up, and the exception names list.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.carousel;
      RecyclerView carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.onDemandSwipeRefreshLayout;
      // The result must be a CustomSwipeToRefresh; a view of another class under this id fails the
      // implicit cast with a ClassCastException rather than reaching the missing-view path.
      CustomSwipeToRefresh onDemandSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (onDemandSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tvNoEpisodes;
      TextView tvNoEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (tvNoEpisodes == null) {
        break missingId;
      }

      return new FragmentOndemandCarouselBinding((CoordinatorLayout) rootView, appBarLayout,
          carousel, onDemandSwipeRefreshLayout, list, tvNoEpisodes);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
