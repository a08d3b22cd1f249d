/*
 * Binds the customview_tooltip layout: a RelativeLayout root with thirteen children found by id.
 * These include a TooltipShadowView, a top and a bottom arrow image, a close button, title, image
 * and message views, and previous, next and counter controls. Both inflate methods end in bind,
 * which checks the children in a fixed order and builds the binding only when every one exists.
 * The root is exposed twice, as rootView and tooltipRoot.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipShadowView;

public final class CustomviewTooltipBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /** The root view itself, which carries this id in the layout. */
  @NonNull
  public final RelativeLayout tooltipRoot;

  @NonNull
  public final TooltipShadowView tooltipShadow;

  @NonNull
  public final LinearLayout tooltipContainer;

  @NonNull
  public final ImageView tooltipArrowTop;

  @NonNull
  public final ImageButton tooltipClose;

  @NonNull
  public final TextView tooltipTitle;

  @NonNull
  public final ImageView tooltipImg;

  @NonNull
  public final TextView tooltipMsg;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button btnPrevious;

  @NonNull
  public final TextView tooltipCounter;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button tooltipCounterExternalBtn;

  @NonNull
  public final ImageView tooltipArrowBottom;

  /**
   * No tooltipRoot parameter exists; the constructor copies it from rootView, so a caller building
   * the binding by hand cannot make the two fields differ.
   */
  public CustomviewTooltipBinding(@NonNull RelativeLayout rootView,
      @NonNull TooltipShadowView tooltipShadow, @NonNull LinearLayout tooltipContainer,
      @NonNull ImageView tooltipArrowTop, @NonNull ImageButton tooltipClose,
      @NonNull TextView tooltipTitle, @NonNull ImageView tooltipImg, @NonNull TextView tooltipMsg,
      @NonNull LinearLayout container, @NonNull Button btnPrevious,
      @NonNull TextView tooltipCounter, @NonNull Button btnNext,
      @NonNull Button tooltipCounterExternalBtn, @NonNull ImageView tooltipArrowBottom) {
    this.rootView = rootView;
    // Taken from the root rather than looked up, because findChildViewById in bind skips the root
    // view and would never return it.
    this.tooltipRoot = rootView;
    this.tooltipShadow = tooltipShadow;
    this.tooltipContainer = tooltipContainer;
    this.tooltipArrowTop = tooltipArrowTop;
    this.tooltipClose = tooltipClose;
    this.tooltipTitle = tooltipTitle;
    this.tooltipImg = tooltipImg;
    this.tooltipMsg = tooltipMsg;
    this.container = container;
    this.btnPrevious = btnPrevious;
    this.tooltipCounter = tooltipCounter;
    this.btnNext = btnNext;
    this.tooltipCounterExternalBtn = tooltipCounterExternalBtn;
    this.tooltipArrowBottom = tooltipArrowBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here and done by the addView below, so the parent only supplies
    // layout params; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.customview_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewTooltipBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // If the view with this id is not a TooltipShadowView, the assignment throws
      // ClassCastException instead of reaching the missing-id message. The same holds for every
      // typed lookup below.
      id = R.id.tooltipShadow;
      TooltipShadowView tooltipShadow = ViewBindings.findChildViewById(rootView, id);
      if (tooltipShadow == null) {
        break missingId;
      }

      id = R.id.tooltipContainer;
      LinearLayout tooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipContainer == null) {
        break missingId;
      }

      id = R.id.tooltipArrowTop;
      ImageView tooltipArrowTop = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrowTop == null) {
        break missingId;
      }

      id = R.id.tooltipClose;
      ImageButton tooltipClose = ViewBindings.findChildViewById(rootView, id);
      if (tooltipClose == null) {
        break missingId;
      }

      id = R.id.tooltipTitle;
      TextView tooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTitle == null) {
        break missingId;
      }

      id = R.id.tooltipImg;
      ImageView tooltipImg = ViewBindings.findChildViewById(rootView, id);
      if (tooltipImg == null) {
        break missingId;
      }

      id = R.id.tooltipMsg;
      TextView tooltipMsg = ViewBindings.findChildViewById(rootView, id);
      if (tooltipMsg == null) {
        break missingId;
      }

      // container is a second LinearLayout with its own id, separate from tooltipContainer, and
      // both ids must exist under the root.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      Button btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.tooltipCounter;
      TextView tooltipCounter = ViewBindings.findChildViewById(rootView, id);
      if (tooltipCounter == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // tooltipCounterExternalBtn is a Button with its own id, separate from the TextView
      // tooltipCounter, so each needs its own entry in the layout.
      id = R.id.tooltipCounterExternalBtn;
      Button tooltipCounterExternalBtn = ViewBindings.findChildViewById(rootView, id);
      if (tooltipCounterExternalBtn == null) {
        break missingId;
      }

      id = R.id.tooltipArrowBottom;
      ImageView tooltipArrowBottom = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrowBottom == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another root type throws ClassCastException at this
      // cast.
      return new CustomviewTooltipBinding((RelativeLayout) rootView, tooltipShadow,
          tooltipContainer, tooltipArrowTop, tooltipClose, tooltipTitle, tooltipImg, tooltipMsg,
          container, btnPrevious, tooltipCounter, btnNext, tooltipCounterExternalBtn,
          tooltipArrowBottom);
    }
    // If only tooltipArrowBottom is absent, twelve lookups succeed and the thirteenth breaks with
    // id still holding R.id.tooltipArrowBottom, so the message ends in "id/tooltipArrowBottom".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
