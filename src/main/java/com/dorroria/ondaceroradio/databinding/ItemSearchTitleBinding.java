/*
 * Binds the item_search_title layout's two text views to typed fields. The inflate overloads
 * inflate the layout and pass its root to bind. bind throws if either view is missing, and
 * otherwise returns the binding.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class ItemSearchTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleOpenTab;

  public ItemSearchTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView titleOpenTab) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.titleOpenTab = titleOpenTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. The manual addView below requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTitleBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // titleText is checked before titleOpenTab, so when both are absent, the message names
    // titleText.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleOpenTab;
      TextView titleOpenTab = ViewBindings.findChildViewById(rootView, id);
      if (titleOpenTab == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class makes this cast throw.
      return new ItemSearchTitleBinding((LinearLayout) rootView, titleText, titleOpenTab);
    }
    // The numeric id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
