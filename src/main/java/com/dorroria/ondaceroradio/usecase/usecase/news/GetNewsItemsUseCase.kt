/*
 * Declares the loading of the news items found at a url. execute only forwards to getNewsItems.
 */
package com.dorroria.ondaceroradio.usecase.usecase.news

import com.dorroria.ondaceroradio.usecase.entity.NewsItemBaseBO
import io.reactivex.Single

interface GetNewsItemsUseCase {
    fun getNewsItems(url: String): Single<NewsItemBaseBO>

    fun execute(url: String): Single<NewsItemBaseBO> = getNewsItems(url)
}
