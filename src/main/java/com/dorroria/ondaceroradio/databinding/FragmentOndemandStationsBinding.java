package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentOndemandStationsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout onDemandStationsAppBarLayout;

  @NonNull
  public final SwipeRefreshLayout onDemandStationsSwipeRefreshLayout;

  /** The same view as {@link #onDemandStationsSwipeRefreshLayout}; the code reads it under both names. */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView onDemandStationsRecyclerView;

  /** The same view as {@link #onDemandStationsRecyclerView}; the code reads it under both names. */
  @NonNull
  public final RecyclerView recyclerView;

  /** The same view as {@link #onDemandStationsRecyclerView}; the code reads it under both names. */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView onDemandStationsErrorText;

  @NonNull
  public final Button onDemandStationsRetryButton;

  @NonNull
  public final TextView stationProgramsEmptyView;

  public FragmentOndemandStationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout onDemandStationsAppBarLayout,
      @NonNull SwipeRefreshLayout onDemandStationsSwipeRefreshLayout,
      @NonNull RecyclerView onDemandStationsRecyclerView,
      @NonNull TextView onDemandStationsErrorText, @NonNull Button onDemandStationsRetryButton,
      @NonNull TextView stationProgramsEmptyView) {
    this.rootView = rootView;
    this.onDemandStationsAppBarLayout = onDemandStationsAppBarLayout;
    this.onDemandStationsSwipeRefreshLayout = onDemandStationsSwipeRefreshLayout;
    this.swipeRefreshLayout = onDemandStationsSwipeRefreshLayout;
    this.onDemandStationsRecyclerView = onDemandStationsRecyclerView;
    this.recyclerView = onDemandStationsRecyclerView;
    this.rvList = onDemandStationsRecyclerView;
    this.onDemandStationsErrorText = onDemandStationsErrorText;
    this.onDemandStationsRetryButton = onDemandStationsRetryButton;
    this.stationProgramsEmptyView = stationProgramsEmptyView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOndemandStationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOndemandStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ondemand_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOndemandStationsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.onDemandStationsAppBarLayout;
      AppBarLayout onDemandStationsAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (onDemandStationsAppBarLayout == null) {
        break missingId;
      }

      id = R.id.onDemandStationsSwipeRefreshLayout;
      SwipeRefreshLayout onDemandStationsSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (onDemandStationsSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.onDemandStationsRecyclerView;
      RecyclerView onDemandStationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (onDemandStationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.onDemandStationsErrorText;
      TextView onDemandStationsErrorText = ViewBindings.findChildViewById(rootView, id);
      if (onDemandStationsErrorText == null) {
        break missingId;
      }

      id = R.id.onDemandStationsRetryButton;
      Button onDemandStationsRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (onDemandStationsRetryButton == null) {
        break missingId;
      }

      id = R.id.stationProgramsEmptyView;
      TextView stationProgramsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (stationProgramsEmptyView == null) {
        break missingId;
      }

      return new FragmentOndemandStationsBinding((CoordinatorLayout) rootView,
          onDemandStationsAppBarLayout, onDemandStationsSwipeRefreshLayout,
          onDemandStationsRecyclerView, onDemandStationsErrorText, onDemandStationsRetryButton,
          stationProgramsEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
