package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.BaseApi
import io.reactivex.Observable

class LiveDataSourceCloudImpl(private val baseApi: BaseApi) : LiveDataSourceCloud {

    /**
     * stationId is requested as given, relative to BaseApi's base url.
     */
    override fun getLive(stationId: String): Observable<NetworkRealtimeLiveProgram> {
        return baseApi.getLive(stationId)
    }
}
