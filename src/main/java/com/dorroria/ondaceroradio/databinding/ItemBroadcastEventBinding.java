package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class ItemBroadcastEventBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPrograms;

  @NonNull
  public final RecyclerView rvContacts;

  public ItemBroadcastEventBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPrograms,
      @NonNull RecyclerView rvContacts) {
    this.rootView = rootView;
    this.rvPrograms = rvPrograms;
    this.rvContacts = rvContacts;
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
      id = R.id.rvPrograms;
      RecyclerView rvPrograms = ViewBindings.findChildViewById(rootView, id);
      if (rvPrograms == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      return new ItemBroadcastEventBinding((LinearLayout) rootView, rvPrograms, rvContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
