/*
 * Gives typed access to the image button and text button of the dialog_rating_positive layout,
 * whose root is a LinearLayout. Either inflate overload builds the tree and passes it to bind,
 * which returns a binding only when both children are found and otherwise throws.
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

public final class DialogRatingPositiveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton ratingPositiveImageButton;

  @NonNull
  public final Button ratingPositiveTextButton;

  /**
   * Does no checks of its own; bind is the path that makes sure both buttons exist before calling
   * it.
   */
  public DialogRatingPositiveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ratingPositiveImageButton, @NonNull Button ratingPositiveTextButton) {
    this.rootView = rootView;
    this.ratingPositiveImageButton = ratingPositiveImageButton;
    this.ratingPositiveTextButton = ratingPositiveTextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingPositiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingPositiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the inflater returns the layout
    // root itself. The addView below then performs the attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rating_positive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingPositiveBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // Lookups run in field order. When only ratingPositiveTextButton is missing, the image button
    // is found first, id is then reassigned, and the break leaves that second id for the message.
    missingId: {
      id = R.id.ratingPositiveImageButton;
      ImageButton ratingPositiveImageButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingPositiveImageButton == null) {
        break missingId;
      }

      id = R.id.ratingPositiveTextButton;
      Button ratingPositiveTextButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingPositiveTextButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new DialogRatingPositiveBinding((LinearLayout) rootView, ratingPositiveImageButton,
          ratingPositiveTextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
