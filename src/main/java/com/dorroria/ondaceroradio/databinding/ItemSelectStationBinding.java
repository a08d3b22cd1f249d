/*
 * Binds the item_select_station layout: an image and two text views found among the root's
 * descendants, plus the root, which is exposed under a second field name. The inflate overloads
 * inflate the layout and hand the root to bind. bind returns a binding only when all three
 * children are found, and otherwise throws, naming the first one missing.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class ItemSelectStationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** The root view itself, which carries this id in the layout. */
  @NonNull
  public final LinearLayout linearlayoutSelectStationItemViewholderContainer;

  @NonNull
  public final ImageView stationImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subtitleTextView;

  public ItemSelectStationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stationImageView, @NonNull TextView titleTextView,
      @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    // findChildViewById never matches the root itself, so this field cannot be looked up and is
    // set from rootView instead; both fields are the same object.
    this.linearlayoutSelectStationItemViewholderContainer = rootView;
    this.stationImageView = stationImageView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectStationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are taken from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below, so a true attachToParent with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.item_select_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectStationBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // The order of the lookups decides the error. For example, if the image and the title are
    // present but the subtitle is not, the break leaves id at R.id.subtitleTextView.
    missingId: {
      id = R.id.stationImageView;
      ImageView stationImageView = ViewBindings.findChildViewById(rootView, id);
      if (stationImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ItemSelectStationBinding((LinearLayout) rootView, stationImageView, titleTextView,
          subtitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
