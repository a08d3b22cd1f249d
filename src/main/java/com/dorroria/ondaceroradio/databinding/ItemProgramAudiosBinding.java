/*
 * Binds the item_program_audios layout: a LinearLayout root with title, date and duration texts,
 * an ImageButton and a ProgressButtonView. inflate builds the views and passes the root to bind.
 * bind finds the five children in order and throws a NullPointerException naming the first missing
 * id. The constructor takes the ImageButton once and assigns it to programAudiosItemMoreButton,
 * optionsButton and ivPlaylistAdd. Changes made through any of the three names, such as setting a
 * click listener, act on one widget, and the last listener set replaces earlier ones.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.progressbutton.ProgressButtonView;

public final class ItemProgramAudiosBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView durationTextView;

  /**
   * Of the three button names, this is the only field that bind resolves by id; the other two are
   * copies of this reference.
   */
  @NonNull
  public final ImageButton programAudiosItemMoreButton;

  /** The same view as {@link #programAudiosItemMoreButton}; the code reads it under both names. */
  @NonNull
  public final ImageButton optionsButton;

  /** The same view as {@link #programAudiosItemMoreButton}; the code reads it under both names. */
  @NonNull
  public final ImageButton ivPlaylistAdd;

  @NonNull
  public final ProgressButtonView progressButton;

  /**
   * Seven fields beyond the root are set from five view parameters, because the one ImageButton
   * fills three of them.
   */
  public ItemProgramAudiosBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTextView,
      @NonNull TextView dateTextView, @NonNull TextView durationTextView,
      @NonNull ImageButton programAudiosItemMoreButton,
      @NonNull ProgressButtonView progressButton) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.dateTextView = dateTextView;
    this.durationTextView = durationTextView;
    this.programAudiosItemMoreButton = programAudiosItemMoreButton;
    this.optionsButton = programAudiosItemMoreButton;
    this.ivPlaylistAdd = programAudiosItemMoreButton;
    this.progressButton = progressButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramAudiosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramAudiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView after inflating. A true value with a null parent
    // throws a NullPointerException there.
    View root = inflater.inflate(R.layout.item_program_audios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramAudiosBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      // Only R.id.programAudiosItemMoreButton is searched for the three button fields, so the
      // layout needs just that id for all of them.
      id = R.id.programAudiosItemMoreButton;
      ImageButton programAudiosItemMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (programAudiosItemMoreButton == null) {
        break missingId;
      }

      id = R.id.progressButton;
      ProgressButtonView progressButton = ViewBindings.findChildViewById(rootView, id);
      if (progressButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise the cast throws a ClassCastException after all
      // lookups have succeeded.
      return new ItemProgramAudiosBinding((LinearLayout) rootView, titleTextView, dateTextView,
          durationTextView, programAudiosItemMoreButton, progressButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
