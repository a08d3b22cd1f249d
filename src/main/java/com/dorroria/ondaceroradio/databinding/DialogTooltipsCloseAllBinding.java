/*
 * Gives typed access to the yes and no buttons of the dialog_tooltips_close_all layout, whose root
 * is a LinearLayout. The inflate overloads inflate that layout and hand the result to bind, which
 * either returns both buttons or throws with the name of the first one missing.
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

public final class DialogTooltipsCloseAllBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button dialogTooltipsYes;

  @NonNull
  public final Button dialogTooltipsNo;

  /**
   * Both buttons are stored as passed; bind supplies them only after confirming each is non-null.
   */
  public DialogTooltipsCloseAllBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogTooltipsYes, @NonNull Button dialogTooltipsNo) {
    this.rootView = rootView;
    this.dialogTooltipsYes = dialogTooltipsYes;
    this.dialogTooltipsNo = dialogTooltipsNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTooltipsCloseAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTooltipsCloseAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, but a given parent still shapes the root's layout params.
    // Attaching happens through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tooltips_close_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTooltipsCloseAllBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // dialogTooltipsYes is checked first, so when neither button is present the exception names
      // dialogTooltipsYes.
      id = R.id.dialogTooltipsYes;
      Button dialogTooltipsYes = ViewBindings.findChildViewById(rootView, id);
      if (dialogTooltipsYes == null) {
        break missingId;
      }

      id = R.id.dialogTooltipsNo;
      Button dialogTooltipsNo = ViewBindings.findChildViewById(rootView, id);
      if (dialogTooltipsNo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise a ClassCastException is
      // thrown.
      return new DialogTooltipsCloseAllBinding((LinearLayout) rootView, dialogTooltipsYes,
          dialogTooltipsNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
