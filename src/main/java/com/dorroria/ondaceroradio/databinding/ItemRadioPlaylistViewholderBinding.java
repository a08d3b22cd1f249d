/*
 * Binds the item_radio_playlist_viewholder layout, which contains two LinearLayout groups (an idle
 * one and an edition-mode one) plus eleven child views in total. These cover a progress button,
 * share, delete and drag controls, title, date, duration and description texts, and a toggle.
 * Either inflate overload inflates the layout and passes its root to bind. bind resolves the
 * eleven views one by one in a fixed order and builds the binding only when all were found. If any
 * is missing, it throws and names the first one that failed.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.progressbutton.ProgressButtonView;

public final class ItemRadioPlaylistViewholderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout idleLayoutPlaylistItem;

  @NonNull
  public final ProgressButtonView progressButton;

  @NonNull
  public final ImageButton sharePlaylistItemButton;

  @NonNull
  public final LinearLayout editionModeLayoutPlaylistItem;

  @NonNull
  public final ImageButton deletePlaylistItemButton;

  @NonNull
  public final ImageView dragButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView playlistItemDescription;

  @NonNull
  public final ToggleButton expandDescriptionButtonPlaylist;

  /**
   * The constructor stores its arguments without checking them. bind is what ensures that each one
   * came from the layout.
   */
  public ItemRadioPlaylistViewholderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idleLayoutPlaylistItem, @NonNull ProgressButtonView progressButton,
      @NonNull ImageButton sharePlaylistItemButton,
      @NonNull LinearLayout editionModeLayoutPlaylistItem,
      @NonNull ImageButton deletePlaylistItemButton, @NonNull ImageView dragButton,
      @NonNull TextView titleText, @NonNull TextView dateText, @NonNull TextView durationText,
      @NonNull TextView playlistItemDescription,
      @NonNull ToggleButton expandDescriptionButtonPlaylist) {
    this.rootView = rootView;
    this.idleLayoutPlaylistItem = idleLayoutPlaylistItem;
    this.progressButton = progressButton;
    this.sharePlaylistItemButton = sharePlaylistItemButton;
    this.editionModeLayoutPlaylistItem = editionModeLayoutPlaylistItem;
    this.deletePlaylistItemButton = deletePlaylistItemButton;
    this.dragButton = dragButton;
    this.titleText = titleText;
    this.dateText = dateText;
    this.durationText = durationText;
    this.playlistItemDescription = playlistItemDescription;
    this.expandDescriptionButtonPlaylist = expandDescriptionButtonPlaylist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioPlaylistViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent, so the root gets no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioPlaylistViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachment is always deferred. With
    // attachToParent true, the addView call below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_radio_playlist_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioPlaylistViewholderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // Each lookup searches only the root's descendants, so an id placed on the root itself would
    // not be found. For example, if the first nine views exist but playlistItemDescription does
    // not, the break leaves id at R.id.playlistItemDescription, and later views are never
    // searched.
    missingId: {
      id = R.id.idleLayoutPlaylistItem;
      // The variable's declared type fixes the class expected for each id. A view of another class
      // with this id causes ClassCastException here.
      LinearLayout idleLayoutPlaylistItem = ViewBindings.findChildViewById(rootView, id);
      if (idleLayoutPlaylistItem == null) {
        break missingId;
      }

      id = R.id.progressButton;
      ProgressButtonView progressButton = ViewBindings.findChildViewById(rootView, id);
      if (progressButton == null) {
        break missingId;
      }

      id = R.id.sharePlaylistItemButton;
      ImageButton sharePlaylistItemButton = ViewBindings.findChildViewById(rootView, id);
      if (sharePlaylistItemButton == null) {
        break missingId;
      }

      id = R.id.editionModeLayoutPlaylistItem;
      LinearLayout editionModeLayoutPlaylistItem = ViewBindings.findChildViewById(rootView, id);
      if (editionModeLayoutPlaylistItem == null) {
        break missingId;
      }

      id = R.id.deletePlaylistItemButton;
      ImageButton deletePlaylistItemButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePlaylistItemButton == null) {
        break missingId;
      }

      id = R.id.dragButton;
      ImageView dragButton = ViewBindings.findChildViewById(rootView, id);
      if (dragButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.playlistItemDescription;
      TextView playlistItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (playlistItemDescription == null) {
        break missingId;
      }

      // This is the last required view. Passing this check means every field of the binding will
      // be non-null.
      id = R.id.expandDescriptionButtonPlaylist;
      ToggleButton expandDescriptionButtonPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (expandDescriptionButtonPlaylist == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other class makes bind throw
      // ClassCastException even though all children were found.
      return new ItemRadioPlaylistViewholderBinding((LinearLayout) rootView, idleLayoutPlaylistItem,
          progressButton, sharePlaylistItemButton, editionModeLayoutPlaylistItem,
          deletePlaylistItemButton, dragButton, titleText, dateText, durationText,
          playlistItemDescription, expandDescriptionButtonPlaylist);
    }
    // The id of the view that failed is converted to its full resource name, such as
    // package:id/dragButton, so the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
