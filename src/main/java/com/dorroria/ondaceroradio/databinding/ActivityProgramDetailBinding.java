/*
 * Gives typed access to the program detail screen's views under a CoordinatorLayout root. inflate
 * builds the layout and passes its root to bind, which looks each child view up by id in a fixed
 * order and stops at the first one absent, throwing with that view's resource name. A returned
 * binding therefore has every field set, and two of its views are also exposed under a second
 * field name that is filled in the constructor rather than looked up.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorroria.ondaceroradio.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityProgramDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView programImage;

  @NonNull
  public final TextView scheduleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ToggleButton favoriteButton;

  /** The same view as {@link #favoriteButton}; the code reads it under both names. */
  @NonNull
  public final ToggleButton followButton;

  @NonNull
  public final Button contactButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /** The same view as {@link #viewPager}; the code reads it under both names. */
  @NonNull
  public final ViewPager2 programDetailViewPager;

  public ActivityProgramDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar, @NonNull ImageView programImage,
      @NonNull TextView scheduleText, @NonNull TextView descriptionText,
      @NonNull ToggleButton favoriteButton, @NonNull Button contactButton,
      @NonNull ImageButton shareButton, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.programImage = programImage;
    this.scheduleText = scheduleText;
    this.descriptionText = descriptionText;
    this.favoriteButton = favoriteButton;
    // followButton gets the favoriteButton instance, so checking or listening through either name
    // acts on one toggle.
    this.followButton = favoriteButton;
    this.contactButton = contactButton;
    this.shareButton = shareButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    // programDetailViewPager is the viewPager instance; an adapter set through one name is the one
    // seen through the other.
    this.programDetailViewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgramDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached either way; a given parent only supplies layout params, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_program_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgramDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // findChildViewById searches below rootView, not rootView itself. Lookups run from
      // appBarLayout to viewPager and stop at the first miss; e.g. with contactButton and
      // tabLayout both absent, only contactButton is named in the exception.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.programImage;
      ImageView programImage = ViewBindings.findChildViewById(rootView, id);
      if (programImage == null) {
        break missingId;
      }

      id = R.id.scheduleText;
      TextView scheduleText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      // The found view is cast to ToggleButton on assignment, so a view of another type under this
      // id throws ClassCastException instead of the missing-view error.
      ToggleButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.contactButton;
      Button contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // programDetailViewPager is not looked up separately; it is filled from this view in the
      // constructor.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; a root that is not a CoordinatorLayout fails
      // this cast with ClassCastException.
      return new ActivityProgramDetailBinding((CoordinatorLayout) rootView, appBarLayout, toolbar,
          programImage, scheduleText, descriptionText, favoriteButton, contactButton, shareButton,
          tabLayout, viewPager);
    }
    // The resource name makes the message readable, e.g. one ending in ":id/shareButton" when the
    // share button is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
