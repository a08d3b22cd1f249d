/*
 * Binds dialog_external_push_permission, a LinearLayout root with two buttons exposed as
 * allowButton and cancelButton. inflate creates the views and defers to bind, which requires both
 * buttons and throws, naming the first missing id, otherwise.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class DialogExternalPushPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button allowButton;

  @NonNull
  public final Button cancelButton;

  public DialogExternalPushPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button allowButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.allowButton = allowButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExternalPushPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExternalPushPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the addView below attaches the view, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_external_push_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExternalPushPermissionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // allowButton is read from dialogButtonPositive and cancelButton from dialogButtonNegative;
      // the field names do not match the layout ids.
      id = R.id.dialogButtonPositive;
      Button allowButton = ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      id = R.id.dialogButtonNegative;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new DialogExternalPushPermissionBinding((LinearLayout) rootView, allowButton,
          cancelButton);
    }
    // If dialogButtonPositive is missing, the break fires before dialogButtonNegative is searched,
    // so only the positive button's id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
