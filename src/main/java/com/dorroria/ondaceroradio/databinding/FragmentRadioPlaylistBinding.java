/*
 * Wraps the fragment_radio_playlist layout: a coordinator root holding an app bar, an edit button
 * row with a switch, a playlist recycler and an empty-state text. bind looks up five children by
 * id in sequence and, when all exist, passes them to the constructor. The constructor copies the
 * app bar into two fields and the recycler into four. An absent view stops the sequence and
 * becomes a NullPointerException carrying its resource name.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentRadioPlaylistBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /** The same view as {@link #appbar}; the code reads it under both names. */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout editButtonContainer;

  @NonNull
  public final SwitchCompat editSwitch;

  @NonNull
  public final RecyclerView list;

  /** The same view as {@link #list}; the code reads it under both names. */
  @NonNull
  public final RecyclerView recyclerView;

  /** The same view as {@link #list}; the code reads it under both names. */
  @NonNull
  public final RecyclerView playList;

  /** The same view as {@link #list}; the code reads it under both names. */
  @NonNull
  public final RecyclerView playlistRecyclerView;

  @NonNull
  public final TextView playlistEmptyView;

  public FragmentRadioPlaylistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout editButtonContainer,
      @NonNull SwitchCompat editSwitch, @NonNull RecyclerView list,
      @NonNull TextView playlistEmptyView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.appBarLayout = appbar;
    this.editButtonContainer = editButtonContainer;
    this.editSwitch = editSwitch;
    // list, recyclerView, playList and playlistRecyclerView all hold one RecyclerView instance;
    // state changed through one name is seen through the others.
    this.list = list;
    this.recyclerView = list;
    this.playList = list;
    this.playlistRecyclerView = list;
    this.playlistEmptyView = playlistEmptyView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachToRoot stays false, so the returned view
    // is the layout root itself.
    View root = inflater.inflate(R.layout.fragment_radio_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioPlaylistBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Five lookups follow; if editSwitch is the first absent view, the two earlier lookups have
      // succeeded and the exception names editSwitch.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.editButtonContainer;
      LinearLayout editButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (editButtonContainer == null) {
        break missingId;
      }

      id = R.id.editSwitch;
      SwitchCompat editSwitch = ViewBindings.findChildViewById(rootView, id);
      if (editSwitch == null) {
        break missingId;
      }

      // Only the id list is looked up; the other three recycler fields receive this same object in
      // the constructor and have no lookup of their own.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.playlistEmptyView;
      TextView playlistEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (playlistEmptyView == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout throws ClassCastException if the root has another type.
      return new FragmentRadioPlaylistBinding((CoordinatorLayout) rootView, appbar,
          editButtonContainer, editSwitch, list, playlistEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
