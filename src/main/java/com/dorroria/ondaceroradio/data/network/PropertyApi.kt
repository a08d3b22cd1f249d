/*
 * Declares Retrofit GET calls for station data and app configuration. Each method takes its full
 * address through @Url and returns the parsed body in an RxJava Single. Stations, super
 * highlights, on-demand properties and search tabs come back as lists, and the rest as one object.
 * Nothing here holds state or links calls together, so they can be made in any order.
 */
package com.dorroria.ondaceroradio.data.network

import com.dorroria.ondaceroradio.data.entity.AdsControlDTO
import com.dorroria.ondaceroradio.data.entity.ConvivaSettingsDTO
import com.dorroria.ondaceroradio.data.entity.PropertyCoverDTO
import com.dorroria.ondaceroradio.data.entity.PropertyDTO
import com.dorroria.ondaceroradio.data.entity.PropertySearchDTO
import com.dorroria.ondaceroradio.data.entity.RatingConfigDTO
import com.dorroria.ondaceroradio.data.entity.StationDTO
import com.dorroria.ondaceroradio.data.entity.StationDetailDTO
import com.dorroria.ondaceroradio.data.entity.SuperHighlightDTO
import com.dorroria.ondaceroradio.data.entity.TooltipStartOverDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PropertyApi {

    /**
     * Retrofit drops a null latitude or longitude from the query string, so the request can carry
     * one, both or neither coordinate.
     */
    @GET
    fun getStations(@Url stationsUrl: String, @Query("lat") latitude: String?, @Query("lon") longitude: String?): Single<List<StationDTO>>

    @GET
    fun getOnDemandStationDetail(@Url onDemandStationDetailUrl: String): Single<StationDetailDTO>

    @GET
    fun getSuperHighlights(@Url superHighlights: String): Single<List<SuperHighlightDTO>>

    @GET
    fun getCoverProperty(@Url coverUrl: String): Single<PropertyCoverDTO>

    /**
     * getStationsProperty, getProgrammationGridProperty and getNewsProperty all parse into
     * PropertyDTO, so a field change there affects all three responses.
     */
    @GET
    fun getStationsProperty(@Url stationsUrl: String): Single<PropertyDTO>

    @GET
    fun getConvivaEnabled(@Url convivaEnabledUrl: String): Single<ConvivaSettingsDTO>

    @GET
    fun getProgrammationGridProperty(@Url programmationGridPropertyUrl: String): Single<PropertyDTO>

    @GET
    fun getOnDemandProperty(@Url onDemandUrl: String): Single<List<PropertyDTO>>

    @GET
    fun getSearchTabs(@Url searchTabs: String): Single<List<PropertySearchDTO>>

    /**
     * Returns @TooltipStartOverDTO
     * @param startOverUrl - The url to be called
     */
    @GET
    fun getStartOverProperty(@Url startOverUrl: String): Single<TooltipStartOverDTO>

    @GET
    fun getNewsProperty(@Url newsUrl: String): Single<PropertyDTO>

    /**
     * Unlike getConvivaEnabled, which parses a settings object, this reads the response body as a
     * single boolean.
     */
    @GET
    fun getFreewheelEnabled(@Url freewheelEnabledUrl: String): Single<Boolean>

    @GET
    fun getAdsControl(@Url adsControlUrl: String): Single<AdsControlDTO>
  
    @GET
    fun getRatingConfig(@Url ratingConfigUrl: String): Single<RatingConfigDTO>
}
