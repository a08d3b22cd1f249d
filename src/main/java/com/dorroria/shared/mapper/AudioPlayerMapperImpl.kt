/*
 * Builds the presentation AudioPlayerVO from an AudioPlayerBO. Most scalar fields are copied
 * unchanged, and each nested object goes to the injected mapper for its type. Sources and links
 * become new ArrayLists in their original order. Social data is mapped only when present.
 * Comscore, freewheel and conviva values are passed straight to their mappers, and the ones shown
 * here return null for null input.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO
import com.dorroria.shared.entity.AudioPlayerVO

class AudioPlayerMapperImpl(
    private val sourceMapper: SourceMapper,
    private val omnitureMapper: OmnitureMapper,
    private val comscoreMapper: ComscoreMapper,
    private val freewheelMapper: FreewheelMapper,
    private val convivaMapper: ConvivaMapper,
    private val linkMapper: LinkMapper,
    private val playerRrssMapper: PlayerRrssMapper,
) : AudioPlayerMapper {
    /**
     * The title is trimmed, so "  Morning news " becomes "Morning news"; no other string is
     * trimmed. mapTo(ArrayList()) produces mutable lists, so the VO does not share list instances
     * with the BO. An empty source list gives an empty list, never null.
     */
    override fun toAudioPlayerVO(input: AudioPlayerBO) =
        AudioPlayerVO(
            type = input.type,
            subType = input.subType,
            imgThumb = input.imgThumb,
            imgPoster = input.imgPoster,
            live = input.live,
            autoplay = input.autoplay,
            download = input.download,
            waveform = input.waveform,
            sources = input.sources.mapTo(ArrayList()) { source -> sourceMapper.toSourceVO(source) },
            omniture = omnitureMapper.toOmnitureVO(input.omniture),
            comscore = comscoreMapper.toComscoreVO(input.comscore),
            urlHits = input.urlHits,
            urlLink = input.urlLink,
            duration = input.duration,
            thumbnailUrl = input.thumbnailUrl,
            embeddedUrl = input.embeddedUrl,
            playOnDraw = input.playOnDraw,
            freewheel = freewheelMapper.toFreeWheelVO(input.freewheel),
            conviva = convivaMapper.toConvivaVO(input.conviva),
            links = input.links.mapTo(ArrayList()) { linkMapper.toLinkVO(it) },
            title = input.title.trim(),
            author = input.author,
            shareUrl = input.shareUrl,
            description = input.description,
            social = input.social?.let { rrss -> playerRrssMapper.toPlayerRrssVO(rrss) },
            footer = input.footer,
            audioId = input.audioId,
            publishDate = input.publishDate,
            lastModifiedDate = input.lastModifiedDate
        )
}
