/*
 * Copies a ComscoreBO's tag, channel and content form into a ComscoreVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ComscoreBO
import com.dorroria.shared.entity.ComscoreVO

class ComscoreMapperImpl : ComscoreMapper {
    /**
     * Null input yields null, so callers can pass optional comscore data straight in.
     */
    override fun toComscoreVO(bo: ComscoreBO?) = bo?.run {
        ComscoreVO(
            comscoreTag = comscoreTag,
            channel = channel,
            contentForm = contentForm
        )
    }
}
