/*
 * Wraps the views of the fragment_initial_config_location layout in one object: inflate builds the
 * view tree and hands its root to bind, which finds the title text view and the button by id and
 * passes them with the root to the constructor. Callers then read the views straight from the
 * final fields. If a required view is absent, bind throws instead of returning a partly filled
 * object.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class FragmentInitialConfigLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView initialConfigLocationTitleTextview;

  @NonNull
  public final Button initialConfigLocationButton;

  /**
   * Stores the views as given and checks nothing; bind is the path that guarantees none of them is
   * null.
   */
  public FragmentInitialConfigLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView initialConfigLocationTitleTextview,
      @NonNull Button initialConfigLocationButton) {
    this.rootView = rootView;
    this.initialConfigLocationTitleTextview = initialConfigLocationTitleTextview;
    this.initialConfigLocationButton = initialConfigLocationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitialConfigLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitialConfigLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching and makes it return the layout's own root rather
    // than parent, which bind needs; attaching is done below only when asked.
    View root = inflater.inflate(R.layout.fragment_initial_config_location, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitialConfigLocationBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.initialConfigLocationTitleTextview;
      TextView initialConfigLocationTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (initialConfigLocationTitleTextview == null) {
        break missingId;
      }

      id = R.id.initialConfigLocationButton;
      Button initialConfigLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (initialConfigLocationButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentInitialConfigLocationBinding((LinearLayout) rootView,
          initialConfigLocationTitleTextview, initialConfigLocationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
