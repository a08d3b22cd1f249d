/*
 * Gives typed access to the single list of the full programs layout. inflate builds the tree,
 * attaches it only on request and calls bind. bind requires one RecyclerView child and throws a
 * NullPointerException naming its id when it is absent. The found list is stored under three field
 * names, all one object.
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

public final class FragmentProgramFullProgramsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPrograms;

  /** The same view as {@link #rvPrograms}; the code reads it under both names. */
  @NonNull
  public final RecyclerView recyclerView;

  /** The same view as {@link #rvPrograms}; the code reads it under both names. */
  @NonNull
  public final RecyclerView programsRecyclerView;

  /**
   * recyclerView and programsRecyclerView are set from rvPrograms, so all three names reach the
   * same list.
   */
  public FragmentProgramFullProgramsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvPrograms) {
    this.rootView = rootView;
    this.rvPrograms = rvPrograms;
    this.recyclerView = rvPrograms;
    this.programsRecyclerView = rvPrograms;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramFullProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramFullProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout parameters here; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_program_full_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramFullProgramsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvPrograms;
      RecyclerView rvPrograms = ViewBindings.findChildViewById(rootView, id);
      if (rvPrograms == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new FragmentProgramFullProgramsBinding((FrameLayout) rootView, rvPrograms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
