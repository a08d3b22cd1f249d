/*
 * Gives typed access to the station selector screen under a LinearLayout root, including a
 * SelectStationView, a text and a button. inflate builds the layout and passes its root to bind,
 * which finds four child views by id in order and throws at the first one absent, naming it.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationView;

public final class ActivityStationSelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** The root view itself, which carries this id in the layout. */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SelectStationView selectStationView;

  /** The same view as {@link #selectStationView}; the code reads it under both names. */
  @NonNull
  public final SelectStationView kcViewStationsList;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button button;

  public ActivityStationSelectorBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull SelectStationView selectStationView, @NonNull TextView textView,
      @NonNull Button button) {
    this.rootView = rootView;
    // Set from the root passed in, not found by lookup.
    this.layout = rootView;
    this.toolbar = toolbar;
    this.selectStationView = selectStationView;
    // kcViewStationsList is the selectStationView instance, so state set through one name shows
    // through the other.
    this.kcViewStationsList = selectStationView;
    this.textView = textView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStationSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStationSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached either way; a given parent only supplies layout params, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_station_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStationSelectorBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Lookups go toolbar, selectStationView, textView, button; e.g. with textView and button
      // both missing, only textView is named.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.selectStationView;
      // The found view is cast to SelectStationView on assignment, so a view of another type under
      // this id throws ClassCastException instead of the missing-view error.
      SelectStationView selectStationView = ViewBindings.findChildViewById(rootView, id);
      if (selectStationView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new ActivityStationSelectorBinding((LinearLayout) rootView, toolbar, selectStationView,
          textView, button);
    }
    // The resource name makes the message readable, e.g. one ending in ":id/button" when only the
    // button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
