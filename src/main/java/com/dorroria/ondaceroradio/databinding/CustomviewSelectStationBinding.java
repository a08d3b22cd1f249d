/*
 * Binds customview_select_station, whose ConstraintLayout root holds a text field, a RecyclerView,
 * a FrameLayout and an image view. Both inflate methods produce the views and pass the root to
 * bind. bind resolves the four children by id in a fixed order and either returns a complete
 * binding or throws, naming the first id it could not find.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class CustomviewSelectStationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchStation;

  @NonNull
  public final RecyclerView rvStations;

  @NonNull
  public final FrameLayout ctlSelectStation;

  @NonNull
  public final ImageView ivLoading;

  public CustomviewSelectStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchStation, @NonNull RecyclerView rvStations,
      @NonNull FrameLayout ctlSelectStation, @NonNull ImageView ivLoading) {
    this.rootView = rootView;
    this.etSearchStation = etSearchStation;
    this.rvStations = rvStations;
    this.ctlSelectStation = ctlSelectStation;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewSelectStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewSelectStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so the inflater only borrows the parent for
    // layout params; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.customview_select_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewSelectStationBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // findChildViewById looks only below rootView, so a view whose id sits on the root itself
      // would not be found.
      id = R.id.etSearchStation;
      EditText etSearchStation = ViewBindings.findChildViewById(rootView, id);
      if (etSearchStation == null) {
        break missingId;
      }

      id = R.id.rvStations;
      RecyclerView rvStations = ViewBindings.findChildViewById(rootView, id);
      if (rvStations == null) {
        break missingId;
      }

      id = R.id.ctlSelectStation;
      FrameLayout ctlSelectStation = ViewBindings.findChildViewById(rootView, id);
      if (ctlSelectStation == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast.
      return new CustomviewSelectStationBinding((ConstraintLayout) rootView, etSearchStation,
          rvStations, ctlSelectStation, ivLoading);
    }
    // For example, if etSearchStation and rvStations are found but ctlSelectStation is not, the
    // third break fires with id still holding R.id.ctlSelectStation. The message then ends in
    // "id/ctlSelectStation", and ivLoading is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
