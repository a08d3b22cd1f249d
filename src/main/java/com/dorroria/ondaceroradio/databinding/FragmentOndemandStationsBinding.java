/*
 * Maps the fragment_ondemand_stations layout onto one holder: a coordinator root with an app bar,
 * several text fields, a sleep-clock image button, a swipe-to-refresh container with its list, a
 * toggle, an error text with a retry button, and an empty-list text. inflate builds the views from
 * the layout and hands the root to bind, which looks up thirteen children one after another and
 * stops at the first missing id. The swipe container and the list are each exposed under three
 * field names that share one reference, so any of the three reaches the same widget. All fields
 * are final and set once in the constructor.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorroria.shared.ui.customview.swipetorefresh.CustomSwipeToRefresh;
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
  public final TextView tvName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ImageButton ibSleepClock;

  @NonNull
  public final TextView ldContactData;

  @NonNull
  public final TextView tvTesoro;

  @NonNull
  public final CustomSwipeToRefresh onDemandStationsSwipeRefreshLayout;

  /** The same view as {@link #onDemandStationsSwipeRefreshLayout}; the code reads it under both names. */
  @NonNull
  public final CustomSwipeToRefresh swipeRefreshLayout;

  /** The same view as {@link #onDemandStationsSwipeRefreshLayout}; the code reads it under both names. */
  @NonNull
  public final CustomSwipeToRefresh swipeRefresh;

  @NonNull
  public final RecyclerView onDemandStationsRecyclerView;

  /** The same view as {@link #onDemandStationsRecyclerView}; the code reads it under both names. */
  @NonNull
  public final RecyclerView recyclerView;

  /** The same view as {@link #onDemandStationsRecyclerView}; the code reads it under both names. */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ToggleButton toggleButton;

  @NonNull
  public final TextView onDemandStationsErrorText;

  @NonNull
  public final Button onDemandStationsRetryButton;

  @NonNull
  public final TextView stationProgramsEmptyView;

  /**
   * Takes fourteen views but fills eighteen fields, because the two extra names for the swipe
   * container and the two for the list are given the same arguments. Several neighbouring
   * parameters are TextView, so a swapped argument in bind still compiles and binds the wrong view
   * without any error.
   */
  public FragmentOndemandStationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout onDemandStationsAppBarLayout, @NonNull TextView tvName,
      @NonNull TextView tvDate, @NonNull TextView tvDescription, @NonNull ImageButton ibSleepClock,
      @NonNull TextView ldContactData, @NonNull TextView tvTesoro,
      @NonNull CustomSwipeToRefresh onDemandStationsSwipeRefreshLayout,
      @NonNull RecyclerView onDemandStationsRecyclerView, @NonNull ToggleButton toggleButton,
      @NonNull TextView onDemandStationsErrorText, @NonNull Button onDemandStationsRetryButton,
      @NonNull TextView stationProgramsEmptyView) {
    this.rootView = rootView;
    this.onDemandStationsAppBarLayout = onDemandStationsAppBarLayout;
    this.tvName = tvName;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.ibSleepClock = ibSleepClock;
    this.ldContactData = ldContactData;
    this.tvTesoro = tvTesoro;
    this.onDemandStationsSwipeRefreshLayout = onDemandStationsSwipeRefreshLayout;
    this.swipeRefreshLayout = onDemandStationsSwipeRefreshLayout;
    this.swipeRefresh = onDemandStationsSwipeRefreshLayout;
    this.onDemandStationsRecyclerView = onDemandStationsRecyclerView;
    this.recyclerView = onDemandStationsRecyclerView;
    this.rvList = onDemandStationsRecyclerView;
    this.toggleButton = toggleButton;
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
    // Inflating with attach false still returns the layout's own root, which bind must receive;
    // parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_ondemand_stations, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOndemandStationsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // Lookups follow the constructor order from onDemandStationsAppBarLayout to
    // stationProgramsEmptyView; if, say, the layout lacks toggleButton, the nine lookups before it
    // succeed, id is left at R.id.toggleButton, the last three are skipped, and the message names
    // toggleButton.
    missingId: {
      id = R.id.onDemandStationsAppBarLayout;
      AppBarLayout onDemandStationsAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (onDemandStationsAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.ibSleepClock;
      // The lookup result is cast to ImageButton on assignment, so a view of another class with
      // this id throws ClassCastException instead of taking the missing-view path.
      ImageButton ibSleepClock = ViewBindings.findChildViewById(rootView, id);
      if (ibSleepClock == null) {
        break missingId;
      }

      id = R.id.ldContactData;
      TextView ldContactData = ViewBindings.findChildViewById(rootView, id);
      if (ldContactData == null) {
        break missingId;
      }

      id = R.id.tvTesoro;
      TextView tvTesoro = ViewBindings.findChildViewById(rootView, id);
      if (tvTesoro == null) {
        break missingId;
      }

      id = R.id.onDemandStationsSwipeRefreshLayout;
      CustomSwipeToRefresh onDemandStationsSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (onDemandStationsSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.onDemandStationsRecyclerView;
      RecyclerView onDemandStationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (onDemandStationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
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

      // Arguments go in the constructor's parameter order; the root is cast to CoordinatorLayout,
      // which fails with ClassCastException if the layout's root is another type.
      return new FragmentOndemandStationsBinding((CoordinatorLayout) rootView,
          onDemandStationsAppBarLayout, tvName, tvDate, tvDescription, ibSleepClock, ldContactData,
          tvTesoro, onDemandStationsSwipeRefreshLayout, onDemandStationsRecyclerView, toggleButton,
          onDemandStationsErrorText, onDemandStationsRetryButton, stationProgramsEmptyView);
    }
    // Reached only through a break, when id names the first child not found; getResourceName gives
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
