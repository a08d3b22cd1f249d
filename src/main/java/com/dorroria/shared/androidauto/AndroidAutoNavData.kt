package com.dorroria.shared.androidauto

import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationVO

data class AndroidAutoNavData(
    val currentPropertyLocalStationParent: Nothing? = null,
    var currentPropertyVO: PropertyVO? = null,
    var currentTabListTitles: List<PropertyVO>? = null,
    var currentParentMedia: String = "",
    var currentAndroidAutoListAudios: List<BaseAudioVO>? = null,
    var currentStationList: List<StationVO>? = null,
    var currentCoverProgramUrl: String? = null,
    var portadaUrl: String? = null,
    var sections: List<*>? = null,
    var tabs: List<PropertyVO>? = null,
) {
    /** The station list under the name the merged station-list observer uses. */
    var stations: List<StationVO>?
        get() = currentStationList
        set(value) {
            currentStationList = value
        }
}
