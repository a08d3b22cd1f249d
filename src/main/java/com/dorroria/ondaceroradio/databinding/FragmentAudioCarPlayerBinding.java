/*
 * Gives typed access to the views of the fragment_audio_car_player layout: the title, position and
 * duration texts, the progress bar, the play button and the back button, under a LinearLayout
 * root. The inflate overloads create the tree and defer to bind, which finds each required child
 * in a fixed order and throws on the first one missing. The play button is reachable through two
 * fields that hold the same object.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.playbutton.PlayButtonView;

public final class FragmentAudioCarPlayerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PlayButtonView bPlay;

  @NonNull
  public final Button backButton;

  /** The same view as {@link #bPlay}; the code reads it under both names. */
  @NonNull
  public final PlayButtonView playButton;

  /**
   * Takes the play button once and assigns it to both bPlay and playButton, so they always refer
   * to the same object and state set through one is seen through the other.
   */
  public FragmentAudioCarPlayerBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView positionText, @NonNull TextView durationText,
      @NonNull ProgressBar progressBar, @NonNull PlayButtonView bPlay, @NonNull Button backButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.positionText = positionText;
    this.durationText = durationText;
    this.progressBar = progressBar;
    this.bPlay = bPlay;
    this.playButton = bPlay;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioCarPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioCarPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns this layout's root. A non-null parent still
    // supplies layout params, and addView attaches only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_audio_car_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioCarPlayerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // Six lookups run top to bottom. If, for example, the progress bar is missing, the three texts
    // are found, id holds R.id.progressBar when the break leaves the block, and the play and back
    // buttons are never searched for.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.positionText;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Only R.id.bPlay is looked up; playButton gets no lookup of its own, so renaming this id in
      // the layout affects both fields.
      id = R.id.bPlay;
      PlayButtonView bPlay = ViewBindings.findChildViewById(rootView, id);
      if (bPlay == null) {
        break missingId;
      }

      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type fails with a ClassCastException.
      return new FragmentAudioCarPlayerBinding((LinearLayout) rootView, titleText, positionText,
          durationText, progressBar, bPlay, backButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
