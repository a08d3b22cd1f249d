/*
 * Binds dialog_contact_detail: a LinearLayout root with a title text view, a close image button
 * and a RecyclerView. Inflation and binding share one path through bind, which resolves the three
 * children by id in order and builds the binding only if none is missing.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class DialogContactDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvContactsTitle;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final RecyclerView rvContacts;

  public DialogContactDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContactsTitle, @NonNull ImageButton ivClose,
      @NonNull RecyclerView rvContacts) {
    this.rootView = rootView;
    this.tvContactsTitle = tvContactsTitle;
    this.ivClose = ivClose;
    this.rvContacts = rvContacts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params apply, then attaches explicitly;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants only, and a view of the wrong class at
      // this id throws ClassCastException at the assignment.
      id = R.id.tvContactsTitle;
      TextView tvContactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsTitle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type fails this cast with ClassCastException.
      return new DialogContactDetailBinding((LinearLayout) rootView, tvContactsTitle, ivClose,
          rvContacts);
    }
    // If tvContactsTitle exists but ivClose is missing, the message names ivClose and rvContacts
    // is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
