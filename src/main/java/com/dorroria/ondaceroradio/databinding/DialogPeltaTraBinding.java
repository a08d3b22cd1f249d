/*
 * Binds dialog_pelta_tra, a LinearLayout root with nine children found by id. These are minus and
 * plus buttons, the RecyclerView timerList, decrease and increase image buttons, timeText,
 * countdownText, and confirm and cancel buttons. timeText is also exposed as timerText. The
 * inflate methods create the views and hand the root to bind, which checks all nine in order and
 * builds the binding only when every one is present.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class DialogPeltaTraBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button minusButton;

  @NonNull
  public final Button plusButton;

  @NonNull
  public final RecyclerView timerList;

  @NonNull
  public final ImageButton decreaseButton;

  @NonNull
  public final TextView timeText;

  /** The same view as {@link #timeText}; the code reads it under both names. */
  @NonNull
  public final TextView timerText;

  @NonNull
  public final ImageButton increaseButton;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  /**
   * The constructor takes nine child views; timerText has no parameter of its own and is filled
   * from timeText.
   */
  public DialogPeltaTraBinding(@NonNull LinearLayout rootView, @NonNull Button minusButton,
      @NonNull Button plusButton, @NonNull RecyclerView timerList,
      @NonNull ImageButton decreaseButton, @NonNull TextView timeText,
      @NonNull ImageButton increaseButton, @NonNull TextView countdownText,
      @NonNull Button confirmButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.timerList = timerList;
    this.decreaseButton = decreaseButton;
    this.timeText = timeText;
    this.timerText = timeText;
    this.increaseButton = increaseButton;
    this.countdownText = countdownText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPeltaTraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPeltaTraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params, and the view is attached by the addView below; a
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.dialog_pelta_tra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPeltaTraBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // minusButton and plusButton are Buttons, while decreaseButton and increaseButton are
      // ImageButtons. If the layout changes a widget's class, the assignment throws
      // ClassCastException instead of the missing-id message.
      id = R.id.minusButton;
      Button minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.plusButton;
      Button plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.timerList;
      RecyclerView timerList = ViewBindings.findChildViewById(rootView, id);
      if (timerList == null) {
        break missingId;
      }

      id = R.id.decreaseButton;
      ImageButton decreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseButton == null) {
        break missingId;
      }

      // Only timeText is looked up; no second lookup is made for timerText, which the constructor
      // sets to this same object.
      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.increaseButton;
      ImageButton increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      id = R.id.countdownText;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type fails this cast with ClassCastException.
      return new DialogPeltaTraBinding((LinearLayout) rootView, minusButton, plusButton, timerList,
          decreaseButton, timeText, increaseButton, countdownText, confirmButton, cancelButton);
    }
    // Of the nine lookups, if countdownText is absent the seventh check breaks. confirmButton and
    // cancelButton are not searched, and the message names countdownText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
