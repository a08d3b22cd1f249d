/*
 * Fetches the latest bulletin by handing the given URL straight to NewsApi, with no changes or
 * caching.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.NewsApi
import io.reactivex.Single

class LastBulletinDataSourceCloudImpl(private val newsApi: NewsApi) :
    LastBulletinDataSourceCloud {

    override fun fetchLastBulletin(url: String): Single<NetworkLastBulletinResponse> {
        return newsApi.fetchLastBulletin(url)
    }
}
