/*
 * Binds the customview_rounded_green_imageview layout: a RelativeLayout root holding two card
 * views and an image view, with the image exposed under two field names. inflate creates the views
 * and hands the root to bind, which finds each child by id and stops at the first one that is
 * absent.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class CustomviewRoundedGreenImageviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView secondCardView;

  /** The same view as {@link #imageView}; the code reads it under both names. */
  @NonNull
  public final ImageView roundedImageview;

  public CustomviewRoundedGreenImageviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull CardView secondCardView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.secondCardView = secondCardView;
    this.roundedImageview = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewRoundedGreenImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewRoundedGreenImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply, then attaches by hand;
    // parent must be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.customview_rounded_green_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewRoundedGreenImageviewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // The field names differ from the layout ids: cardView comes from roundedImageCard,
      // imageView from roundedImage and secondCardView from roundedImageSecondCard. Renaming an id
      // in the layout means changing it here too.
      id = R.id.roundedImageCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.roundedImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.roundedImageSecondCard;
      CardView secondCardView = ViewBindings.findChildViewById(rootView, id);
      if (secondCardView == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a layout whose root is another type makes this throw
      // ClassCastException.
      return new CustomviewRoundedGreenImageviewBinding((RelativeLayout) rootView, cardView,
          imageView, secondCardView);
    }
    // The lookup order fixes which id gets reported. If roundedImage and roundedImageSecondCard
    // are both absent, only roundedImage is named, because the block stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
