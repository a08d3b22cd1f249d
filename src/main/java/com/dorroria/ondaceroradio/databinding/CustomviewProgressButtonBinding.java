/*
 * Holds typed references to the views of the customview_progress_button layout: a RelativeLayout
 * root with an image view, an image button and a progress bar. Both inflate methods create the
 * views and pass the root to bind, and callers with an existing root can call bind directly. bind
 * looks up each child by id and builds the binding only when all three are found.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class CustomviewProgressButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView completedView;

  @NonNull
  public final ImageButton btnPodcastProgress;

  @NonNull
  public final ProgressBar pbPodcast;

  public CustomviewProgressButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView completedView, @NonNull ImageButton btnPodcastProgress,
      @NonNull ProgressBar pbPodcast) {
    this.rootView = rootView;
    this.completedView = completedView;
    this.btnPodcastProgress = btnPodcastProgress;
    this.pbPodcast = pbPodcast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here but attaching is forced off, so the inflater can build layout
    // params from the parent without adding the view; the explicit addView below does the
    // attaching. A null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.customview_progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewProgressButtonBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.completedView;
      // ViewBindings.findChildViewById searches the descendants of rootView and skips rootView
      // itself, so every id here must sit on a child of the root.
      ImageView completedView = ViewBindings.findChildViewById(rootView, id);
      if (completedView == null) {
        break missingId;
      }

      id = R.id.btnPodcastProgress;
      ImageButton btnPodcastProgress = ViewBindings.findChildViewById(rootView, id);
      if (btnPodcastProgress == null) {
        break missingId;
      }

      id = R.id.pbPodcast;
      ProgressBar pbPodcast = ViewBindings.findChildViewById(rootView, id);
      if (pbPodcast == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new CustomviewProgressButtonBinding((RelativeLayout) rootView, completedView,
          btnPodcastProgress, pbPodcast);
    }
    // If pbPodcast is absent, the resource name ends in "id/pbPodcast", and that name becomes the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
