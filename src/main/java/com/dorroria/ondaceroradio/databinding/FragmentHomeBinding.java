/*
 * Binds the home screen layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_home, and bind finds the app bar, the swipe-to-refresh layout and the list by
 * id, then wraps them with the root view. Each child view is stored under more than one field
 * name, so any alias gives the same object. bind throws when any of the three views is missing,
 * and the message names that view's resource.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorroria.shared.ui.customview.swipetorefresh.CustomSwipeToRefresh;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /** The same view as {@link #appBar}; the code reads it under both names. */
  @NonNull
  public final AppBarLayout homeAppBarLayout;

  @NonNull
  public final CustomSwipeToRefresh homeSwipeRefreshLayout;

  /** The same view as {@link #homeSwipeRefreshLayout}; the code reads it under both names. */
  @NonNull
  public final CustomSwipeToRefresh swipeRefreshLayout;

  @NonNull
  public final RecyclerView listHome;

  /** The same view as {@link #listHome}; the code reads it under both names. */
  @NonNull
  public final RecyclerView homeRecyclerView;

  /** The same view as {@link #listHome}; the code reads it under both names. */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each argument is written to every field that aliases it. For example, listHome fills listHome,
   * homeRecyclerView and recyclerView.
   */
  public FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CustomSwipeToRefresh homeSwipeRefreshLayout, @NonNull RecyclerView listHome) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.homeAppBarLayout = appBar;
    this.homeSwipeRefreshLayout = homeSwipeRefreshLayout;
    this.swipeRefreshLayout = homeSwipeRefreshLayout;
    this.listHome = listHome;
    this.homeRecyclerView = listHome;
    this.recyclerView = listHome;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root comes back detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, so it is added only by the explicit addView below. Passing
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id always holds the id being searched for, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this block to the error path below the return.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.homeSwipeRefreshLayout;
      CustomSwipeToRefresh homeSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.listHome;
      RecyclerView listHome = ViewBindings.findChildViewById(rootView, id);
      if (listHome == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, appBar, homeSwipeRefreshLayout,
          listHome);
    }
    // If listHome is absent, id is R.id.listHome. getResourceName then gives a package:id/listHome
    // style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
