/*
 * Contract for remote app configuration: each call with no argument returns one property set,
 * while the on-demand station detail and super highlights calls take a URL from the caller.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface PropertyDataSourceCloud {
    fun getFreewheelEnabled(): Single<NetworkFreewheelEnabled>
    fun getAdsControl(): Single<NetworkAdsControl>
    fun getOnDemandProperty(): Single<NetworkOnDemandStation>
    fun getProgrammationGridProperty(): Single<NetworkProgrammationGrid>
    fun getStationsProperty(): Single<NetworkProperty>
    fun getRatingConfig(): Single<NetworkRating>
    /**
     * Returns NetworkInteger rather than a dedicated settings type.
     */
    fun getConvivaEnabled(): Single<NetworkInteger>
    fun getNewsProperty(): Single<NetworkNews>
    fun getStartOverProperty():Single<NetworkTooltips>
    fun getOnDemandStationDetail(onDemandStationDetailUrl: String): Single<NetworkOnDemandStationDetail>
    fun getCoverProperty(): Single<NetworkCoverProperty>
    fun getSearchTabs(): Single<NetworkSearchTabs>
    fun getSuperHighlights(url: String): Single<NetworkSuperHighlights>
}
