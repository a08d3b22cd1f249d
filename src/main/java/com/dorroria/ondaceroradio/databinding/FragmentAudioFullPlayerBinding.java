/*
 * Gives typed access to the views of the fragment_audio_full_player layout under a
 * CoordinatorLayout root: the app bar and collapsing toolbar, the player area with its indicators,
 * the seek bar and duration text, the transport and option buttons, the like and tooltip buttons,
 * and the list. Both inflate overloads end in bind, which finds eighteen required children in a
 * fixed order and either builds the binding or throws naming the first one missing. Three views
 * are also exposed under extra field names that hold the same objects, so the class has more
 * fields than views looked up.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.playbutton.PlayButtonView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentAudioFullPlayerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout playerView;

  @NonNull
  public final ImageView playingIndicator;

  @NonNull
  public final ImageView sleepIcon;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final Button bRewind;

  @NonNull
  public final Button bForward;

  @NonNull
  public final Button menuButton;

  @NonNull
  public final Button goLiveButton;

  @NonNull
  public final Button carModeButton;

  @NonNull
  public final PlayButtonView ivPlay;

  /** The same view as {@link #ivPlay}; the code reads it under both names. */
  @NonNull
  public final PlayButtonView playButton;

  /** The same view as {@link #ivPlay}; the code reads it under both names. */
  @NonNull
  public final PlayButtonView actionButton;

  @NonNull
  public final Button speedButton;

  @NonNull
  public final ImageButton btnLikeAudio;

  /** The like button {@link #btnLikeAudio}: ViewClickHandler disables it under this name, AudioLikeToggleCallback re-enables it. */
  @NonNull
  public final ImageButton playlistButton;

  @NonNull
  public final ImageButton tooltipButtonPrimary;

  @NonNull
  public final ImageButton tooltipButtonSecondary;

  @NonNull
  public final RecyclerView audioList;

  /** The same view as {@link #audioList}; the code reads it under both names. */
  @NonNull
  public final RecyclerView rvQueue;

  /**
   * Takes eighteen views plus the root but fills twenty-two fields: ivPlay also goes into
   * playButton and actionButton, btnLikeAudio into playlistButton, and audioList into rvQueue. Any
   * of these names can therefore change the shared view, for example its enabled state, and the
   * change is seen under every name.
   */
  public FragmentAudioFullPlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout playerView, @NonNull ImageView playingIndicator,
      @NonNull ImageView sleepIcon, @NonNull SeekBar seekBar, @NonNull TextView durationText,
      @NonNull Button bRewind, @NonNull Button bForward, @NonNull Button menuButton,
      @NonNull Button goLiveButton, @NonNull Button carModeButton,
      @NonNull PlayButtonView ivPlay, @NonNull Button speedButton,
      @NonNull ImageButton btnLikeAudio,
      @NonNull ImageButton tooltipButtonPrimary, @NonNull ImageButton tooltipButtonSecondary,
      @NonNull RecyclerView audioList) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.playerView = playerView;
    this.playingIndicator = playingIndicator;
    this.sleepIcon = sleepIcon;
    this.seekBar = seekBar;
    this.durationText = durationText;
    this.bRewind = bRewind;
    this.bForward = bForward;
    this.menuButton = menuButton;
    this.goLiveButton = goLiveButton;
    this.carModeButton = carModeButton;
    this.ivPlay = ivPlay;
    // Both aliases are set from the ivPlay argument and not from a lookup, so all three fields are
    // the same object.
    this.playButton = ivPlay;
    this.actionButton = ivPlay;
    this.speedButton = speedButton;
    this.btnLikeAudio = btnLikeAudio;
    // playlistButton receives the like button itself, so enabling or disabling it through either
    // name changes the same widget.
    this.playlistButton = btnLikeAudio;
    this.tooltipButtonPrimary = tooltipButtonPrimary;
    this.tooltipButtonSecondary = tooltipButtonSecondary;
    this.audioList = audioList;
    // rvQueue and audioList share one RecyclerView, so an adapter set through one name is the
    // adapter seen through the other.
    this.rvQueue = audioList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioFullPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioFullPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only shapes the root's layout params.
    // Attaching is done by addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_audio_full_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioFullPlayerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // The order of the lookups decides which id is reported. For example, if both sleepIcon and
    // speedButton are missing, the first five lookups succeed, id is R.id.sleepIcon at the break,
    // and the twelve later lookups never run.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.playerView;
      LinearLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.playingIndicator;
      ImageView playingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playingIndicator == null) {
        break missingId;
      }

      id = R.id.sleepIcon;
      ImageView sleepIcon = ViewBindings.findChildViewById(rootView, id);
      if (sleepIcon == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.bRewind;
      Button bRewind = ViewBindings.findChildViewById(rootView, id);
      if (bRewind == null) {
        break missingId;
      }

      id = R.id.bForward;
      Button bForward = ViewBindings.findChildViewById(rootView, id);
      if (bForward == null) {
        break missingId;
      }

      id = R.id.menuButton;
      Button menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.goLiveButton;
      Button goLiveButton = ViewBindings.findChildViewById(rootView, id);
      if (goLiveButton == null) {
        break missingId;
      }

      id = R.id.carModeButton;
      Button carModeButton = ViewBindings.findChildViewById(rootView, id);
      if (carModeButton == null) {
        break missingId;
      }

      // Only this lookup supplies the play button; playButton and actionButton depend on
      // R.id.ivPlay as well.
      id = R.id.ivPlay;
      PlayButtonView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.speedButton;
      Button speedButton = ViewBindings.findChildViewById(rootView, id);
      if (speedButton == null) {
        break missingId;
      }

      id = R.id.btnLikeAudio;
      ImageButton btnLikeAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnLikeAudio == null) {
        break missingId;
      }

      id = R.id.tooltipButtonPrimary;
      ImageButton tooltipButtonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tooltipButtonPrimary == null) {
        break missingId;
      }

      id = R.id.tooltipButtonSecondary;
      ImageButton tooltipButtonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tooltipButtonSecondary == null) {
        break missingId;
      }

      // audioList is the last lookup; a missing list is reported only after every earlier view has
      // been found.
      id = R.id.audioList;
      RecyclerView audioList = ViewBindings.findChildViewById(rootView, id);
      if (audioList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type fails with a
      // ClassCastException before the constructor runs.
      return new FragmentAudioFullPlayerBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbar, playerView, playingIndicator, sleepIcon, seekBar, durationText,
          bRewind, bForward, menuButton, goLiveButton, carModeButton, ivPlay, speedButton, btnLikeAudio,
          tooltipButtonPrimary, tooltipButtonSecondary, audioList);
    }
    // The message gives the resource name of the failed id, in package:type/entry form, so a
    // missing ivPlay shows as id/ivPlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
