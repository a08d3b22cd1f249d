/*
 * Clears the activity's popupShowing flag when its popup window is dismissed, keeping that flag in
 * step with whether the popup is open.
 */
package com.dorroria.ondaceroradio.ui.stationselector;

import android.widget.PopupWindow;

public final class StationSelectorDismissListener implements PopupWindow.OnDismissListener {
    public final StationSelectorActivity activity;

    public StationSelectorDismissListener(StationSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.popupShowing = false;
    }
}
