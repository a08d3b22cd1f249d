/*
 * Binds the item_news_headline_viewholder layout, a LinearLayout root holding a thumbnail, a
 * highlight image and text, an action image, section text, a text container, pretitle, title and
 * duration texts, and a ProgressButtonView. inflate builds the tree and passes the root to bind.
 * bind resolves the ten children in a fixed order and stops at the first one missing, throwing a
 * NullPointerException that names it. The constructor stores the root both as rootView and as
 * newsContainer, so the two fields always refer to one view. Once bind returns, callers reach
 * every child through final non-null fields.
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
import com.dorroria.ondaceroradio.ui.customview.progressbutton.ProgressButtonView;

public final class ItemNewsHeadlineViewholderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** The root view itself, which carries this id in the layout. */
  @NonNull
  public final LinearLayout newsContainer;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView highlightImage;

  @NonNull
  public final TextView highlightText;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final TextView sectionText;

  /**
   * A LinearLayout found by id among the root's descendants. bind checks only its id and its
   * class, not which views it contains.
   */
  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView pretitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ProgressButtonView imageButtonItemHeadlineNewsPlay;

  /**
   * Takes no newsContainer argument: the root is reused for it, because the container id sits on
   * the root rather than on a child.
   */
  public ItemNewsHeadlineViewholderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView thumbnailImage, @NonNull ImageView highlightImage,
      @NonNull TextView highlightText, @NonNull ImageView actionImage,
      @NonNull TextView sectionText, @NonNull LinearLayout textContainer,
      @NonNull TextView pretitleText, @NonNull TextView titleText, @NonNull TextView durationText,
      @NonNull ProgressButtonView imageButtonItemHeadlineNewsPlay) {
    this.rootView = rootView;
    this.newsContainer = rootView;
    this.thumbnailImage = thumbnailImage;
    this.highlightImage = highlightImage;
    this.highlightText = highlightText;
    this.actionImage = actionImage;
    this.sectionText = sectionText;
    this.textContainer = textContainer;
    this.pretitleText = pretitleText;
    this.titleText = titleText;
    this.durationText = durationText;
    this.imageButtonItemHeadlineNewsPlay = imageButtonItemHeadlineNewsPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsHeadlineViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsHeadlineViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching. When attachToParent is true, the root is added
    // with addView before binding, and this requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_news_headline_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsHeadlineViewholderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // Ten lookups run in declaration order. For example, if titleText is missing, the seven
    // earlier views are found and id holds R.id.titleText at the break. durationText and the play
    // button are then never searched.
    missingId: {
      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.highlightImage;
      ImageView highlightImage = ViewBindings.findChildViewById(rootView, id);
      if (highlightImage == null) {
        break missingId;
      }

      id = R.id.highlightText;
      TextView highlightText = ViewBindings.findChildViewById(rootView, id);
      if (highlightText == null) {
        break missingId;
      }

      id = R.id.actionImage;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.sectionText;
      TextView sectionText = ViewBindings.findChildViewById(rootView, id);
      if (sectionText == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.pretitleText;
      TextView pretitleText = ViewBindings.findChildViewById(rootView, id);
      if (pretitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.imageButtonItemHeadlineNewsPlay;
      ProgressButtonView imageButtonItemHeadlineNewsPlay = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonItemHeadlineNewsPlay == null) {
        break missingId;
      }

      // The root's own id is not looked up, because findChildViewById searches only descendants.
      // The single cast to LinearLayout covers both rootView and newsContainer.
      return new ItemNewsHeadlineViewholderBinding((LinearLayout) rootView, thumbnailImage,
          highlightImage, highlightText, actionImage, sectionText, textContainer, pretitleText,
          titleText, durationText, imageButtonItemHeadlineNewsPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
