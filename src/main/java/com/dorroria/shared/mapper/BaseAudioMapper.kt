/*
 * Maps base audio entities to view objects, and map just delegates to toBaseAudioVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.shared.entity.BaseAudioVO

interface BaseAudioMapper {
    fun toBaseAudioVO(input: BaseAudioBO): BaseAudioVO

    fun map(input: BaseAudioBO): BaseAudioVO = toBaseAudioVO(input)
}
