/*
 * Binds dialog_play_only_wifi, a LinearLayout root with two buttons, btnOkWifi and btnCancelWifi.
 * Both inflate methods end in bind, which finds the two buttons by id and throws a
 * NullPointerException naming the first one missing.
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

public final class DialogPlayOnlyWifiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnOkWifi;

  @NonNull
  public final Button btnCancelWifi;

  public DialogPlayOnlyWifiBinding(@NonNull LinearLayout rootView, @NonNull Button btnOkWifi,
      @NonNull Button btnCancelWifi) {
    this.rootView = rootView;
    this.btnOkWifi = btnOkWifi;
    this.btnCancelWifi = btnCancelWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayOnlyWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayOnlyWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params apply, then attaches explicitly
    // below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_play_only_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayOnlyWifiBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // btnOkWifi is checked before btnCancelWifi, and findChildViewById searches only below the
      // root, skipping the root itself.
      id = R.id.btnOkWifi;
      Button btnOkWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnOkWifi == null) {
        break missingId;
      }

      id = R.id.btnCancelWifi;
      Button btnCancelWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelWifi == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new DialogPlayOnlyWifiBinding((LinearLayout) rootView, btnOkWifi, btnCancelWifi);
    }
    // If btnOkWifi is present but btnCancelWifi is not, the second break fires and the message
    // ends in "id/btnCancelWifi".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
