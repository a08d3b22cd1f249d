/*
 * Collects the views of the fragment_live_full_player layout, whose root is a FrameLayout, into
 * final fields for direct use by callers. inflate produces the tree and passes its root to bind,
 * which searches for 26 views by id in a fixed order and stops at the first one it cannot find.
 * Only when every lookup succeeds does bind call the constructor, which stores the views and also
 * fills four alias fields from the same arguments. Because constructor parameters are positional
 * and many share a type, bind's argument list and the constructor signature must be edited
 * together.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.circularseekbar.CircularSeekBarView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public final class FragmentLiveFullPlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView programImage;

  @NonNull
  public final TextView programTitle;

  @NonNull
  public final TextView programSchedule;

  @NonNull
  public final ToggleButton favoriteButton;

  /** The same view as {@link #favoriteButton}; the code reads it under both names. */
  @NonNull
  public final ToggleButton favoriteToggle;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button saveButton;

  /**
   * The layout must declare an AdManagerAdView from the Google Mobile Ads library at this id for
   * bind to succeed.
   */
  @NonNull
  public final AdManagerAdView advertisementView;

  /** The same view as {@link #advertisementView}; the code reads it under both names. */
  @NonNull
  public final AdManagerAdView contentView;

  @NonNull
  public final LinearLayout playerControls;

  @NonNull
  public final CircularSeekBarView playerSeekView;

  /** The same view as {@link #playerSeekView}; the code reads it under both names. */
  @NonNull
  public final CircularSeekBarView seekBar;

  @NonNull
  public final LinearLayout livePlayerToStart;

  /**
   * startOverButton is an ImageButton, unlike programStartOverButton and
   * programNotQuiteStartOverButton, which are Button.
   */
  @NonNull
  public final ImageButton startOverButton;

  /**
   * programStartOverButton and programNotQuiteStartOverButton are adjacent Button parameters, so
   * their order in bind's call must match the constructor.
   */
  @NonNull
  public final Button programStartOverButton;

  @NonNull
  public final Button programNotQuiteStartOverButton;

  @NonNull
  public final TextView tvStartOverRemaining;

  @NonNull
  public final FrameLayout livePlayerPlayButtonContainer;

  /**
   * This ImageButton is what the alias playButton below points to, which differs from the Button
   * called playButton in the car player binding.
   */
  @NonNull
  public final ImageButton playerPlayPauseButton;

  /** The same view as {@link #playerPlayPauseButton}; the code reads it under both names. */
  @NonNull
  public final ImageButton playButton;

  /**
   * playToggle is a separate ToggleButton with its own id, not another alias of the play button.
   */
  @NonNull
  public final ToggleButton playToggle;

  @NonNull
  public final FrameLayout buttonFragmentLivePlayerEnableSleepMode;

  @NonNull
  public final Button sleepButton;

  @NonNull
  public final Button buttonFragmentLivePlayerEnableCar;

  @NonNull
  public final TextView otherLivesTitle;

  @NonNull
  public final TextView otherLivesSubtitle;

  @NonNull
  public final RecyclerView otherLivesCarousel;

  @NonNull
  public final RecyclerView nextLivesCarousel;

  /**
   * Takes the root plus 26 views in the order bind looks them up; the four alias fields are not
   * parameters. Many neighbours share a type, for example shareButton and saveButton are both
   * Button, so a swap still compiles but binds the wrong views.
   */
  public FragmentLiveFullPlayerBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
      @NonNull Button backButton, @NonNull ImageView programImage,
      @NonNull TextView programTitle, @NonNull TextView programSchedule,
      @NonNull ToggleButton favoriteButton, @NonNull Button shareButton,
      @NonNull Button saveButton, @NonNull AdManagerAdView advertisementView,
      @NonNull LinearLayout playerControls, @NonNull CircularSeekBarView playerSeekView,
      @NonNull LinearLayout livePlayerToStart, @NonNull ImageButton startOverButton,
      @NonNull Button programStartOverButton, @NonNull Button programNotQuiteStartOverButton,
      @NonNull TextView tvStartOverRemaining, @NonNull FrameLayout livePlayerPlayButtonContainer,
      @NonNull ImageButton playerPlayPauseButton, @NonNull ToggleButton playToggle,
      @NonNull FrameLayout buttonFragmentLivePlayerEnableSleepMode,
      @NonNull Button sleepButton, @NonNull Button buttonFragmentLivePlayerEnableCar,
      @NonNull TextView otherLivesTitle, @NonNull TextView otherLivesSubtitle,
      @NonNull RecyclerView otherLivesCarousel, @NonNull RecyclerView nextLivesCarousel) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.programImage = programImage;
    this.programTitle = programTitle;
    this.programSchedule = programSchedule;
    this.favoriteButton = favoriteButton;
    // Assigned from the parameter rather than found by id, so bind needs no lookup for this alias;
    // the same holds for contentView, seekBar and playButton below.
    this.favoriteToggle = favoriteButton;
    this.shareButton = shareButton;
    this.saveButton = saveButton;
    this.advertisementView = advertisementView;
    this.contentView = advertisementView;
    this.playerControls = playerControls;
    this.playerSeekView = playerSeekView;
    this.seekBar = playerSeekView;
    this.livePlayerToStart = livePlayerToStart;
    this.startOverButton = startOverButton;
    this.programStartOverButton = programStartOverButton;
    this.programNotQuiteStartOverButton = programNotQuiteStartOverButton;
    this.tvStartOverRemaining = tvStartOverRemaining;
    this.livePlayerPlayButtonContainer = livePlayerPlayButtonContainer;
    this.playerPlayPauseButton = playerPlayPauseButton;
    this.playButton = playerPlayPauseButton;
    this.playToggle = playToggle;
    this.buttonFragmentLivePlayerEnableSleepMode = buttonFragmentLivePlayerEnableSleepMode;
    this.sleepButton = sleepButton;
    this.buttonFragmentLivePlayerEnableCar = buttonFragmentLivePlayerEnableCar;
    this.otherLivesTitle = otherLivesTitle;
    this.otherLivesSubtitle = otherLivesSubtitle;
    this.otherLivesCarousel = otherLivesCarousel;
    // Each field is final and written only here, so a binding keeps pointing at the tree it was
    // built from.
    this.nextLivesCarousel = nextLivesCarousel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root bind received, cast to FrameLayout.
    return rootView;
  }

  @NonNull
  public static FragmentLiveFullPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and with no parent to resolve its XML layout_ attributes into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveFullPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root instead of parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.fragment_live_full_player, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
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
      // The lookups run in field order, so the message names the first absent view in that order
      // even when several are missing.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.programImage;
      ImageView programImage = ViewBindings.findChildViewById(rootView, id);
      if (programImage == null) {
        break missingId;
      }

      id = R.id.programTitle;
      TextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }

      id = R.id.programSchedule;
      TextView programSchedule = ViewBindings.findChildViewById(rootView, id);
      if (programSchedule == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      ToggleButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The local type forces a checked cast, so a view with this id of any class other than
      // AdManagerAdView or a subclass throws ClassCastException instead of yielding null.
      id = R.id.advertisementView;
      AdManagerAdView advertisementView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.startOverButton;
      ImageButton startOverButton = ViewBindings.findChildViewById(rootView, id);
      if (startOverButton == null) {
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

      // Example: if this lookup returns null, the 17 earlier lookups have all passed, id stays
      // R.id.playerPlayPauseButton and the exception names that resource.
      id = R.id.playerPlayPauseButton;
      ImageButton playerPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playerPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.playToggle;
      ToggleButton playToggle = ViewBindings.findChildViewById(rootView, id);
      if (playToggle == null) {
        break missingId;
      }

      // Typed as FrameLayout despite its button-style name; changing the view's class in the
      // layout means changing this local and the field too.
      id = R.id.buttonFragmentLivePlayerEnableSleepMode;
      FrameLayout buttonFragmentLivePlayerEnableSleepMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonFragmentLivePlayerEnableSleepMode == null) {
        break missingId;
      }

      id = R.id.sleepButton;
      Button sleepButton = ViewBindings.findChildViewById(rootView, id);
      if (sleepButton == null) {
        break missingId;
      }

      id = R.id.buttonFragmentLivePlayerEnableCar;
      Button buttonFragmentLivePlayerEnableCar = ViewBindings.findChildViewById(rootView, id);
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

      // Last of the 26 lookups; passing it is the only way control reaches the constructor call.
      id = R.id.nextLivesCarousel;
      RecyclerView nextLivesCarousel = ViewBindings.findChildViewById(rootView, id);
      if (nextLivesCarousel == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; arguments follow the constructor's parameter order
      // exactly, with the alias fields left to the constructor.
      return new FragmentLiveFullPlayerBinding((FrameLayout) rootView, toolbar, backButton,
          programImage, programTitle, programSchedule, favoriteButton, shareButton, saveButton,
          advertisementView, playerControls, playerSeekView, livePlayerToStart, startOverButton,
          programStartOverButton, programNotQuiteStartOverButton, tvStartOverRemaining,
          livePlayerPlayButtonContainer, playerPlayPauseButton, playToggle,
          buttonFragmentLivePlayerEnableSleepMode, sleepButton, buttonFragmentLivePlayerEnableCar,
          otherLivesTitle, otherLivesSubtitle, otherLivesCarousel, nextLivesCarousel);
    }
    // Reached only after a break, with id still set to the view that failed; getResourceName gives
    // its package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a null return, so a layout that lacks a view fails at bind time
    // rather than later on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
