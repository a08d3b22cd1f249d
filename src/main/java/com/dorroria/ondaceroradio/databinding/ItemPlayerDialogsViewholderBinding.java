package com.dorroria.ondaceroradio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPlayerDialogsViewholderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  /** The root again: the view holder takes it as its item view and listens to its clicks. */
  @NonNull
  public final LinearLayout rootLayout;

  public ItemPlayerDialogsViewholderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
