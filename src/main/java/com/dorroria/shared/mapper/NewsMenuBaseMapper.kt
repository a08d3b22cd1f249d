package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO
import com.dorroria.shared.entity.NewsMenuBaseVO

interface NewsMenuBaseMapper {
    /** Every menu entry in order; local lists take the selected station's name. */
    fun map(input: NewsMenuBaseBO, selectedStationName: String): NewsMenuBaseVO
}
