package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class ItemBroadcastBlockBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView progImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView progName;

  @NonNull
  public final TextView progPresenter;

  @NonNull
  public final ImageButton favButton;

  public ItemBroadcastBlockBinding(@NonNull LinearLayout rootView, @NonNull ImageView progImage,
      @NonNull ImageView icon, @NonNull TextView progName, @NonNull TextView progPresenter,
      @NonNull ImageButton favButton) {
    this.rootView = rootView;
    this.progImage = progImage;
    this.icon = icon;
    this.progName = progName;
    this.progPresenter = progPresenter;
    this.favButton = favButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBroadcastBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBroadcastBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_broadcast_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBroadcastBlockBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.progImage;
      ImageView progImage = ViewBindings.findChildViewById(rootView, id);
      if (progImage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progName;
      TextView progName = ViewBindings.findChildViewById(rootView, id);
      if (progName == null) {
        break missingId;
      }

      id = R.id.progPresenter;
      TextView progPresenter = ViewBindings.findChildViewById(rootView, id);
      if (progPresenter == null) {
        break missingId;
      }

      id = R.id.favButton;
      ImageButton favButton = ViewBindings.findChildViewById(rootView, id);
      if (favButton == null) {
        break missingId;
      }

      return new ItemBroadcastBlockBinding((LinearLayout) rootView, progImage, icon, progName,
          progPresenter, favButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
