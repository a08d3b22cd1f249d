/*
 * Binds a loading row whose root is a RelativeLayout that must contain a progress bar. Every
 * inflate overload ends in the two-argument one. It inflates without attaching, checks that the
 * progress bar exists and returns a binding whose layout fields all hold the root. If the progress
 * bar is missing, it throws a NullPointerException naming that view's resource.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLoadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled from the same cast root as rootView, because inflate passes one view for both
   * constructor arguments.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  /** The root again: the view holder takes it as its item view. */
  @NonNull
  public final RelativeLayout rootLayout;

  /** The root again: its layout params get the loading item's margins. */
  @NonNull
  public final RelativeLayout loadingContainer;

  /**
   * rootLayout and loadingContainer are not parameters: both are copied from rootView, so all four
   * layout fields can only refer to views given here.
   */
  public ItemLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.rootLayout = rootView;
    this.loadingContainer = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached, and the inflater has no parent to build
    // its layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The binding is complete before any attach, so a failed lookup throws before parent is
    // touched.
    ItemLoadingBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @NonNull
  public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(2131558653, parent, false);
    // Throws ClassCastException if the layout's root is not a RelativeLayout.
    RelativeLayout containerLayout = (RelativeLayout) root;
    int id;
    // A break from this labeled block jumps to the throw below, with id still holding the view
    // that was not found.
    missingId: {
      // The progress bar must be present but is not kept as a field.
      id = 2131362538;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemLoadingBinding(containerLayout, containerLayout);
    }
    // Resolves the numeric id to its resource name for the exception text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
