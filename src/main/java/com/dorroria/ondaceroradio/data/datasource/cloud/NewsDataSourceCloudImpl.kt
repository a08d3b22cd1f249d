/*
 * Serves news lists, details and sections by passing each URL straight to NewsApi; every call
 * returns the API's Single as is.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.NewsApi
import io.reactivex.Single

class NewsDataSourceCloudImpl(private val newsApi: NewsApi) :
    NewsDataSourceCloud {

    override fun getNewsList(url:String): Single<NetworkNewsList> =
        newsApi.getNewsList(url)

    override fun getNewsDetail(url:String): Single<NetworkNewsDetail> =
        newsApi.getNewsDetail(url)

    override fun getNewsSection(url: String): Single<NetworkNewsSection> = newsApi.getNewsSection(url)
}
