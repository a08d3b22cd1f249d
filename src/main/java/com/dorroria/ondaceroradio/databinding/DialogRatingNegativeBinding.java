/*
 * Gives typed access to the image button and text button of the dialog_rating_negative layout,
 * whose root is a LinearLayout. The inflate overloads create the view tree and hand it to bind,
 * which finds both children or throws naming the first one that is missing.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class DialogRatingNegativeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton ratingNegativeImageButton;

  @NonNull
  public final Button ratingNegativeTextButton;

  /**
   * Takes the views as given; through bind, both buttons are known to be non-null before this
   * runs.
   */
  public DialogRatingNegativeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ratingNegativeImageButton, @NonNull Button ratingNegativeTextButton) {
    this.rootView = rootView;
    this.ratingNegativeImageButton = ratingNegativeImageButton;
    this.ratingNegativeTextButton = ratingNegativeTextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingNegativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingNegativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from the parent without
    // adding it. The explicit addView then attaches it only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_rating_negative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingNegativeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // The image button is looked up first. If both buttons are missing, the message names
    // ratingNegativeImageButton, because the block is left at the first failure.
    missingId: {
      id = R.id.ratingNegativeImageButton;
      ImageButton ratingNegativeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingNegativeImageButton == null) {
        break missingId;
      }

      id = R.id.ratingNegativeTextButton;
      Button ratingNegativeTextButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingNegativeTextButton == null) {
        break missingId;
      }

      return new DialogRatingNegativeBinding((LinearLayout) rootView, ratingNegativeImageButton,
          ratingNegativeTextButton);
    }
    // Reached only through a break; id then holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
