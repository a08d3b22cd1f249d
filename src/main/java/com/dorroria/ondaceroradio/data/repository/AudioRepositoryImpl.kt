/*
 * Passes audio requests straight to two cloud sources, one for a single playable audio and one for
 * paged content links, with no caching or mapping in between.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.AudioDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.ContentLinkDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.AudioPlayerDTO
import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO
import io.reactivex.Single

class AudioRepositoryImpl(
    private val audioDataSourceCloud: AudioDataSourceCloud,
    private val contentLinkDataSourceCloud: ContentLinkDataSourceCloud
) : AudioRepository {

    override fun getAudio(
        url: String,
        key: String?
    ): Single<AudioPlayerDTO> {
        // key may be null and reaches the cloud source unchanged.
        return audioDataSourceCloud.fetchAudio(url, key)
    }

    /**
     * from and size are forwarded as given, nulls included. The content link answers in the
     * paginated audio form.
     */
    override fun getContentLinks(
        url: String,
        from: Int?,
        size: Int?
    ): Single<PaginatedListBaseAudioDTO> {
        return contentLinkDataSourceCloud.fetchContentLink(url, from, size)
    }
}
