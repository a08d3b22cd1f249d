/*
 * Wraps the item_home_viewholder layout, whose root is a RelativeLayout, and exposes its rounded
 * image and its title text. inflate creates the view tree and passes the root to bind. bind finds
 * sectionHomeItemImage and then sectionHomeItemTitle, and throws a NullPointerException naming the
 * first id it cannot find. The root is stored twice, as rootView and as
 * sectionHomeItemContainerLayout, and both names refer to the same view.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.roundedgreenimageview.RoundedGreenImageView;

public final class ItemHomeViewholderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /** The root view itself, which carries this id in the layout. */
  @NonNull
  public final RelativeLayout sectionHomeItemContainerLayout;

  @NonNull
  public final RoundedGreenImageView sectionHomeItemImage;

  @NonNull
  public final TextView sectionHomeItemTitle;

  public ItemHomeViewholderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout sectionHomeItemContainerLayout,
      @NonNull RoundedGreenImageView sectionHomeItemImage, @NonNull TextView sectionHomeItemTitle) {
    this.rootView = rootView;
    this.sectionHomeItemContainerLayout = sectionHomeItemContainerLayout;
    this.sectionHomeItemImage = sectionHomeItemImage;
    this.sectionHomeItemTitle = sectionHomeItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root from the container's layout params without
    // adding it. Adding happens only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.item_home_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeViewholderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.sectionHomeItemImage;
      RoundedGreenImageView sectionHomeItemImage = ViewBindings.findChildViewById(rootView, id);
      if (sectionHomeItemImage == null) {
        break missingId;
      }

      id = R.id.sectionHomeItemTitle;
      TextView sectionHomeItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionHomeItemTitle == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's descendants, so the container id
      // on the root itself is never looked up. The root is passed for both layout arguments
      // instead, and both casts throw a ClassCastException if the root is not a RelativeLayout.
      return new ItemHomeViewholderBinding((RelativeLayout) rootView, (RelativeLayout) rootView,
          sectionHomeItemImage, sectionHomeItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
