/*
 * Declares the live data conversion; the default map simply forwards to toLiveBo, which
 * implementers provide.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LiveDTO
import com.dorroria.ondaceroradio.usecase.entity.LiveBO

interface LiveMapper {
    fun toLiveBo(input: LiveDTO): LiveBO

    fun map(input: LiveDTO): LiveBO = toLiveBo(input)
}
