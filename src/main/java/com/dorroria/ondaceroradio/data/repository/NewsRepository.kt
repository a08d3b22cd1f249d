/*
 * Declares three reads of news content, each taking the url to read and returning an RxJava
 * Single: the section menu, a list of items and a block.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.NewsBlockBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsItemsBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsMenuBaseDTO
import io.reactivex.Single

interface NewsRepository {
    /**
     * The news menu (the sections) read from url.
     */
    fun getNews(url: String): Single<NewsMenuBaseDTO>

    fun getNewsItems(url: String): Single<NewsItemsBaseDTO>

    fun getNewsBlock(url: String): Single<NewsBlockBaseDTO>
}
