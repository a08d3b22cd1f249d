/*
 * Holds typed references to the views of the item_broadcast_special layout, so callers need no
 * findViewById calls of their own. Either inflate overload builds the layout and hands the root to
 * bind. bind looks up the icon, live, name and time children by id and stops at the first one that
 * is absent, throwing a NullPointerException that names its resource. A binding is built only when
 * all four children are found, so every field is non-null after construction. The root must be a
 * LinearLayout, or the cast in bind fails.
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

public final class ItemBroadcastSpecialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedGreenImageView icon;

  @NonNull
  public final ImageView live;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  public ItemBroadcastSpecialBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedGreenImageView icon, @NonNull ImageView live, @NonNull TextView name,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.icon = icon;
    this.live = live;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBroadcastSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBroadcastSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is left
    // to the next step, and a true flag with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.item_broadcast_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBroadcastSpecialBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.icon;
      RoundedGreenImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.live;
      ImageView live = ViewBindings.findChildViewById(rootView, id);
      if (live == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ItemBroadcastSpecialBinding((LinearLayout) rootView, icon, live, name, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
