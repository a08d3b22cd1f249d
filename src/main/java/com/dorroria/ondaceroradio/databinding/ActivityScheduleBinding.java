/*
 * Gives typed access to the schedule screen's views under a LinearLayout root. inflate builds the
 * layout and hands its root to bind, which looks five child views up by id in order and throws at
 * the first one absent, naming it, so a returned binding has every field set.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorroria.ondaceroradio.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityScheduleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout scheduleContainer;

  @NonNull
  public final TabLayout tabLayoutFragmentSchedule;

  @NonNull
  public final ViewPager2 viewPagerFragmentSchedule;

  /** The same view as {@link #viewPagerFragmentSchedule}; the code reads it under both names. */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView placeholder;

  public ActivityScheduleBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout scheduleContainer, @NonNull TabLayout tabLayoutFragmentSchedule,
      @NonNull ViewPager2 viewPagerFragmentSchedule, @NonNull TextView placeholder) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scheduleContainer = scheduleContainer;
    this.tabLayoutFragmentSchedule = tabLayoutFragmentSchedule;
    this.viewPagerFragmentSchedule = viewPagerFragmentSchedule;
    // pager receives the same instance, so an adapter or page change set through either name is
    // seen through both.
    this.pager = viewPagerFragmentSchedule;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached either way; a given parent only supplies layout params, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // findChildViewById searches below rootView, not rootView itself; lookups go toolbar,
      // scheduleContainer, tabLayoutFragmentSchedule, viewPagerFragmentSchedule, placeholder, so
      // if the pager and placeholder are both absent only the pager is reported.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scheduleContainer;
      // scheduleContainer is a LinearLayout distinct from the root, found below it by its own id.
      LinearLayout scheduleContainer = ViewBindings.findChildViewById(rootView, id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = R.id.tabLayoutFragmentSchedule;
      TabLayout tabLayoutFragmentSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutFragmentSchedule == null) {
        break missingId;
      }

      id = R.id.viewPagerFragmentSchedule;
      ViewPager2 viewPagerFragmentSchedule = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerFragmentSchedule == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new ActivityScheduleBinding((LinearLayout) rootView, toolbar, scheduleContainer,
          tabLayoutFragmentSchedule, viewPagerFragmentSchedule, placeholder);
    }
    // The resource name makes the message readable, e.g. one ending in ":id/placeholder" when only
    // the placeholder text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
