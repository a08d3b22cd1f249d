/*
 * Declares the loading of the news menu found at a url. execute only forwards to getMenuItems.
 */
package com.dorroria.ondaceroradio.usecase.usecase.news

import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO
import io.reactivex.Single

interface GetNewsMenuItemsUseCase {
    fun getMenuItems(url: String): Single<NewsMenuBaseBO>

    fun execute(url: String): Single<NewsMenuBaseBO> = getMenuItems(url)
}
