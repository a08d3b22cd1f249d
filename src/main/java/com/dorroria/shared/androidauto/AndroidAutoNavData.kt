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
) {
    /** The station list under the name the merged station-list observer uses. */
    var stations: List<StationVO>?
        get() = currentStationList
        set(value) {
            currentStationList = value
        }

    /** The cover's programs url under the name the cover observer (handler 6) uses. */
    var portadaUrl: String?
        get() = currentCoverProgramUrl
        set(value) {
            currentCoverProgramUrl = value
        }

    /** The audios a tab shows, under the name their observers (handlers 19 and 27) use: play requests look them up. */
    var sections: List<BaseAudioVO>?
        get() = currentAndroidAutoListAudios
        set(value) {
            currentAndroidAutoListAudios = value
        }

    /** The on-demand tabs under the name their observers (handlers 15 and 20) use: a tab's url is looked up in them. */
    var tabs: List<PropertyVO>?
        get() = currentTabListTitles
        set(value) {
            currentTabListTitles = value
        }
}
