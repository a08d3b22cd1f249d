/*
 * Binds the item_broadcast_program layout: a linear root with a rounded program image, a live
 * marker, name, presenter and time texts, and one image button exposed as both favButton and
 * ratingToggle. bind looks up the six children in a fixed order and throws a NullPointerException
 * naming the first absent id. inflate creates the tree and hands it to bind. It differs from
 * item_broadcast_event by the presenter text and the button.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.roundedgreenimageview.RoundedGreenImageView;

public final class ItemBroadcastProgramBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedGreenImageView progImage;

  @NonNull
  public final ImageView live;

  @NonNull
  public final TextView progName;

  @NonNull
  public final TextView progPresenter;

  @NonNull
  public final TextView time;

  /**
   * Found by the favButton id; ratingToggle receives the same object in the constructor, so
   * listeners or drawables set through one name apply to the single button.
   */
  @NonNull
  public final ImageButton favButton;

  /** The same view as {@link #favButton}; the code reads it under both names. */
  @NonNull
  public final ImageButton ratingToggle;

  public ItemBroadcastProgramBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedGreenImageView progImage, @NonNull ImageView live, @NonNull TextView progName,
      @NonNull TextView progPresenter, @NonNull TextView time, @NonNull ImageButton favButton) {
    this.rootView = rootView;
    this.progImage = progImage;
    this.live = live;
    this.progName = progName;
    this.progPresenter = progPresenter;
    this.time = time;
    this.favButton = favButton;
    this.ratingToggle = favButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBroadcastProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBroadcastProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root is returned and parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_broadcast_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBroadcastProgramBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.progImage;
      RoundedGreenImageView progImage = ViewBindings.findChildViewById(rootView, id);
      if (progImage == null) {
        break missingId;
      }

      id = R.id.live;
      ImageView live = ViewBindings.findChildViewById(rootView, id);
      if (live == null) {
        break missingId;
      }

      id = R.id.progName;
      TextView progName = ViewBindings.findChildViewById(rootView, id);
      if (progName == null) {
        break missingId;
      }

      // Checked fourth, after progImage, live and progName have been found.
      id = R.id.progPresenter;
      TextView progPresenter = ViewBindings.findChildViewById(rootView, id);
      if (progPresenter == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Last of six lookups, so reaching it means the other five were found; if only the button is
      // absent, the message names favButton.
      id = R.id.favButton;
      ImageButton favButton = ViewBindings.findChildViewById(rootView, id);
      if (favButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type throws ClassCastException.
      return new ItemBroadcastProgramBinding((LinearLayout) rootView, progImage, live, progName,
          progPresenter, time, favButton);
    }
    // For example, a layout without progPresenter breaks out with id = R.id.progPresenter, and the
    // message ends in id/progPresenter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
