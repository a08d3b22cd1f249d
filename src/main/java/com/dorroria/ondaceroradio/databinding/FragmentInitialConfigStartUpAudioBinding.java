/*
 * Holds the views of the fragment_initial_config_start_up_audio layout: a title text view plus yes
 * and no buttons under a LinearLayout root. Both inflate methods create the tree and finish in
 * bind, which finds each view by id in declaration order and builds the binding; the constructor
 * only stores what it is given. The first view not found ends bind with a NullPointerException
 * naming its id.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class FragmentInitialConfigStartUpAudioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textviewNotificationsConfigSoundStartupTitle;

  @NonNull
  public final Button yesButton;

  @NonNull
  public final Button noButton;

  /**
   * yesButton and noButton are both Button, so only their argument positions keep them apart;
   * bind's call relies on this order.
   */
  public FragmentInitialConfigStartUpAudioBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewNotificationsConfigSoundStartupTitle, @NonNull Button yesButton,
      @NonNull Button noButton) {
    this.rootView = rootView;
    this.textviewNotificationsConfigSoundStartupTitle = textviewNotificationsConfigSoundStartupTitle;
    this.yesButton = yesButton;
    this.noButton = noButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the inflated root itself, typed as LinearLayout rather than the plain View the
    // interface declares.
    return rootView;
  }

  @NonNull
  public static FragmentInitialConfigStartUpAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitialConfigStartUpAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_initial_config_start_up_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitialConfigStartUpAudioBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Lookups run top to bottom, so when several views are absent only the first one in this
      // order is reported.
      id = R.id.textviewNotificationsConfigSoundStartupTitle;
      TextView textviewNotificationsConfigSoundStartupTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewNotificationsConfigSoundStartupTitle == null) {
        break missingId;
      }

      id = R.id.yesButton;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.noButton;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      return new FragmentInitialConfigStartUpAudioBinding((LinearLayout) rootView,
          textviewNotificationsConfigSoundStartupTitle, yesButton, noButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
