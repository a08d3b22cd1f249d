/*
 * Restyles the two rows of the station popup from the presenter's loading flag. Both branches give
 * the rows opposite styles: when loading, the current-stations row is grey with a trailing
 * right-action icon and the update row is white with no icon, and when not loading the styles
 * swap. It reads the popup through the activity, so it has an effect only while the activity holds
 * a popup with a content view.
 */
package com.dorroria.ondaceroradio.ui.stationselector

import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.dorroria.ondaceroradio.R
import com.dorroria.shared.extension.tintCompoundDrawables

class PopupTextStyler(private val activity: StationSelectorActivity) : Runnable {
    override fun run() {
        // A null LiveData value counts as loading, so the rows fall back to the loading style.
        val isOnLoading = activity.getStationPresenter().getStationsData().value ?: true
        // Without a popup or content view the whole restyle is skipped.
        activity.popupWindow?.contentView?.let { popupView ->
            popupView.findViewById<TextView>(R.id.kCPopupStationsCurrentText)
                .let { textView ->
                    if (isOnLoading) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.grey))
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(textView.context, R.drawable.ic_right_action), null)
                        textView.tintCompoundDrawables(R.color.grey)
                    } else {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white))
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        textView.tintCompoundDrawables(2131100898)
                    }
                }
            // This row mirrors the one above, so exactly one row is shown as the actionable,
            // icon-bearing choice.
            popupView.findViewById<TextView>(R.id.kCPopupStationsUpdateText)
                .let { textView ->
                    if (isOnLoading) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white))
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        textView.tintCompoundDrawables(2131100898)
                    } else {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.grey))
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(textView.context, R.drawable.ic_right_action), null)
                        textView.tintCompoundDrawables(R.color.grey)
                    }
                }
        }
    }
}
