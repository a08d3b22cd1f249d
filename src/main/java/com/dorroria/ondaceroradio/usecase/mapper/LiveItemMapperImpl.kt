/*
 * Builds the business form of one live broadcast item from its transfer form. Links, image, dates
 * and the advertising and analytics blocks go to injected mappers, each called once per item.
 * Missing links and presenters lists become empty lists rather than null.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LiveItemDTO
import com.dorroria.ondaceroradio.usecase.entity.LiveItemBO

class LiveItemMapperImpl(
    private val imageLinkMapper: ImageLinkMapper,
    private val linkMapper: LinkMapper,
    private val dateMapper: DateMapper,
    private val freeWheelMapper: FreeWheelMapper,
    private val convivaMapper: ConvivaMapper,
    private val omnitureMapper: OmnitureMapper,
    private val comscoreMapper: ComscoreMapper
) : LiveItemMapper {
    /**
     * Null entries inside links and presenters are dropped before mapping. Both dates are parsed
     * with the pattern yyyy-MM-dd'T'HH:mm:ss, which matches a value such as 2020-05-01T10:30:00.
     * freewheel, conviva and comscore are handed over even when null, while image and omniture are
     * mapped only when present. type takes the trimmed name of input.type, and of startoverUrls
     * only the Android URL is kept.
     */
    override fun toLiveItemBo(input: LiveItemDTO): LiveItemBO =
        LiveItemBO(
            links = input.links?.filterNotNull()?.map { linkDTO ->
                linkMapper.toLinkBo(linkDTO)
            } ?: emptyList(),
            type = input.type.name.trim(),
            title = input.title,
            pretitle = input.pretitle,
            image = input.image?.let { imageLinkDTO ->
                imageLinkMapper.toImageLinkBo(imageLinkDTO)
            },
            androidHlsUrl = input.androidHlsUrl,
            programId = input.programId,
            schedule = input.schedule,
            shareUrl = input.shareUrl,
            startDate = dateMapper.toDate(input.startDate, "yyyy-MM-dd'T'HH:mm:ss"),
            endDate = dateMapper.toDate(input.endDate, "yyyy-MM-dd'T'HH:mm:ss"),
            freeWheelBO = freeWheelMapper.toFreeWheelBo(input.freewheel),
            conviva = convivaMapper.toConvivaBo(input.conviva),
            omniture = input.omniture?.let { omnitureDTO ->
                omnitureMapper.toOmnitureBo(omnitureDTO)
            },
            presenters = input.presenters?.filterNotNull() ?: emptyList(),
            comscore = comscoreMapper.toComscoreBo(input.comscore),
            startOverUrl = input.startoverUrls?.androidUrl
        )
}
