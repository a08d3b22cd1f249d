package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LinkDTO
import com.dorroria.ondaceroradio.usecase.entity.LinkBO

/**
 * Mapper to convert LinkDTO to LinkBO and viceversa.
 */
interface LinkMapper {
    /**
     * Business link to transfer form; the implementation trims the name.
     */
    fun toLinkDto(linkBo: LinkBO): LinkDTO

    /**
     * Transfer link to business form.
     */
    fun toLinkBo(linkDto: LinkDTO): LinkBO
}
