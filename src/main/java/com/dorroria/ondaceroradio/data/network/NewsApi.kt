package com.dorroria.ondaceroradio.data.network

import com.dorroria.ondaceroradio.data.entity.NewsBlockBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsItemsBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsMenuBaseDTO
import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface NewsApi {

    @GET
    fun fetchPaginatedAudio(@Url url: String): Single<PaginatedListBaseAudioDTO>

    @GET
    fun fetchNewsMenu(@Url url: String): Single<NewsMenuBaseDTO>

    @GET
    fun fetchNewsBlock(@Url url: String): Single<NewsBlockBaseDTO>

    @GET
    fun fetchNewsItems(@Url url: String): Single<NewsItemsBaseDTO>
}
