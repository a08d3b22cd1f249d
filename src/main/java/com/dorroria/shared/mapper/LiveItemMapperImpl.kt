/*
 * Converts one live programme entry from LiveItemBO to LiveItemVO. It reuses the shared link,
 * image, date, freewheel, conviva, omniture and comscore mappers. Scalar text fields are copied,
 * except the HLS url, which is trimmed. Both dates are turned into timestamp strings in one fixed
 * pattern, so consumers receive text, not Date objects.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.LiveItemBO
import com.dorroria.shared.entity.LiveItemVO

class LiveItemMapperImpl(
    private val imageLinkMapper: ImageLinkMapper,
    private val linkMapper: LinkMapper,
    private val dateMapper: DateMapper,
    private val freewheelMapper: FreewheelMapper,
    private val convivaMapper: ConvivaMapper,
    private val omnitureMapper: OmnitureMapper,
    private val comscoreMapper: ComscoreMapper
) : LiveItemMapper {

    /**
     * The pattern quotes T and Z, so both appear as literal letters; the pattern itself writes no
     * zone offset. Omniture is mapped only when non-null, so omnitureMapper never sees null.
     * Freewheel, conviva and comscore are passed as they are because their mappers accept null.
     * Links become a new mutable ArrayList.
     */
    override fun toLiveItemVO(input: LiveItemBO) =
        LiveItemVO(
            links = input.links.mapTo(ArrayList()) { link -> linkMapper.toLinkVO(link) },
            type = input.type,
            title = input.title,
            pretitle = input.pretitle,
            image = imageLinkMapper.toImageLinkVO(input.image),
            androidHlsUrl = input.androidHlsUrl.trim(),
            programId = input.programId,
            schedule = input.schedule,
            shareUrl = input.shareUrl,
            startDate = dateMapper.formatDate(input.startDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
            endDate = dateMapper.formatDate(input.endDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
            freeWheelVO = freewheelMapper.toFreeWheelVO(input.freeWheelBO),
            conviva = convivaMapper.toConvivaVO(input.conviva),
            omniture = input.omniture?.let { omnitureBO -> omnitureMapper.toOmnitureVO(omnitureBO) },
            presenters = input.presenters,
            comscore = comscoreMapper.toComscoreVO(input.comscore),
            startOverUrl = input.startOverUrl
        )
}
