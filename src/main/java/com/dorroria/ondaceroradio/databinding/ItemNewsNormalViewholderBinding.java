/*
 * Binds a news list item laid out in a LinearLayout: a progress button, two images, and texts for
 * title, date, subtitle and duration. The two-argument inflate looks up eight children by id in a
 * fixed order and builds the binding only when all of them are found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing view. The other inflate
 * overloads delegate to it, and the constructor derives two alias fields from the root and the
 * action button.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.progressbutton.ProgressButtonView;

public final class ItemNewsNormalViewholderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressButtonView actionButton;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * Holds the root itself, cast in inflate, not a child found by id.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView durationText;

  /** The same view as actionButton: the adapter drives it as the item's progress button. */
  @NonNull
  public final ProgressButtonView progressButton;

  /** The root again: the whole item is clickable. */
  @NonNull
  public final LinearLayout linearLayoutItemNormalNewsContainer;

  /**
   * progressButton and linearLayoutItemNormalNewsContainer are not parameters: they are copied
   * from actionButton and rootView, so each pair always refers to one view.
   */
  public ItemNewsNormalViewholderBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressButtonView actionButton, @NonNull ImageView actionImage,
      @NonNull ImageView thumbnailImage, @NonNull LinearLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView dateText, @NonNull TextView subtitleText,
      @NonNull TextView durationText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionImage = actionImage;
    this.thumbnailImage = thumbnailImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.dateText = dateText;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
    this.progressButton = actionButton;
    this.linearLayoutItemNormalNewsContainer = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsNormalViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsNormalViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only after all lookups succeed, so when one fails the throw comes first
    // and parent is left unchanged.
    ItemNewsNormalViewholderBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @NonNull
  public static ItemNewsNormalViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params and the returned view is the
    // layout's own root, which the lookups below search.
    View root = inflater.inflate(2131558655, parent, false);
    int id;
    // Each step sets id before its search, so a break leaves id naming the missing view. For
    // example, an absent thumbnail leaves id at the thumbnail's value, and that value goes into
    // the message.
    missingId: {
      id = 2131362383;
      ProgressButtonView actionButton = (ProgressButtonView) ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      // The progress bar must be present but is not kept as a field.
      id = 2131362384;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362424;
      ImageView actionImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (actionImage == null) {
        break missingId;
      }

      id = 2131362456;
      ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // Cast without a lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException instead of the missing-view error.
      LinearLayout contentLayout = (LinearLayout) root;

      id = 2131363193;
      TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363200;
      TextView dateText = (TextView) ViewBindings.findChildViewById(root, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131363201;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.newsItemDuration;
      // No cast is written because findChildViewById is generic and takes its type from the
      // assignment.
      TextView durationText = ViewBindings.findChildViewById(root, id);
      if (durationText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The first null stops the chain, and later
      // views are never looked up.
      return new ItemNewsNormalViewholderBinding((LinearLayout) root, actionButton,
          actionImage, thumbnailImage, contentLayout, titleText, dateText, subtitleText, durationText);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
