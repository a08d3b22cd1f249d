/*
 * Declares the remote configuration properties the app reads. Each one comes back as a Single with
 * its own DTO type, covering feature toggles, ads control, on-demand, the programme grid,
 * stations, rating, news, start-over, search tabs, super highlights and cover. A subscriber gets
 * one value or one error per subscription. Only getSuperHighlights takes an argument.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.AdsControlPropertyDTO
import com.dorroria.ondaceroradio.data.entity.ConvivaEnablePropertyDTO
import com.dorroria.ondaceroradio.data.entity.CoverPropertyDTO
import com.dorroria.ondaceroradio.data.entity.FreewheelEnablePropertyDTO
import com.dorroria.ondaceroradio.data.entity.GridPropertyDTO
import com.dorroria.ondaceroradio.data.entity.NewsPropertyDTO
import com.dorroria.ondaceroradio.data.entity.OnDemandPropertyDTO
import com.dorroria.ondaceroradio.data.entity.RatingConfigPropertyDTO
import com.dorroria.ondaceroradio.data.entity.SearchTabsPropertyDTO
import com.dorroria.ondaceroradio.data.entity.StartOverPropertyDTO
import com.dorroria.ondaceroradio.data.entity.StationsPropertyDTO
import com.dorroria.ondaceroradio.data.entity.SuperHighlightsPropertyDTO
import io.reactivex.Single

interface PropertyRepository {

    fun getFreewheelEnabled() : Single<FreewheelEnablePropertyDTO>

    fun getAdsControl() : Single<AdsControlPropertyDTO>

    fun getOnDemand() : Single<OnDemandPropertyDTO>

    fun getProgrammationGrid() : Single<GridPropertyDTO>

    fun getStations() : Single<StationsPropertyDTO>

    fun getRatingConfig() : Single<RatingConfigPropertyDTO>

    fun getConvivaEnabled() : Single<ConvivaEnablePropertyDTO>

    fun getNews() : Single<NewsPropertyDTO>

    fun getStartOver() : Single<StartOverPropertyDTO>

    fun getSearchTabs() : Single<SearchTabsPropertyDTO>

    /**
     * The superHighlights string is the only input any property lookup takes, and the
     * implementation passes it on unchanged.
     */
    fun getSuperHighlights(superHighlights : String) : Single<SuperHighlightsPropertyDTO>

    fun getCover() : Single<CoverPropertyDTO>

}
