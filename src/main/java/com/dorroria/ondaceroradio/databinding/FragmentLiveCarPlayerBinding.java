/*
 * Gives typed access to the views of the fragment_live_car_player layout under its LinearLayout
 * root: a toolbar, a title container, three text views, a CircularSeekBarView, a play button and
 * an image button. inflate produces the tree and passes its root to bind, which finds those eight
 * views by id in order and hands them to the constructor. The constructor also fills two alias
 * fields from the same arguments, so titleText and actionButton need no lookups of their own. Any
 * view that bind cannot find makes it throw instead of returning.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.circularseekbar.CircularSeekBarView;

public final class FragmentLiveCarPlayerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView titleLabelTextView;

  /** The same view as {@link #titleLabelTextView}; the code reads it under both names. */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView presentLabelTextView;

  @NonNull
  public final TextView liveHoursTextView;

  /**
   * Typed as the app's own CircularSeekBarView, so the layout must use that class at timeProgress.
   */
  @NonNull
  public final CircularSeekBarView timeProgress;

  @NonNull
  public final Button playButton;

  /** The same view as {@link #playButton}; the code reads it under both names. */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageButton peltaTraButton;

  /**
   * Takes the root and eight views; the two alias fields are not parameters and come from
   * titleLabelTextView and playButton. Argument order matters, as three TextView parameters sit
   * side by side.
   */
  public FragmentLiveCarPlayerBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout titleContainer, @NonNull TextView titleLabelTextView,
      @NonNull TextView presentLabelTextView, @NonNull TextView liveHoursTextView,
      @NonNull CircularSeekBarView timeProgress, @NonNull Button playButton,
      @NonNull ImageButton peltaTraButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleContainer = titleContainer;
    this.titleLabelTextView = titleLabelTextView;
    // Copying the argument, not looking it up again, is what keeps titleText and
    // titleLabelTextView the same object.
    this.titleText = titleLabelTextView;
    this.presentLabelTextView = presentLabelTextView;
    this.liveHoursTextView = liveHoursTextView;
    this.timeProgress = timeProgress;
    this.playButton = playButton;
    this.actionButton = playButton;
    this.peltaTraButton = peltaTraButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveCarPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveCarPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root rather than parent, and bind below
    // expects that root.
    View root = inflater.inflate(R.layout.fragment_live_car_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveCarPlayerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // titleText is not looked up; it is only set in the constructor from this result.
      id = R.id.titleLabelTextView;
      TextView titleLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleLabelTextView == null) {
        break missingId;
      }

      id = R.id.presentLabelTextView;
      TextView presentLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (presentLabelTextView == null) {
        break missingId;
      }

      id = R.id.liveHoursTextView;
      TextView liveHoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveHoursTextView == null) {
        break missingId;
      }

      id = R.id.timeProgress;
      CircularSeekBarView timeProgress = ViewBindings.findChildViewById(rootView, id);
      if (timeProgress == null) {
        break missingId;
      }

      id = R.id.playButton;
      Button playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.peltaTraButton;
      ImageButton peltaTraButton = ViewBindings.findChildViewById(rootView, id);
      if (peltaTraButton == null) {
        break missingId;
      }

      // Example: with all eight views present no break runs, so this return is reached and the
      // code after the block is skipped.
      return new FragmentLiveCarPlayerBinding((LinearLayout) rootView, toolbar, titleContainer,
          titleLabelTextView, presentLabelTextView, liveHoursTextView, timeProgress, playButton,
          peltaTraButton);
    }
    // Resolves the stored id to its resource name only for the message; the lookups themselves use
    // the int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
