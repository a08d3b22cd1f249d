/*
 * Converts a player description from the data layer into its use-case form. Plain fields are
 * copied as they are, and each nested block (sources, analytics tags, ad settings, links, social
 * data) goes to its own injected mapper. The class keeps no state of its own, so the result
 * depends only on the input and on those mappers.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AudioPlayerDTO
import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO

/**
 * Each injected mapper converts one nested block and is only read here.
 */
class AudioPlayerMapperImpl(
    private val omnitureMapper: OmnitureMapper,
    private val sourceMapper: SourceMapper,
    private val comscoreMapper: ComscoreMapper,
    private val freeWheelMapper: FreeWheelMapper,
    private val convivaMapper: ConvivaMapper,
    private val linkMapper: LinkMapper,
    private val playerRrssMapper: PlayerRrssMapper
) : AudioPlayerMapper {

    override fun mapAudioPlayer(
        input: AudioPlayerDTO
    ): AudioPlayerBO {
        // A missing poster image becomes an empty string. Social stays null when absent, because
        // the rrss mapper is called only on a non-null value. Sources and links are mapped element
        // by element, keeping their order.
        return AudioPlayerBO(
            type = input.type,
            subType = input.subType,
            imgThumb = input.imgThumb,
            imgPoster = input.imgPoster ?: "",
            live = input.live,
            autoplay = input.autoplay,
            download = input.download,
            waveform = input.waveform,
            sources = input.sources.map { dto -> sourceMapper.mapSource(dto) },
            omniture = omnitureMapper.mapOmniture(input.omniture),
            comscore = comscoreMapper.mapComscore(input.comscore),
            urlHits = input.urlHits,
            urlLink = input.urlLink,
            duration = input.duration,
            thumbnailUrl = input.thumbnailUrl,
            embeddedUrl = input.embeddedUrl,
            playOnDraw = input.playOnDraw,
            freewheel = freeWheelMapper.mapFreeWheel(input.freewheel),
            conviva = convivaMapper.mapConviva(input.conviva),
            links = input.links.map { linkMapper.toLinkBo(it) },
            title = input.title,
            author = input.author,
            shareUrl = input.shareUrl,
            description = input.description,
            social = input.social?.let(playerRrssMapper::mapPlayerRrss),
            footer = input.footer,
            audioId = input.audioId,
            publishDate = input.publishDate,
            lastModifiedDate = input.lastModifiedDate
        )
    }
}
