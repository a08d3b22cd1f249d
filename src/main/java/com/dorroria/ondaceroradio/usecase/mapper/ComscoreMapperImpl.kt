/*
 * Copies the three Comscore analytics fields into their use-case form and passes null through, so
 * a player without Comscore data gets no block.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ComscoreDTO
import com.dorroria.ondaceroradio.usecase.entity.ComscoreBO

class ComscoreMapperImpl : ComscoreMapper {
    override fun mapComscore(dto: ComscoreDTO?): ComscoreBO? {
        return if (dto != null) {
            ComscoreBO(
                comscoreTag = dto.comscoreTag,
                channel = dto.channel,
                contentForm = dto.contentForm
            )
        } else {
            null
        }
    }
}
