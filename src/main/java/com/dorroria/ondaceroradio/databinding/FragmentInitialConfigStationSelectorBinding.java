/*
 * Groups the views of the fragment_initial_config_station_selector layout: three text views, two
 * buttons and a SelectStationView, all under a LinearLayout root. inflate creates the tree from
 * XML and passes its root to bind, which looks up the six views by id one after another and builds
 * the binding only once all are found. The fields are final and assigned once in the constructor,
 * so a binding keeps pointing at the tree it was built from; a new tree needs a new inflate or
 * bind.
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
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationView;

public final class FragmentInitialConfigStationSelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView listTitleTextView;

  @NonNull
  public final TextView updateNearbyStationTextView;

  @NonNull
  public final TextView locationExplanationTextView;

  @NonNull
  public final Button locationErrorButton;

  @NonNull
  public final SelectStationView selectStationView;

  @NonNull
  public final Button confirmButton;

  /**
   * The three TextView and two Button parameters can be swapped without a compile error, so bind's
   * argument list and this signature must change together.
   */
  public FragmentInitialConfigStationSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listTitleTextView, @NonNull TextView updateNearbyStationTextView,
      @NonNull TextView locationExplanationTextView, @NonNull Button locationErrorButton,
      @NonNull SelectStationView selectStationView, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.listTitleTextView = listTitleTextView;
    this.updateNearbyStationTextView = updateNearbyStationTextView;
    this.locationExplanationTextView = locationExplanationTextView;
    this.locationErrorButton = locationErrorButton;
    this.selectStationView = selectStationView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitialConfigStationSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static FragmentInitialConfigStationSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_initial_config_station_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitialConfigStationSelectorBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.listTitleTextView;
      TextView listTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (listTitleTextView == null) {
        break missingId;
      }

      id = R.id.updateNearbyStationTextView;
      TextView updateNearbyStationTextView = ViewBindings.findChildViewById(rootView, id);
      if (updateNearbyStationTextView == null) {
        break missingId;
      }

      id = R.id.locationExplanationTextView;
      TextView locationExplanationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationExplanationTextView == null) {
        break missingId;
      }

      id = R.id.locationErrorButton;
      Button locationErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (locationErrorButton == null) {
        break missingId;
      }

      // The lookup is typed as SelectStationView, so the view with this id must be that class or a
      // subclass, or the assignment fails with ClassCastException.
      id = R.id.selectStationView;
      SelectStationView selectStationView = ViewBindings.findChildViewById(rootView, id);
      if (selectStationView == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Example: if only confirmButton is missing, the five earlier lookups succeed, id ends as
      // R.id.confirmButton and nothing is constructed.
      return new FragmentInitialConfigStationSelectorBinding((LinearLayout) rootView,
          listTitleTextView, updateNearbyStationTextView, locationExplanationTextView,
          locationErrorButton, selectStationView, confirmButton);
    }
    // Reached only through a break, so id holds the failed lookup here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
