/*
 * Routes a popup click by its fixed action id: 0 and 1 set the station presenter's loading flag on
 * or off and close the popup, 2 only closes it, 3 only sets loading, and 4 or any other id shows
 * the station popup for the clicked view.
 */
package com.dorroria.ondaceroradio.ui.stationselector

import android.view.View

class PopupActionClickListener(
    private val activity: StationSelectorActivity,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(it: View) {
        when (actionId) {
            0 -> {
                activity.getStationPresenter().setLoading(true)
                activity.popupWindow?.dismiss()
            }
            1 -> {
                activity.getStationPresenter().setLoading(false)
                activity.popupWindow?.dismiss()
            }
            // Unlike id 0, the popup stays open here.
            3 -> {
                activity.getStationPresenter().setLoading(true)
            }
            4 -> {
                activity.showStationPopup(activity, it)
            }
            2 -> {
                activity.popupWindow?.dismiss()
            }
            else -> {
                activity.showStationPopup(activity, it)
            }
        }
    }
}
