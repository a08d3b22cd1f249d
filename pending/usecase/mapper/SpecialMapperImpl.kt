package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SpecialDTO
import com.dorroria.ondaceroradio.usecase.entity.SpecialBO

class SpecialMapperImpl(
    private val imageLinkMapper: ImageLinkMapper
) : SpecialMapper {
    override fun mapSpecial(input: SpecialDTO): SpecialBO =
        SpecialBO(
            name = input.name,
            rawImage = imageLinkMapper.toImageLinkBo(input.rawImage),
            image = imageLinkMapper.toImageLinkBo(input.image)
        )
}
