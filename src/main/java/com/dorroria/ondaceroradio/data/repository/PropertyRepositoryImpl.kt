/*
 * Implements the property contract as a thin pass-through to the cloud data source. Every method
 * returns the source's Single as is, so no caching, defaults or retries apply here, and each
 * subscription reaches the source. Several methods map onto source calls whose names add a
 * Property suffix.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.PropertyDataSourceCloud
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

class PropertyRepositoryImpl constructor(
    private val propertyDataSourceCloud: PropertyDataSourceCloud
) : PropertyRepository {

    override fun getFreewheelEnabled(): Single<FreewheelEnablePropertyDTO> {
        // Freewheel, ads control, rating, Conviva and search tabs keep the same method name on
        // both sides.
        return propertyDataSourceCloud.getFreewheelEnabled()
    }

    override fun getAdsControl(): Single<AdsControlPropertyDTO> {
        return propertyDataSourceCloud.getAdsControl()
    }

    override fun getOnDemand(): Single<OnDemandPropertyDTO> {
        // getOnDemand maps to getOnDemandProperty. The same suffix is added for grid, stations,
        // news, start-over and cover, so renaming either side means checking each pair.
        return propertyDataSourceCloud.getOnDemandProperty()
    }

    override fun getProgrammationGrid(): Single<GridPropertyDTO> {
        // The grid is read through getProgrammationGridProperty, keeping the source's spelling.
        return propertyDataSourceCloud.getProgrammationGridProperty()
    }

    override fun getStations(): Single<StationsPropertyDTO> {
        return propertyDataSourceCloud.getStationsProperty()
    }

    override fun getRatingConfig(): Single<RatingConfigPropertyDTO> {
        return propertyDataSourceCloud.getRatingConfig()
    }

    override fun getConvivaEnabled(): Single<ConvivaEnablePropertyDTO> {
        return propertyDataSourceCloud.getConvivaEnabled()
    }

    override fun getNews(): Single<NewsPropertyDTO> {
        return propertyDataSourceCloud.getNewsProperty()
    }

    override fun getStartOver(): Single<StartOverPropertyDTO> {
        return propertyDataSourceCloud.getStartOverProperty()
    }

    override fun getSearchTabs(): Single<SearchTabsPropertyDTO> {
        return propertyDataSourceCloud.getSearchTabs()
    }

    override fun getSuperHighlights(superHighlights: String): Single<SuperHighlightsPropertyDTO> {
        // The highlights key goes through unchanged, so its format is whatever the source expects.
        return propertyDataSourceCloud.getSuperHighlights(superHighlights)
    }

    override fun getCover(): Single<CoverPropertyDTO> {
        return propertyDataSourceCloud.getCoverProperty()
    }
}
