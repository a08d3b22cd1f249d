/*
 * Reads remote configuration by calling PropertyApi with a full URL for each property. Eleven of
 * the thirteen methods hard-code the same properties endpoint and differ only in the key query
 * parameter, such as adsControl or rating. The on-demand station detail and super highlights calls
 * take their URL from the caller instead. Each method returns PropertyApi's Single unchanged, with
 * no caching or mapping.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.PropertyApi
import io.reactivex.Single

class PropertyDataSourceCloudImpl(
    private val propertyApi: PropertyApi) : PropertyDataSourceCloud {

    override fun getFreewheelEnabled(): Single<NetworkFreewheelEnabled> {
        // The key is a dotted path under enablePlugins.android, as is the Conviva key further
        // down.
        return propertyApi.getFreewheelEnabled("https://properties.broadcaster.example/properties/v1/find/radio-properties?key=enablePlugins.android.freewheel")
    }

    override fun getAdsControl(): Single<NetworkAdsControl> {
        return propertyApi.getAdsControl("https://properties.broadcaster.example/properties/v1/find/radio-properties?key=adsControl")
    }

    override fun getOnDemandProperty(): Single<NetworkOnDemandStation> {
        return propertyApi.getOnDemandProperty("https://properties.broadcaster.example/properties/v1/find/radio-properties?key=onDemand")
    }

    override fun getProgrammationGridProperty(): Single<NetworkProgrammationGrid> {
        // Changing a key here changes which property is fetched, but the result type stays
        // NetworkProgrammationGrid, so the returned data must still fit it.
        return propertyApi.getProgrammationGridProperty("https://properties.broadcaster.example/properties/v1/find/radio-properties?key=programmation")
    }

    override fun getRatingConfig(): Single<NetworkRating> {
        return propertyApi.getRatingConfig("https://properties.broadcaster.example/properties/v1/find/radio-properties?key=rating")
    }

    override fun getStationsProperty(): Single<NetworkProperty> {
        return propertyApi.getStationsProperty("https://properties.broadcaster.example/properties/v1/find/radio-properties?key=stations")
    }

    override fun getConvivaEnabled(): Single<NetworkInteger> {
        // The Conviva settings come back under the NetworkInteger name, not a dedicated type.
        return propertyApi.getConvivaEnabled("https://properties.broadcaster.example/properties/v1/find/radio-properties?key=enablePlugins.android.convivaV3")
    }

    override fun getNewsProperty(): Single<NetworkNews> {
        return propertyApi.getNewsProperty("https://properties.broadcaster.example/properties/v1/find/radio-properties?key=news")
    }

    /**
     * The start-over property is read from the tooltips key and typed as NetworkTooltips, so the
     * method name and the key differ.
     */
    override fun getStartOverProperty(): Single<NetworkTooltips> {
        return propertyApi.getStartOverProperty("https://properties.broadcaster.example/properties/v1/find/radio-properties?key=tooltips")
    }

    /**
     * Unlike most methods here, the URL comes from the caller and is passed on untouched.
     */
    override fun getOnDemandStationDetail(onDemandStationDetailUrl: String): Single<NetworkOnDemandStationDetail> {
        return propertyApi.getOnDemandStationDetail(onDemandStationDetailUrl)
    }

    override fun getCoverProperty(): Single<NetworkCoverProperty> {
        return propertyApi.getCoverProperty("https://properties.broadcaster.example/properties/v1/find/radio-properties?key=cover")
    }

    override fun getSearchTabs(): Single<NetworkSearchTabs> {
        return propertyApi.getSearchTabs("https://properties.broadcaster.example/properties/v1/find/radio-properties?key=search")
    }

    /**
     * Also uses a caller-supplied URL, passed straight to PropertyApi.
     */
    override fun getSuperHighlights(superHighlightsUrl: String): Single<NetworkSuperHighlights> =
            propertyApi.getSuperHighlights(superHighlightsUrl)

}
