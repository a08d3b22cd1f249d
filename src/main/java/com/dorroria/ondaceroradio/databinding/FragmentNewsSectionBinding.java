/*
 * Gives typed access to the views of the news section layout. inflate builds the view tree, adds
 * it to a parent only when asked, and hands it to bind. bind looks up the four required children
 * by id in a fixed order and stops at the first one absent with a NullPointerException naming that
 * id. The constructor stores each found view once per alias, so several fields point at one
 * object.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.dorroria.shared.ui.customview.swipetorefresh.CustomSwipeToRefresh;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class FragmentNewsSectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout newsBlockDataContainer;

  /** The same view as {@link #newsBlockDataContainer}; the code reads it under both names. */
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final CustomSwipeToRefresh newsSectionSwipeRefresh;

  /** The same view as {@link #newsSectionSwipeRefresh}; the code reads it under both names. */
  @NonNull
  public final CustomSwipeToRefresh newsBlockSwipe;

  @NonNull
  public final RecyclerView recyclerView;

  /** The same view as {@link #recyclerView}; the code reads it under both names. */
  @NonNull
  public final RecyclerView newsRecyclerView;

  /** The same view as {@link #recyclerView}; the code reads it under both names. */
  @NonNull
  public final RecyclerView blockRecyclerview;

  @NonNull
  public final FrameLayout newsBlockRetryLoadingContainer;

  /** The same view as {@link #newsBlockRetryLoadingContainer}; the code reads it under both names. */
  @NonNull
  public final FrameLayout loadingView;

  /**
   * Each view is passed once, and contentView, newsBlockSwipe, newsRecyclerView, blockRecyclerview
   * and loadingView are filled from the same arguments, so a change to one view shows under all
   * its names.
   */
  public FragmentNewsSectionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout newsBlockDataContainer,
      @NonNull CustomSwipeToRefresh newsSectionSwipeRefresh, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout newsBlockRetryLoadingContainer) {
    this.rootView = rootView;
    this.newsBlockDataContainer = newsBlockDataContainer;
    this.contentView = newsBlockDataContainer;
    this.newsSectionSwipeRefresh = newsSectionSwipeRefresh;
    this.newsBlockSwipe = newsSectionSwipeRefresh;
    this.recyclerView = recyclerView;
    this.newsRecyclerView = recyclerView;
    this.blockRecyclerview = recyclerView;
    this.newsBlockRetryLoadingContainer = newsBlockRetryLoadingContainer;
    this.loadingView = newsBlockRetryLoadingContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent only supplies layout
    // parameters and attaching happens below; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_news_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view not found; for
    // example, with no recyclerView in the tree, id is R.id.recyclerView when the block ends and
    // the message names it.
    missingId: {
      id = R.id.newsBlockDataContainer;
      FrameLayout newsBlockDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsBlockDataContainer == null) {
        break missingId;
      }

      id = R.id.newsSectionSwipeRefresh;
      CustomSwipeToRefresh newsSectionSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (newsSectionSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.newsBlockRetryLoadingContainer;
      FrameLayout newsBlockRetryLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsBlockRetryLoadingContainer == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout, so bind only accepts a layout whose top view is a
      // FrameLayout; any other type throws ClassCastException.
      return new FragmentNewsSectionBinding((FrameLayout) rootView, newsBlockDataContainer,
          newsSectionSwipeRefresh, recyclerView, newsBlockRetryLoadingContainer);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
