/*
 * Gives typed access to the OK and cancel buttons of the dialog_wifi_lost layout, whose root is a
 * LinearLayout. Either inflate overload builds the tree and passes it to bind, which finds both
 * buttons by id or throws naming the one that is missing.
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

public final class DialogWifiLostBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnOkWifiLost;

  @NonNull
  public final Button btnCancelWifiLost;

  /**
   * Stores the two buttons as given; bind calls this only after both lookups have succeeded.
   */
  public DialogWifiLostBinding(@NonNull LinearLayout rootView, @NonNull Button btnOkWifiLost,
      @NonNull Button btnCancelWifiLost) {
    this.rootView = rootView;
    this.btnOkWifiLost = btnOkWifiLost;
    this.btnCancelWifiLost = btnCancelWifiLost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiLostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiLostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root and not the parent.
    // attachToParent true then adds it through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wifi_lost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiLostBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // The OK button is resolved first. If it is missing, the cancel button is never looked up,
      // and the message names btnOkWifiLost.
      id = R.id.btnOkWifiLost;
      Button btnOkWifiLost = ViewBindings.findChildViewById(rootView, id);
      if (btnOkWifiLost == null) {
        break missingId;
      }

      id = R.id.btnCancelWifiLost;
      Button btnCancelWifiLost = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelWifiLost == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout root is not a LinearLayout.
      return new DialogWifiLostBinding((LinearLayout) rootView, btnOkWifiLost, btnCancelWifiLost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
