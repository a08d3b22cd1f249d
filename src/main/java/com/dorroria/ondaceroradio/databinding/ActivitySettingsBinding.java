/*
 * Gives typed access to the settings screen's toolbar and version text under a FrameLayout root.
 * inflate builds the layout and passes its root to bind, which finds both views by id and throws
 * naming the first one absent.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /** The same view as {@link #toolbar}; the code reads it under both names. */
  @NonNull
  public final Toolbar toolbarSettings;

  @NonNull
  public final TextView appVersion;

  public ActivitySettingsBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView appVersion) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    // toolbarSettings gets the toolbar instance, so a title or menu set through either name lands
    // on one toolbar.
    this.toolbarSettings = toolbar;
    this.appVersion = appVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached either way; a given parent only supplies layout params, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches below rootView, not rootView itself; the toolbar is checked
      // before appVersion, so if both are absent only the toolbar is named.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a FrameLayout fails this cast
      // with ClassCastException.
      return new ActivitySettingsBinding((FrameLayout) rootView, toolbar, appVersion);
    }
    // The resource name makes the message readable, e.g. one ending in ":id/appVersion" when only
    // the version text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
