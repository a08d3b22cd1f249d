/*
 * Binds the item_ondemand_carousel_viewholder layout, whose LinearLayout root is exposed both as
 * rootView and as background. inflate builds the tree and hands the root to bind. bind finds an
 * image, title and schedule texts, a Button and a ToggleButton, in that order. The first missing
 * one makes bind throw a NullPointerException carrying its resource name, so the constructor only
 * ever receives five found children plus the root.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class ItemOndemandCarouselViewholderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** The root view itself, which carries this id in the layout. */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView imageviewCarouselItemviewholderImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView schedule;

  @NonNull
  public final Button buttonCarouselItemViewholderNavigate;

  /**
   * The checked state is held by the widget itself. The binding only keeps the reference and
   * stores no state of its own.
   */
  @NonNull
  public final ToggleButton followToggle;

  /**
   * The background field is filled from rootView rather than from a parameter, because its id
   * belongs to the root, which a descendant search never reaches.
   */
  public ItemOndemandCarouselViewholderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewCarouselItemviewholderImage, @NonNull TextView title,
      @NonNull TextView schedule, @NonNull Button buttonCarouselItemViewholderNavigate,
      @NonNull ToggleButton followToggle) {
    this.rootView = rootView;
    this.background = rootView;
    this.imageviewCarouselItemviewholderImage = imageviewCarouselItemviewholderImage;
    this.title = title;
    this.schedule = schedule;
    this.buttonCarouselItemViewholderNavigate = buttonCarouselItemViewholderNavigate;
    this.followToggle = followToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOndemandCarouselViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOndemandCarouselViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false for attaching gives the root the container's layout params while
    // keeping it detached. It is added only by the addView below, which runs only on request.
    View root = inflater.inflate(R.layout.item_ondemand_carousel_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOndemandCarouselViewholderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // findChildViewById infers its result type from the local variable. A view with the right id
    // but a different class therefore fails with a ClassCastException at that assignment, not with
    // the missing-view error.
    missingId: {
      id = R.id.imageviewCarouselItemviewholderImage;
      ImageView imageviewCarouselItemviewholderImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCarouselItemviewholderImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.schedule;
      TextView schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      id = R.id.buttonCarouselItemViewholderNavigate;
      Button buttonCarouselItemViewholderNavigate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCarouselItemViewholderNavigate == null) {
        break missingId;
      }

      id = R.id.followToggle;
      ToggleButton followToggle = ViewBindings.findChildViewById(rootView, id);
      if (followToggle == null) {
        break missingId;
      }

      return new ItemOndemandCarouselViewholderBinding((LinearLayout) rootView,
          imageviewCarouselItemviewholderImage, title, schedule,
          buttonCarouselItemViewholderNavigate, followToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
