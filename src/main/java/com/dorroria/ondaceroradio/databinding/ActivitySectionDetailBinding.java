/*
 * Gives typed access to the section detail screen's views under a CoordinatorLayout root: a
 * collapsing app bar with a title and a toggle, and a RecyclerView. inflate builds the layout and
 * hands its root to bind, which finds five child views by id in order and throws at the first one
 * absent, naming it. Two views also appear under a second field name.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivitySectionDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToggleButton favoriteButton;

  /** The same view as {@link #favoriteButton}; the code reads it under both names. */
  @NonNull
  public final ToggleButton content;

  @NonNull
  public final RecyclerView recyclerView;

  /** The same view as {@link #recyclerView}; the code reads it under both names. */
  @NonNull
  public final RecyclerView sectionDetailRecyclerView;

  public ActivitySectionDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView title, @NonNull ToggleButton favoriteButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.title = title;
    this.favoriteButton = favoriteButton;
    // content is given the favoriteButton instance, not a separate view, so toggling through
    // either name changes one button.
    this.content = favoriteButton;
    this.recyclerView = recyclerView;
    // sectionDetailRecyclerView is the same RecyclerView; an adapter set through one name is the
    // one seen through the other.
    this.sectionDetailRecyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached either way; a given parent only supplies layout params, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_section_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySectionDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Lookups go appBar, collapsingToolbar, title, favoriteButton, recyclerView; e.g. a layout
      // lacking both title and recyclerView is reported for title only.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      // The found view is cast to ToggleButton on assignment, so a view of another type under this
      // id throws ClassCastException rather than the missing-view error.
      ToggleButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a CoordinatorLayout fails
      // this cast with ClassCastException.
      return new ActivitySectionDetailBinding((CoordinatorLayout) rootView, appBar,
          collapsingToolbar, title, favoriteButton, recyclerView);
    }
    // The resource name makes the message readable, e.g. one ending in ":id/recyclerView" when
    // only the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
