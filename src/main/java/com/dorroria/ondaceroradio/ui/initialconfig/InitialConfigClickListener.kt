/*
 * Maps an integer action code, fixed at construction, to a popup operation on the initial-config
 * activity whenever the view is clicked.
 */
package com.dorroria.ondaceroradio.ui.initialconfig

import android.view.View

class InitialConfigClickListener(
    private val activity: InitialConfigActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // Codes 0 and 1 anchor the popup on the clicked view, so a null view throws here
            // through the !! operator.
            0 -> activity.showPopup(view!!)
            1 -> activity.showPopup(view!!)
            2 -> {
                (activity.presenterLazy.value as InitialConfigPresenter).updateLoading(true)
                activity.popupWindow?.dismiss()
            }
            3 -> {
                (activity.presenterLazy.value as InitialConfigPresenter).updateLoading(false)
                activity.popupWindow?.dismiss()
            }
            else -> activity.popupWindow?.dismiss()
        }
    }
}
