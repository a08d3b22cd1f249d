/*
 * Binds the item_live_other_bottom layout, a LinearLayout holding an image and title and time
 * texts. inflate creates the tree and passes its root to bind, which looks up image, title and
 * time in that order. The binding is constructed only after all three are found. A missing child
 * makes bind throw a NullPointerException naming its id, and a root that is not a LinearLayout
 * makes the cast fail.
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

public final class ItemLiveOtherBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView time;

  public ItemLiveOtherBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView title, @NonNull TextView time) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveOtherBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveOtherBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens next, and asking to attach
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_live_other_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveOtherBottomBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ItemLiveOtherBottomBinding((LinearLayout) rootView, image, title, time);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
