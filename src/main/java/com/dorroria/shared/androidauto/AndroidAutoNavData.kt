package com.dorroria.shared.androidauto

import com.dorroria.shared.entity.PropertyVO

data class AndroidAutoNavData(
    val currentPropertyLocalStationParent: Nothing? = null,
    var currentPropertyVO: PropertyVO? = null,
    var currentTabListTitles: List<*>? = null,
    var currentParentMedia: String,
    var currentAndroidAutoListAudios: List<*>? = null,
    var currentStationList: List<*>? = null,
    var currentCoverProgramUrl: String? = null,
)
