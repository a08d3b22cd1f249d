package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class FragmentNewsSectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout newsSectionSwipeRefresh;

  /** The same view as {@link #newsSectionSwipeRefresh}; the code reads it under both names. */
  @NonNull
  public final SwipeRefreshLayout contentView;

  @NonNull
  public final RecyclerView recyclerView;

  /** The same view as {@link #recyclerView}; the code reads it under both names. */
  @NonNull
  public final RecyclerView newsRecyclerView;

  /** The same view as {@link #recyclerView}; the code reads it under both names. */
  @NonNull
  public final RecyclerView blockRecyclerview;

  @NonNull
  public final ProgressBar loadingView;

  public FragmentNewsSectionBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout newsSectionSwipeRefresh, @NonNull RecyclerView recyclerView,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.newsSectionSwipeRefresh = newsSectionSwipeRefresh;
    this.contentView = newsSectionSwipeRefresh;
    this.recyclerView = recyclerView;
    this.newsRecyclerView = recyclerView;
    this.blockRecyclerview = recyclerView;
    this.loadingView = loadingView;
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
    View root = inflater.inflate(R.layout.fragment_news_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsSectionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.newsSectionSwipeRefresh;
      SwipeRefreshLayout newsSectionSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (newsSectionSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new FragmentNewsSectionBinding((FrameLayout) rootView, newsSectionSwipeRefresh,
          recyclerView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
