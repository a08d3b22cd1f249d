/*
 * Binds the fragment_initial_config_notifications layout: inflate creates the view tree, bind
 * looks up a title text view and two buttons by id under the root, and the constructor keeps them
 * with the root in final fields. Callers reach the views through these fields and getRoot. A
 * missing view stops bind with an exception that names its resource.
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

public final class FragmentInitialConfigNotificationsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView initialConfigNotificationsTitleTextview;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * Argument order must match bind's call: primaryButton and secondaryButton share a type, so
   * swapping them still compiles but wires each field to the other view.
   */
  public FragmentInitialConfigNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView initialConfigNotificationsTitleTextview, @NonNull Button primaryButton,
      @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.initialConfigNotificationsTitleTextview = initialConfigNotificationsTitleTextview;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitialConfigNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML are not applied as layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitialConfigNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_initial_config_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitialConfigNotificationsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.initialConfigNotificationsTitleTextview;
      TextView initialConfigNotificationsTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (initialConfigNotificationsTitleTextview == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // Example: title and primaryButton found but secondaryButton absent leaves id at
      // R.id.secondaryButton, so the exception names that resource.
      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new FragmentInitialConfigNotificationsBinding((LinearLayout) rootView,
          initialConfigNotificationsTitleTextview, primaryButton, secondaryButton);
    }
    // getResourceName turns the int id into its full package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
