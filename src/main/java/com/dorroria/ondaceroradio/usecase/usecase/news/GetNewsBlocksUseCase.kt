/*
 * Declares the loading of the news blocks found at a url. execute only forwards to getBlocks.
 */
package com.dorroria.ondaceroradio.usecase.usecase.news

import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO
import io.reactivex.Single

interface GetNewsBlocksUseCase {
    fun getBlocks(url: String): Single<NewsBlockBaseBO>

    fun execute(url: String): Single<NewsBlockBaseBO> = getBlocks(url)
}
