/*
 * Runs when a popup closes: kind 0 marks the initial-config activity's popup as no longer shown,
 * while any other kind resets the main activity's bottom navigation selection and its visibility
 * flag.
 */
package com.dorroria.ondaceroradio.ui.initialconfig

import android.widget.PopupWindow
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.main.MainActivity

class InitialConfigDismissListener(private val owner: OndaCeroBaseActivity, private val kind: Int) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        // The kind must match the owner's real class, because each branch casts owner with as and
        // a mismatch throws ClassCastException.
        if (kind == 0) {
            (owner as InitialConfigActivity).popupShown = false
        } else {
            (owner as MainActivity).apply {
                // Restore the previously selected tab unless it was the "more" item
                if (selectedMenuItemId != R.id.moreFragment)
                    binding.bottomNavigationView.selectedItemId = selectedMenuItemId
                isVisibleToUser = false
            }
        }
    }
}
