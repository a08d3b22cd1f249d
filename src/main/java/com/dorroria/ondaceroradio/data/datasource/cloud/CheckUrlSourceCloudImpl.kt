/*
 * Forwards a URL check to BaseApi, always adding the fixed second argument "2".
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.BaseApi
import io.reactivex.Single

class CheckUrlSourceCloudImpl(private val baseApi: BaseApi) : CheckUrlSourceCloud {

    override fun checkUrl(url: String): Single<NetworkUrl> {
        return baseApi.checkUrl(url, "2")
    }
}
