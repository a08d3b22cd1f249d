/*
 * Binds the item_radio_favorite_viewholder layout: a cover image, name and presenter texts, and
 * one ImageButton exposed under two field names. The inflate overloads inflate the layout and hand
 * its root to bind. bind looks up the four child views in a fixed order and builds the binding
 * only when all of them are found. Otherwise it throws, naming the first view that was missing.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.roundedgreenimageview.RoundedGreenImageView;

public final class ItemRadioFavoriteViewholderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedGreenImageView radioProgramItemCover;

  @NonNull
  public final TextView radioProgramItemName;

  @NonNull
  public final TextView radioProgramItemPresenter;

  @NonNull
  public final ImageButton radioProgramsItemUnfollowButton;

  /** The same view as {@link #radioProgramsItemUnfollowButton}; the code reads it under both names. */
  @NonNull
  public final ImageButton favoriteButton;

  public ItemRadioFavoriteViewholderBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedGreenImageView radioProgramItemCover, @NonNull TextView radioProgramItemName,
      @NonNull TextView radioProgramItemPresenter,
      @NonNull ImageButton radioProgramsItemUnfollowButton) {
    this.rootView = rootView;
    this.radioProgramItemCover = radioProgramItemCover;
    this.radioProgramItemName = radioProgramItemName;
    this.radioProgramItemPresenter = radioProgramItemPresenter;
    this.radioProgramsItemUnfollowButton = radioProgramsItemUnfollowButton;
    // No separate lookup exists for favoriteButton, so both fields hold the same object. A
    // listener or state set through one of them is seen through the other.
    this.favoriteButton = radioProgramsItemUnfollowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioFavoriteViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioFavoriteViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true, addView does it
    // below, and that call requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_radio_favorite_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioFavoriteViewholderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // The search covers only descendants of rootView, and the first failure in this order decides
    // which id is reported. For example, if only the presenter text is absent, id is
    // R.id.radioProgramItemPresenter after the break.
    missingId: {
      id = R.id.radioProgramItemCover;
      // findChildViewById is generic, so a view with this id of the wrong class fails with
      // ClassCastException at this assignment, not with the missing-view error.
      RoundedGreenImageView radioProgramItemCover = ViewBindings.findChildViewById(rootView, id);
      if (radioProgramItemCover == null) {
        break missingId;
      }

      id = R.id.radioProgramItemName;
      TextView radioProgramItemName = ViewBindings.findChildViewById(rootView, id);
      if (radioProgramItemName == null) {
        break missingId;
      }

      id = R.id.radioProgramItemPresenter;
      TextView radioProgramItemPresenter = ViewBindings.findChildViewById(rootView, id);
      if (radioProgramItemPresenter == null) {
        break missingId;
      }

      id = R.id.radioProgramsItemUnfollowButton;
      ImageButton radioProgramsItemUnfollowButton = ViewBindings.findChildViewById(rootView, id);
      if (radioProgramsItemUnfollowButton == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded. The root must be a LinearLayout, or
      // the cast throws.
      return new ItemRadioFavoriteViewholderBinding((LinearLayout) rootView, radioProgramItemCover,
          radioProgramItemName, radioProgramItemPresenter, radioProgramsItemUnfollowButton);
    }
    // The numeric id left in id is resolved to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
