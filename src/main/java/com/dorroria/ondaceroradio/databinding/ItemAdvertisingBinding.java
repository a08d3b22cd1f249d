/*
 * Binds the item_advertising layout, a frame root holding one inner frame used as the ad slot.
 * Besides the usual overloads it offers a two-argument inflate that passes the parent for layout
 * params but never attaches. bind looks up only the inner frame and throws a NullPointerException
 * naming its id if absent.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class ItemAdvertisingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /** The root view itself, which carries this id in the layout. */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * containerLayout and adContainer name one FrameLayout, found by the containerLayout id.
   */
  @NonNull
  public final FrameLayout containerLayout;

  /** The same view as {@link #containerLayout}; the code reads it under both names. */
  @NonNull
  public final FrameLayout adContainer;

  public ItemAdvertisingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.containerLayout = containerLayout;
    this.adContainer = containerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertisingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Since attachToParent is fixed to false, the addView path is never reached and parent may be
    // null.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ItemAdvertisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_advertising, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertisingBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Only the inner frame is looked up; the root fills rootView and rootLayout with no lookup.
      id = R.id.containerLayout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemAdvertisingBinding((FrameLayout) rootView, containerLayout);
    }
    // The single lookup means any failure here names containerLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
