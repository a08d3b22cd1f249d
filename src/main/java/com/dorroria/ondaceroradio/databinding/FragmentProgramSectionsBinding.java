/*
 * Inflates or binds the fragment_program_sections layout and exposes its scroll-view root, an ad
 * container frame and a sections recycler as final fields. Both inflate overloads create the view
 * tree and pass it to bind. bind looks up each required child by id and builds the holder only
 * when every lookup succeeds; otherwise it throws a NullPointerException naming the first absent
 * id.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class FragmentProgramSectionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as programSectionsScrollView.
   */
  @NonNull
  public final NestedScrollView rootView;

  /** The root view itself, which carries this id in the layout. */
  @NonNull
  public final NestedScrollView programSectionsScrollView;

  @NonNull
  public final FrameLayout programAdContainer;

  @NonNull
  public final RecyclerView programSectionsRecycler;

  public FragmentProgramSectionsBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout programAdContainer, @NonNull RecyclerView programSectionsRecycler) {
    this.rootView = rootView;
    this.programSectionsScrollView = rootView;
    this.programAdContainer = programAdContainer;
    this.programSectionsRecycler = programSectionsRecycler;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not given layout params from any container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root; a given parent only
    // supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_program_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramSectionsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.programAdContainer;
      FrameLayout programAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (programAdContainer == null) {
        break missingId;
      }

      id = R.id.programSectionsRecycler;
      RecyclerView programSectionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (programSectionsRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentProgramSectionsBinding((NestedScrollView) rootView, programAdContainer,
          programSectionsRecycler);
    }
    // For example, a layout lacking programSectionsRecycler arrives with id =
    // R.id.programSectionsRecycler, so the message ends in id/programSectionsRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
