/*
 * Forwards each news request to the cloud source under a different method name: getNews goes to
 * getNewsDetail, getNewsItems to getNewsList and getNewsBlock to getNewsSection.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.NewsDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.NewsBlockBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsItemsBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsMenuBaseDTO
import io.reactivex.Single

internal class NewsRepositoryImpl(
    private val newsDataSourceCloud: NewsDataSourceCloud
) : NewsRepository {

    override fun getNews(url: String): Single<NewsMenuBaseDTO> {
        // Menu, items and blocks are returned exactly as fetched.
        return newsDataSourceCloud.getNewsDetail(url)
    }

    override fun getNewsItems(url: String): Single<NewsItemsBaseDTO> {
        return newsDataSourceCloud.getNewsList(url)
    }

    override fun getNewsBlock(url: String): Single<NewsBlockBaseDTO> {
        return newsDataSourceCloud.getNewsSection(url)
    }
}
