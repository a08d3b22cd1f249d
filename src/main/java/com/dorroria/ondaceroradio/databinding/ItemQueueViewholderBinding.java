/*
 * Binds the item_queue_viewholder layout to typed final fields, so a list row can reach its
 * indicator, three text views and play/pause button without repeated lookups. Both inflate
 * overloads end in bind, and bind can also wrap a root that is already inflated. A returned
 * binding always holds every view, because bind throws before construction if any of them is
 * absent.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.progressbutton.ProgressButtonView;

public final class ItemQueueViewholderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View newsIndicator;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final TextView program;

  @NonNull
  public final TextView time;

  @NonNull
  public final ProgressButtonView playPauseBtn;

  public ItemQueueViewholderBinding(@NonNull LinearLayout rootView, @NonNull View newsIndicator,
      @NonNull TextView newsTitle, @NonNull TextView program, @NonNull TextView time,
      @NonNull ProgressButtonView playPauseBtn) {
    this.rootView = rootView;
    this.newsIndicator = newsIndicator;
    this.newsTitle = newsTitle;
    this.program = program;
    this.time = time;
    this.playPauseBtn = playPauseBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQueueViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQueueViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_queue_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueueViewholderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // Lookups search the root's descendants, not the root itself, and stop at the first missing
    // view in this order. For example, if newsIndicator is found but newsTitle is not, the break
    // leaves id at R.id.newsTitle.
    missingId: {
      id = R.id.newsIndicator;
      View newsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (newsIndicator == null) {
        break missingId;
      }

      id = R.id.newsTitle;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.program;
      TextView program = ViewBindings.findChildViewById(rootView, id);
      if (program == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.playPauseBtn;
      ProgressButtonView playPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (playPauseBtn == null) {
        break missingId;
      }

      // Every view was found by this point; the cast throws ClassCastException if the root is not
      // a LinearLayout.
      return new ItemQueueViewholderBinding((LinearLayout) rootView, newsIndicator, newsTitle,
          program, time, playPauseBtn);
    }
    // getResourceName turns the int id into a full name of the form package:id/newsTitle, so the
    // message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
