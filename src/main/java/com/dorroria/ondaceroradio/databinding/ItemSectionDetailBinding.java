/*
 * Binds a section detail row laid out in a LinearLayout: title, subtitle and date texts, an action
 * button, a progress button and a more-options button. The two-argument inflate checks children by
 * id in a set order. These include a progress bar and a placeholder text that it does not keep. If
 * one is absent, it throws a NullPointerException naming the first one missing. The constructor
 * fills playButton and ivAddToPlayList from the action button, so three fields share one
 * ImageButton; the other inflate overloads delegate to the two-argument one.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.progressbutton.ProgressButtonView;

/**
 * Binding for a section detail item. It checks eight views but stores six, plus the root and an alias.
 */
public final class ItemSectionDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  /**
   * Also exposed as playButton and ivAddToPlayList, so a state change made through any of the
   * three reaches the same view.
   */
  @NonNull
  public final ImageButton actionButton;

  /**
   * A separate child view with its own lookup, not an alias of actionButton.
   */
  @NonNull
  public final ProgressButtonView progressButton;

  /** The same view as actionButton: the item's play button. */
  @NonNull
  public final ImageButton playButton;

  /** The same view as actionButton, re-enabled after a playlist change. */
  @NonNull
  public final ImageButton ivAddToPlayList;

  @NonNull
  public final ImageButton sectionDetailItemMoreImagebutton;

  /**
   * Takes six views besides the root. The two aliases are assigned from actionButton, so they can
   * never point at different views.
   */
  public ItemSectionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView dateText,
      @NonNull ImageButton actionButton, @NonNull ProgressButtonView progressButton,
      @NonNull ImageButton sectionDetailItemMoreImagebutton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.actionButton = actionButton;
    this.progressButton = progressButton;
    this.playButton = actionButton;
    this.ivAddToPlayList = actionButton;
    this.sectionDetailItemMoreImagebutton = sectionDetailItemMoreImagebutton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching runs only after the binding is complete, so a failed lookup throws before parent
    // changes.
    ItemSectionDetailBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @NonNull
  public static ItemSectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the returned view is the inflated layout's own root.
    View root = inflater.inflate(2131558666, parent, false);
    int id;
    // Each step stores its id before searching, so a break tells the code below which view failed.
    // For example, a missing more button leaves id at R.id.sectionDetailItemMoreImagebutton.
    missingId: {
      id = 2131362917;
      TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362918;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362919;
      TextView dateText = (TextView) ViewBindings.findChildViewById(root, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131362920;
      // Kept as actionButton and, through the constructor, as both alias fields.
      ImageButton actionButton = (ImageButton) ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362921;
      ProgressButtonView progressButton = (ProgressButtonView) ViewBindings.findChildViewById(root, id);
      if (progressButton == null) {
        break missingId;
      }

      // The progress bar and the placeholder text must be present but are not kept as fields.
      id = 2131362922;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362923;
      TextView placeholderText = (TextView) ViewBindings.findChildViewById(root, id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.sectionDetailItemMoreImagebutton;
      // The generic lookup takes ImageButton from the assignment, so no cast is written.
      ImageButton moreButton = ViewBindings.findChildViewById(root, id);
      if (moreButton == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The first null ends the chain, and later
      // views are never looked up.
      return new ItemSectionDetailBinding((LinearLayout) root, titleText, subtitleText,
          dateText, actionButton, progressButton, moreButton);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
