/*
 * Declares Retrofit GET calls for news content. No base path is fixed here: every method takes the
 * complete request address through @Url, so callers build the URL, and each response arrives
 * parsed as one DTO inside an RxJava Single.
 */
package com.dorroria.ondaceroradio.data.network

import com.dorroria.ondaceroradio.data.entity.NewsBlockBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsItemsBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsMenuBaseDTO
import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface NewsApi {

    /**
     * The bulletin endpoint answers with a page of audios, newest first.
     */
    @GET
    fun fetchLastBulletin(@Url url: String): Single<PaginatedListBaseAudioDTO>

    @GET
    fun getNewsDetail(@Url url: String): Single<NewsMenuBaseDTO>

    @GET
    fun getNewsSection(@Url url: String): Single<NewsBlockBaseDTO>

    @GET
    fun getNewsList(@Url url: String): Single<NewsItemsBaseDTO>
}
