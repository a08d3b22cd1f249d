package com.dorroria.ondaceroradio.extension

import androidx.fragment.app.Fragment
import com.dorroria.shared.ui.base.UpdateStationContract

/**
 * Passes a station change on to the host activity; an activity that does not take station
 * changes (UpdateStationContract) is left alone.
 */
fun Fragment.applyStationChange() {
    (activity as? UpdateStationContract)?.onStationChanged(true)
}
