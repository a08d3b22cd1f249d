/*
 * Binds a program row laid out in a RelativeLayout: a rounded image, a play button, title and
 * subtitle texts, and a favorite icon. The two-argument inflate searches for five children by id
 * in order and builds the binding only when all of them exist. Otherwise it throws a
 * NullPointerException naming the resource of the first absent view. The constructor takes the
 * play button first and the root second, which differs from the field order, and it fills two
 * alias fields from the root.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.roundedgreenimageview.RoundedGreenImageView;

public final class ItemProgramAllShowsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundedGreenImageView imageView;

  @NonNull
  public final ImageButton playButton;

  /**
   * The same view as rootView, because inflate passes the cast root for both arguments.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView imageviewAllProgramsItemviewholderFavorite;

  /** The root again: the whole item is clickable. */
  @NonNull
  public final RelativeLayout relativelayoutAllProgramItemviewholderContainer;

  /** The root again, for its context. */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * A call must follow this parameter order, not the field declarations: playButton first, then
   * rootView, with the rounded image near the end.
   */
  public ItemProgramAllShowsBinding(@NonNull ImageButton playButton,
      @NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull RoundedGreenImageView imageView,
      @NonNull ImageView imageviewAllProgramsItemviewholderFavorite) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.playButton = playButton;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.imageviewAllProgramsItemviewholderFavorite = imageviewAllProgramsItemviewholderFavorite;
    this.relativelayoutAllProgramItemviewholderContainer = rootView;
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramAllShowsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramAllShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after the binding is built, so a missing view throws before
    // any attach.
    ItemProgramAllShowsBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @NonNull
  public static ItemProgramAllShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated without attaching, so root is this layout's own top view and the lookups search
    // only its children.
    View root = inflater.inflate(2131558658, parent, false);
    int id;
    // Each lookup stores its id first, so a break carries the failing id to the message after this
    // block.
    missingId: {
      id = 2131362412;
      RoundedGreenImageView imageView = (RoundedGreenImageView) ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362413;
      ImageButton playButton = (ImageButton) ViewBindings.findChildViewById(root, id);
      if (playButton == null) {
        break missingId;
      }

      // The root is reused instead of being looked up. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout contentLayout = (RelativeLayout) root;

      id = 2131363180;
      TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363181;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.allShowsFavorite;
      // The generic lookup infers ImageView from the assignment, so no cast is needed.
      ImageView favoriteImage = ViewBindings.findChildViewById(root, id);
      if (favoriteImage == null) {
        break missingId;
      }

      // Reached only when all five lookups return views. The root goes in as both rootView and
      // contentLayout.
      return new ItemProgramAllShowsBinding(playButton, (RelativeLayout) root, contentLayout,
          titleText, subtitleText, imageView, favoriteImage);
    }
    // Resolves the failing id into its resource name for the exception text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
