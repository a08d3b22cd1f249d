/*
 * Gives typed access to the five star buttons and the cancel button of the dialog_rating_chooser
 * layout, whose root is a LinearLayout. Both inflate overloads end in bind, and bind can also be
 * called on a view tree that already exists. bind looks up each required child by id in a fixed
 * order and either returns a binding with all six views or throws, so a returned instance holds no
 * null view.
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

public final class DialogRatingChooserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton ratingFirstStarButton;

  @NonNull
  public final ImageButton ratingSecondStarButton;

  @NonNull
  public final ImageButton ratingThirdStarButton;

  @NonNull
  public final ImageButton ratingFourthStarButton;

  @NonNull
  public final ImageButton ratingFifthStarButton;

  @NonNull
  public final Button ratingCancelButton;

  /**
   * Stores the views without checking them; bind calls this only after every lookup has returned a
   * non-null view.
   */
  public DialogRatingChooserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ratingFirstStarButton, @NonNull ImageButton ratingSecondStarButton,
      @NonNull ImageButton ratingThirdStarButton, @NonNull ImageButton ratingFourthStarButton,
      @NonNull ImageButton ratingFifthStarButton, @NonNull Button ratingCancelButton) {
    this.rootView = rootView;
    this.ratingFirstStarButton = ratingFirstStarButton;
    this.ratingSecondStarButton = ratingSecondStarButton;
    this.ratingThirdStarButton = ratingThirdStarButton;
    this.ratingFourthStarButton = ratingFourthStarButton;
    this.ratingFifthStarButton = ratingFifthStarButton;
    this.ratingCancelButton = ratingCancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. A non-null parent still lets the inflater build the root's
    // layout params, and the addView below does the attaching, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_rating_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingChooserBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // The lookups stop at the first missing view. For example, if the third star is absent, the
    // first two are found, id holds R.id.ratingThirdStarButton, and the break skips the return.
    missingId: {
      id = R.id.ratingFirstStarButton;
      ImageButton ratingFirstStarButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingFirstStarButton == null) {
        break missingId;
      }

      id = R.id.ratingSecondStarButton;
      ImageButton ratingSecondStarButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingSecondStarButton == null) {
        break missingId;
      }

      id = R.id.ratingThirdStarButton;
      ImageButton ratingThirdStarButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingThirdStarButton == null) {
        break missingId;
      }

      id = R.id.ratingFourthStarButton;
      ImageButton ratingFourthStarButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingFourthStarButton == null) {
        break missingId;
      }

      id = R.id.ratingFifthStarButton;
      ImageButton ratingFifthStarButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingFifthStarButton == null) {
        break missingId;
      }

      id = R.id.ratingCancelButton;
      Button ratingCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingCancelButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of any other type fails here
      // with a ClassCastException.
      return new DialogRatingChooserBinding((LinearLayout) rootView, ratingFirstStarButton,
          ratingSecondStarButton, ratingThirdStarButton, ratingFourthStarButton,
          ratingFifthStarButton, ratingCancelButton);
    }
    // Turns the numeric id back into its package:type/entry name, so the message ends in something
    // like id/ratingThirdStarButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
