/*
 * Declares the conversion of one live item from data to business form.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LiveItemDTO
import com.dorroria.ondaceroradio.usecase.entity.LiveItemBO

interface LiveItemMapper {
    fun toLiveItemBo(input: LiveItemDTO): LiveItemBO
}
