/*
 * Gives typed access to the search screen's views under a CoordinatorLayout root. inflate builds
 * the layout and hands the root to bind, which finds four child views by id in order and throws at
 * the first one absent, naming it. The root is exposed under three field names, and none of them
 * is looked up.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorroria.ondaceroradio.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /** The root view itself, which carries this id in the layout. */
  @NonNull
  public final CoordinatorLayout activityRootView;

  /** The root view itself, which carries this id in the layout. */
  @NonNull
  public final CoordinatorLayout searchLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout searchContainerView;

  public ActivitySearchBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager,
      @NonNull FrameLayout searchContainerView) {
    this.rootView = rootView;
    // activityRootView and searchLayout are filled from the root passed in, so they hold the same
    // instance as rootView.
    this.activityRootView = rootView;
    this.searchLayout = rootView;
    this.toolbar = toolbar;
    this.tabs = tabs;
    this.viewPager = viewPager;
    this.searchContainerView = searchContainerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached either way; a given parent only supplies layout params, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Lookups go toolbar, tabs, viewPager, searchContainerView, and the first null one ends the
      // block; e.g. a missing tabs view is reported even when viewPager is missing too.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.searchContainerView;
      FrameLayout searchContainerView = ViewBindings.findChildViewById(rootView, id);
      if (searchContainerView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a CoordinatorLayout fails
      // this cast with ClassCastException.
      return new ActivitySearchBinding((CoordinatorLayout) rootView, toolbar, tabs, viewPager,
          searchContainerView);
    }
    // The resource name makes the message readable, e.g. one ending in ":id/searchContainerView"
    // when only the container is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
