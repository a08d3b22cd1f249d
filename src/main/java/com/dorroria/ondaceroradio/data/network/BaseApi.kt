/*
 * Retrofit endpoints whose full path is passed per call through @Url, so the caller chooses each
 * address and only the query parameters are fixed here. getLive emits through an Observable, while
 * the other calls each give one Single result.
 */
package com.dorroria.ondaceroradio.data.network

import com.dorroria.ondaceroradio.data.entity.LiveDTO
import com.dorroria.ondaceroradio.data.entity.NavigationHrefDTO
import com.dorroria.ondaceroradio.data.entity.SearchAllDTO
import com.dorroria.ondaceroradio.data.entity.SearchResultDTO
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface BaseApi {

    /**
     * Resolves a site url (without its host) to the app content it shows.
     */
    @GET
    fun checkUrl(@Url url: String, @Query("siteId") siteId: String): Single<NavigationHrefDTO>

    @GET
    fun getLive(@Url url: String): Observable<LiveDTO>

    @GET
    fun searchAll(@Url url: String, @Query("text") term: String): Single<SearchAllDTO>

    /**
     * term is sent as the "text" parameter and page as "page", appended to whatever url is given.
     */
    @GET
    fun searchByType(@Url url: String, @Query("text") term: String, @Query("page") page: Int): Single<SearchResultDTO>
}
