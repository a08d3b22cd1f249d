/*
 * Gives typed access to the views of the fragment_bottom_player layout under a LinearLayout root:
 * the mini player and peek containers, an ad container, the previous, play and forward buttons,
 * the title texts, a media route button, an overlay view and a content container. Inflating goes
 * through bind, which resolves twelve required children in a fixed order and either builds the
 * binding or throws naming the first one missing. Each field is filled by its own lookup; none is
 * an alias.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class FragmentBottomPlayerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout miniPlayer;

  @NonNull
  public final LinearLayout peekContainer;

  @NonNull
  public final FrameLayout adMobContainer;

  @NonNull
  public final ImageButton previousIcon;

  @NonNull
  public final ImageButton playIcon;

  @NonNull
  public final ImageButton forwardIcon;

  @NonNull
  public final TextView titleTypeTextView;

  @NonNull
  public final TextView titlePeek;

  @NonNull
  public final TextView subtitlePeek;

  @NonNull
  public final ImageButton mediaRouteButton;

  @NonNull
  public final View playerOverlay;

  @NonNull
  public final FrameLayout containerLayout;

  /**
   * Stores the twelve views as passed. bind calls this only after each lookup has returned a
   * non-null view, so the fields are non-null when built that way.
   */
  public FragmentBottomPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout miniPlayer, @NonNull LinearLayout peekContainer,
      @NonNull FrameLayout adMobContainer, @NonNull ImageButton previousIcon,
      @NonNull ImageButton playIcon, @NonNull ImageButton forwardIcon,
      @NonNull TextView titleTypeTextView, @NonNull TextView titlePeek,
      @NonNull TextView subtitlePeek, @NonNull ImageButton mediaRouteButton,
      @NonNull View playerOverlay, @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.miniPlayer = miniPlayer;
    this.peekContainer = peekContainer;
    this.adMobContainer = adMobContainer;
    this.previousIcon = previousIcon;
    this.playIcon = playIcon;
    this.forwardIcon = forwardIcon;
    this.titleTypeTextView = titleTypeTextView;
    this.titlePeek = titlePeek;
    this.subtitlePeek = subtitlePeek;
    this.mediaRouteButton = mediaRouteButton;
    this.playerOverlay = playerOverlay;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root. A non-null parent gives it
    // layout params, and addView attaches it only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomPlayerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // Lookups follow field order and stop at the first failure. For example, if titlePeek is
    // missing, the first six views are found, id is R.id.titlePeek at the break, and the last four
    // are never searched for.
    missingId: {
      id = R.id.miniPlayer;
      LinearLayout miniPlayer = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayer == null) {
        break missingId;
      }

      id = R.id.peekContainer;
      LinearLayout peekContainer = ViewBindings.findChildViewById(rootView, id);
      if (peekContainer == null) {
        break missingId;
      }

      id = R.id.adMobContainer;
      FrameLayout adMobContainer = ViewBindings.findChildViewById(rootView, id);
      if (adMobContainer == null) {
        break missingId;
      }

      id = R.id.previousIcon;
      ImageButton previousIcon = ViewBindings.findChildViewById(rootView, id);
      if (previousIcon == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageButton playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.forwardIcon;
      ImageButton forwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (forwardIcon == null) {
        break missingId;
      }

      id = R.id.titleTypeTextView;
      TextView titleTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeTextView == null) {
        break missingId;
      }

      id = R.id.titlePeek;
      TextView titlePeek = ViewBindings.findChildViewById(rootView, id);
      if (titlePeek == null) {
        break missingId;
      }

      id = R.id.subtitlePeek;
      TextView subtitlePeek = ViewBindings.findChildViewById(rootView, id);
      if (subtitlePeek == null) {
        break missingId;
      }

      id = R.id.mediaRouteButton;
      ImageButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.playerOverlay;
      // Held as a plain View, so this lookup succeeds for whatever widget type carries the id.
      View playerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlay == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type fails here with a
      // ClassCastException.
      return new FragmentBottomPlayerBinding((LinearLayout) rootView, miniPlayer, peekContainer,
          adMobContainer, previousIcon, playIcon, forwardIcon, titleTypeTextView, titlePeek,
          subtitlePeek, mediaRouteButton, playerOverlay, containerLayout);
    }
    // Reached only by a break; id then holds the failed lookup, and getResourceName turns it into
    // a readable name such as one ending in id/titlePeek.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
