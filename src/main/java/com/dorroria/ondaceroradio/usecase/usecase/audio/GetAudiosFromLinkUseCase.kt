/*
 * Declares how to fetch one page of audios from a url as an RxJava Single. execute, getAudios and
 * getAudiosFromLink all forward url, page and pageSize unchanged to getContent. An implementation
 * therefore overrides only getContent, and a null page or size reaches it as given.
 */
package com.dorroria.ondaceroradio.usecase.usecase.audio

import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import io.reactivex.Single

interface GetAudiosFromLinkUseCase {
    /** One page of the audios listed at url. */
    fun getContent(url: String, page: Int?, pageSize: Int?): Single<PaginatedListBaseAudioBO>

    fun execute(url: String, page: Int?, pageSize: Int?): Single<PaginatedListBaseAudioBO> =
        getContent(url, page, pageSize)

    fun getAudios(url: String, page: Int?, pageSize: Int?): Single<PaginatedListBaseAudioBO> =
        getContent(url, page, pageSize)

    fun getAudiosFromLink(url: String, page: Int?, pageSize: Int?): Single<PaginatedListBaseAudioBO> =
        getContent(url, page, pageSize)
}
