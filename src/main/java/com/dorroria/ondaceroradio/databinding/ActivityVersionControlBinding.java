/*
 * Gives typed access to the version control screen's title text and two buttons under a
 * LinearLayout root. inflate builds the layout and passes its root to bind, which finds the three
 * views by id in order and throws naming the first one absent.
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

public final class ActivityVersionControlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView versionControlTitleTextview;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  public ActivityVersionControlBinding(@NonNull LinearLayout rootView,
      @NonNull TextView versionControlTitleTextview, @NonNull Button firstButton,
      @NonNull Button secondButton) {
    this.rootView = rootView;
    this.versionControlTitleTextview = versionControlTitleTextview;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionControlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached either way; a given parent only supplies layout params, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_version_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionControlBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // findChildViewById searches below rootView, not rootView itself; the title comes first,
      // then firstButton, then secondButton, so if both buttons are absent only firstButton is
      // named.
      id = R.id.versionControlTitleTextview;
      TextView versionControlTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (versionControlTitleTextview == null) {
        break missingId;
      }

      id = R.id.firstButton;
      // The found view is cast to Button on assignment, so a view under this id that is not a
      // Button throws ClassCastException rather than the missing-view error.
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new ActivityVersionControlBinding((LinearLayout) rootView, versionControlTitleTextview,
          firstButton, secondButton);
    }
    // The resource name makes the message readable, e.g. one ending in ":id/secondButton" when
    // only the second button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
