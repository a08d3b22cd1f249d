/*
 * Gives typed access to the main layout's toolbar and bottom navigation. inflate builds the layout
 * and passes its root to bind, which finds each view by id and either returns a binding with every
 * field set or throws naming the first view it could not find.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BottomNavigationView bottomNavigationViewMainMenu;

  /** The same view as {@link #bottomNavigationViewMainMenu}; the code reads it under both names. */
  @NonNull
  public final BottomNavigationView bottomNavigationView;

  public ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull BottomNavigationView bottomNavigationViewMainMenu) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bottomNavigationViewMainMenu = bottomNavigationViewMainMenu;
    // Both names hold one instance, so listeners or state set through either reach the same view.
    this.bottomNavigationView = bottomNavigationViewMainMenu;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached either way; a given parent only supplies layout params, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches the root's descendants, not the root itself; the toolbar is
      // checked before the navigation, so if both are absent only the toolbar is reported.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.bottomNavigationViewMainMenu;
      BottomNavigationView bottomNavigationViewMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationViewMainMenu == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast with ClassCastException.
      return new ActivityMainBinding((CoordinatorLayout) rootView, toolbar,
          bottomNavigationViewMainMenu);
    }
    // Reached only through a break; the resource name makes the message readable, e.g. one ending
    // in ":id/bottomNavigationViewMainMenu" when only the navigation is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
