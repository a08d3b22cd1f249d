/*
 * Binds the fragment_program_noted_audios layout, a frame root holding one list, into a holder
 * that exposes that list under two names. inflate creates the views and passes the root to bind,
 * which needs only the rvAudios child; if it is absent, a NullPointerException carrying its
 * resource name is thrown and no holder is built.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class FragmentProgramNotedAudiosBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvAudios;

  /** The same view as {@link #rvAudios}; the code reads it under both names. */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * One list argument fills both rvAudios and recyclerView, so they are always the same object.
   */
  public FragmentProgramNotedAudiosBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvAudios) {
    this.rootView = rootView;
    this.rvAudios = rvAudios;
    this.recyclerView = rvAudios;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramNotedAudiosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramNotedAudiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_program_noted_audios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramNotedAudiosBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.rvAudios;
      RecyclerView rvAudios = ViewBindings.findChildViewById(rootView, id);
      if (rvAudios == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; other root types throw
      // ClassCastException.
      return new FragmentProgramNotedAudiosBinding((FrameLayout) rootView, rvAudios);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
