/*
 * Binds the item_program_full_programs layout: a LinearLayout root with title, duration and
 * description texts, a ToggleButton, an ImageButton and a ProgressButtonView. inflate builds the
 * views, and bind resolves the six children in order, throwing a NullPointerException that names
 * the first missing id. The ImageButton is passed once and stored in fullProgramsItemMoreButton,
 * optionsButton and itemFullProgramsPlaylistAudio, so all three fields always point to one widget.
 * Every field is final and non-null once a binding exists.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.progressbutton.ProgressButtonView;

public final class ItemProgramFullProgramsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView durationText;

  /**
   * The binding holds no link between this text and fullProgramsExpandButton. Anything that ties
   * the toggle to the text is done by the code that uses these fields.
   */
  @NonNull
  public final TextView fullProgramsItemDescriptionTextview;

  @NonNull
  public final ToggleButton fullProgramsExpandButton;

  /**
   * Of the three aliases, this is the single field that bind resolves by id.
   */
  @NonNull
  public final ImageButton fullProgramsItemMoreButton;

  /** The same view as {@link #fullProgramsItemMoreButton}; the code reads it under both names. */
  @NonNull
  public final ImageButton optionsButton;

  /** The same view as {@link #fullProgramsItemMoreButton}; the code reads it under both names. */
  @NonNull
  public final ImageButton itemFullProgramsPlaylistAudio;

  @NonNull
  public final ProgressButtonView playButton;

  /**
   * Eight fields beyond the root come from six view parameters, because the ImageButton argument
   * is written into three of them.
   */
  public ItemProgramFullProgramsBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView durationText, @NonNull TextView fullProgramsItemDescriptionTextview,
      @NonNull ToggleButton fullProgramsExpandButton,
      @NonNull ImageButton fullProgramsItemMoreButton, @NonNull ProgressButtonView playButton) {
    this.rootView = rootView;
    this.title = title;
    this.durationText = durationText;
    this.fullProgramsItemDescriptionTextview = fullProgramsItemDescriptionTextview;
    this.fullProgramsExpandButton = fullProgramsExpandButton;
    this.fullProgramsItemMoreButton = fullProgramsItemMoreButton;
    this.optionsButton = fullProgramsItemMoreButton;
    this.itemFullProgramsPlaylistAudio = fullProgramsItemMoreButton;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramFullProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramFullProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true the root is added next,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_program_full_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramFullProgramsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // Example: with every child present except playButton, five lookups succeed and the sixth
    // returns null. The exception message then ends in the full resource name of R.id.playButton.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.fullProgramsItemDescriptionTextview;
      TextView fullProgramsItemDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (fullProgramsItemDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.fullProgramsExpandButton;
      ToggleButton fullProgramsExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (fullProgramsExpandButton == null) {
        break missingId;
      }

      id = R.id.fullProgramsItemMoreButton;
      ImageButton fullProgramsItemMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (fullProgramsItemMoreButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      ProgressButtonView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // Cast to LinearLayout: a root of another class throws a ClassCastException at this point,
      // after all six lookups.
      return new ItemProgramFullProgramsBinding((LinearLayout) rootView, title, durationText,
          fullProgramsItemDescriptionTextview, fullProgramsExpandButton, fullProgramsItemMoreButton,
          playButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
