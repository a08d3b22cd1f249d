package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.NewsDataSourceCloud
import io.reactivex.Single

internal class NewsRepositoryImpl(
    private val newsDataSourceCloud: NewsDataSourceCloud
) : NewsRepository {

    override fun getNews(url: String): Single<Any> {
        // Only getNews reshapes its response. Items and blocks are returned exactly as fetched.
        return newsDataSourceCloud.fetchNews(url).map {
            it.news.mapNewsBlockAudio()
        }
    }

    override fun getNewsItems(url: String): Single<Any> {
        return newsDataSourceCloud.fetchNewsItems(url)
    }

    override fun getNewsBlock(url: String): Single<Any> {
        return newsDataSourceCloud.fetchNewsBlock(url)
    }
}
