package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.circularseekbar.CircularSeekBarView;

public final class FragmentLiveFullPlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout advertisementView;

  @NonNull
  public final LinearLayout playerControls;

  @NonNull
  public final CircularSeekBarView playerSeekView;

  /** The same view as {@link #playerSeekView}; the code reads it under both names. */
  @NonNull
  public final CircularSeekBarView seekBar;

  @NonNull
  public final LinearLayout livePlayerToStart;

  @NonNull
  public final Button programStartOverButton;

  /** The same view as {@link #programStartOverButton}; the code reads it under both names. */
  @NonNull
  public final Button startOverButton;

  @NonNull
  public final Button programNotQuiteStartOverButton;

  @NonNull
  public final TextView tvStartOverRemaining;

  @NonNull
  public final FrameLayout livePlayerPlayButtonContainer;

  @NonNull
  public final ImageButton playerPlayPauseButton;

  /** The same view as {@link #playerPlayPauseButton}; the code reads it under both names. */
  @NonNull
  public final ImageButton playToggle;

  /** The same view as {@link #playerPlayPauseButton}; the code reads it under both names. */
  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final FrameLayout buttonFragmentLivePlayerEnableSleepMode;

  @NonNull
  public final ImageButton sleepButton;

  @NonNull
  public final ImageButton buttonFragmentLivePlayerEnableCar;

  @NonNull
  public final TextView otherLivesTitle;

  @NonNull
  public final TextView otherLivesSubtitle;

  @NonNull
  public final RecyclerView otherLivesCarousel;

  @NonNull
  public final RecyclerView nextLivesCarousel;

  public FragmentLiveFullPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentView, @NonNull Toolbar toolbar, @NonNull ImageButton backButton,
      @NonNull FrameLayout advertisementView, @NonNull LinearLayout playerControls,
      @NonNull CircularSeekBarView playerSeekView, @NonNull LinearLayout livePlayerToStart,
      @NonNull Button programStartOverButton, @NonNull Button programNotQuiteStartOverButton,
      @NonNull TextView tvStartOverRemaining, @NonNull FrameLayout livePlayerPlayButtonContainer,
      @NonNull ImageButton playerPlayPauseButton,
      @NonNull FrameLayout buttonFragmentLivePlayerEnableSleepMode,
      @NonNull ImageButton sleepButton, @NonNull ImageButton buttonFragmentLivePlayerEnableCar,
      @NonNull TextView otherLivesTitle, @NonNull TextView otherLivesSubtitle,
      @NonNull RecyclerView otherLivesCarousel, @NonNull RecyclerView nextLivesCarousel) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.advertisementView = advertisementView;
    this.playerControls = playerControls;
    this.playerSeekView = playerSeekView;
    this.seekBar = playerSeekView;
    this.livePlayerToStart = livePlayerToStart;
    this.programStartOverButton = programStartOverButton;
    this.startOverButton = programStartOverButton;
    this.programNotQuiteStartOverButton = programNotQuiteStartOverButton;
    this.tvStartOverRemaining = tvStartOverRemaining;
    this.livePlayerPlayButtonContainer = livePlayerPlayButtonContainer;
    this.playerPlayPauseButton = playerPlayPauseButton;
    this.playToggle = playerPlayPauseButton;
    this.playButton = playerPlayPauseButton;
    this.buttonFragmentLivePlayerEnableSleepMode = buttonFragmentLivePlayerEnableSleepMode;
    this.sleepButton = sleepButton;
    this.buttonFragmentLivePlayerEnableCar = buttonFragmentLivePlayerEnableCar;
    this.otherLivesTitle = otherLivesTitle;
    this.otherLivesSubtitle = otherLivesSubtitle;
    this.otherLivesCarousel = otherLivesCarousel;
    this.nextLivesCarousel = nextLivesCarousel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveFullPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveFullPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_full_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveFullPlayerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.advertisementView;
      FrameLayout advertisementView = ViewBindings.findChildViewById(rootView, id);
      if (advertisementView == null) {
        break missingId;
      }

      id = R.id.playerControls;
      LinearLayout playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }

      id = R.id.playerSeekView;
      CircularSeekBarView playerSeekView = ViewBindings.findChildViewById(rootView, id);
      if (playerSeekView == null) {
        break missingId;
      }

      id = R.id.livePlayerToStart;
      LinearLayout livePlayerToStart = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerToStart == null) {
        break missingId;
      }

      id = R.id.programStartOverButton;
      Button programStartOverButton = ViewBindings.findChildViewById(rootView, id);
      if (programStartOverButton == null) {
        break missingId;
      }

      id = R.id.programNotQuiteStartOverButton;
      Button programNotQuiteStartOverButton = ViewBindings.findChildViewById(rootView, id);
      if (programNotQuiteStartOverButton == null) {
        break missingId;
      }

      id = R.id.tvStartOverRemaining;
      TextView tvStartOverRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvStartOverRemaining == null) {
        break missingId;
      }

      id = R.id.livePlayerPlayButtonContainer;
      FrameLayout livePlayerPlayButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerPlayButtonContainer == null) {
        break missingId;
      }

      id = R.id.playerPlayPauseButton;
      ImageButton playerPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playerPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.buttonFragmentLivePlayerEnableSleepMode;
      FrameLayout buttonFragmentLivePlayerEnableSleepMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonFragmentLivePlayerEnableSleepMode == null) {
        break missingId;
      }

      id = R.id.sleepButton;
      ImageButton sleepButton = ViewBindings.findChildViewById(rootView, id);
      if (sleepButton == null) {
        break missingId;
      }

      id = R.id.buttonFragmentLivePlayerEnableCar;
      ImageButton buttonFragmentLivePlayerEnableCar = ViewBindings.findChildViewById(rootView, id);
      if (buttonFragmentLivePlayerEnableCar == null) {
        break missingId;
      }

      id = R.id.otherLivesTitle;
      TextView otherLivesTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherLivesTitle == null) {
        break missingId;
      }

      id = R.id.otherLivesSubtitle;
      TextView otherLivesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (otherLivesSubtitle == null) {
        break missingId;
      }

      id = R.id.otherLivesCarousel;
      RecyclerView otherLivesCarousel = ViewBindings.findChildViewById(rootView, id);
      if (otherLivesCarousel == null) {
        break missingId;
      }

      id = R.id.nextLivesCarousel;
      RecyclerView nextLivesCarousel = ViewBindings.findChildViewById(rootView, id);
      if (nextLivesCarousel == null) {
        break missingId;
      }

      return new FragmentLiveFullPlayerBinding((FrameLayout) rootView, contentView, toolbar,
          backButton, advertisementView, playerControls, playerSeekView, livePlayerToStart,
          programStartOverButton, programNotQuiteStartOverButton, tvStartOverRemaining,
          livePlayerPlayButtonContainer, playerPlayPauseButton,
          buttonFragmentLivePlayerEnableSleepMode, sleepButton, buttonFragmentLivePlayerEnableCar,
          otherLivesTitle, otherLivesSubtitle, otherLivesCarousel, nextLivesCarousel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
