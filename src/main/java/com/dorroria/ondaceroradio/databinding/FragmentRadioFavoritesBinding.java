/*
 * Holds the views of the fragment_radio_favorites layout: a frame root, a list recycler published
 * under two field names, and an empty-state text view. bind resolves both children by id and
 * throws a NullPointerException naming the absent id; inflate only creates the tree first.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class FragmentRadioFavoritesBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerList;

  /** The same view as {@link #recyclerList}; the code reads it under both names. */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView favoritesEmptyView;

  public FragmentRadioFavoritesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerList, @NonNull TextView favoritesEmptyView) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    // Both fields hold one RecyclerView, so an adapter or layout manager set through either name
    // is seen through the other.
    this.recyclerView = recyclerList;
    this.favoritesEmptyView = favoritesEmptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_radio_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioFavoritesBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // Reached only after recyclerList was found; if only favoritesEmptyView is absent, the
      // message names favoritesEmptyView.
      id = R.id.favoritesEmptyView;
      TextView favoritesEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesEmptyView == null) {
        break missingId;
      }

      // bind accepts any View, so a root that is not a FrameLayout fails here with
      // ClassCastException, after the child lookups.
      return new FragmentRadioFavoritesBinding((FrameLayout) rootView, recyclerList,
          favoritesEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
