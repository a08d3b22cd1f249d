package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsMenuItemBO
import com.dorroria.shared.entity.NewsMenuItemVO

interface NewsMenuItemMapper {
    /** A local news list takes the selected station's name. */
    fun mapMenuItem(input: NewsMenuItemBO, selectedStationName: String): NewsMenuItemVO
}
