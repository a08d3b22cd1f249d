package com.dorroria.ondaceroradio.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot always returns null, so callers must not use the root.
 */
public final class MenuStationGeolocationBinding implements ViewBinding {
  // No views are bound here, so there is no root view.
  @Override
  public final View getRoot() {
    return null;
  }
}
