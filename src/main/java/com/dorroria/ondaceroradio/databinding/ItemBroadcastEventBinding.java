/*
 * Binds the item_broadcast_event layout: a linear root with a program image of the app's
 * RoundedGreenImageView type, a live indicator image, a name text and a time text. bind checks the
 * four children in that order and builds the holder only when all exist; the first absent one is
 * named in a NullPointerException. inflate creates the tree and hands it to bind.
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
import com.dorroria.ondaceroradio.ui.customview.roundedgreenimageview.RoundedGreenImageView;

public final class ItemBroadcastEventBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The element with the progImage id must be a RoundedGreenImageView or subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedGreenImageView progImage;

  @NonNull
  public final ImageView live;

  @NonNull
  public final TextView progName;

  @NonNull
  public final TextView time;

  public ItemBroadcastEventBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedGreenImageView progImage, @NonNull ImageView live, @NonNull TextView progName,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.progImage = progImage;
    this.live = live;
    this.progName = progName;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBroadcastEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBroadcastEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root; attaching, when asked, is done by
    // addView below.
    View root = inflater.inflate(R.layout.item_broadcast_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBroadcastEventBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.progImage;
      RoundedGreenImageView progImage = ViewBindings.findChildViewById(rootView, id);
      if (progImage == null) {
        break missingId;
      }

      // live is checked second; if progImage exists but live does not, the message names live even
      // when progName and time are also absent.
      id = R.id.live;
      ImageView live = ViewBindings.findChildViewById(rootView, id);
      if (live == null) {
        break missingId;
      }

      id = R.id.progName;
      TextView progName = ViewBindings.findChildViewById(rootView, id);
      if (progName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ItemBroadcastEventBinding((LinearLayout) rootView, progImage, live, progName,
          time);
    }
    // For example, a layout without time breaks out with id = R.id.time, and the message ends in
    // id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
