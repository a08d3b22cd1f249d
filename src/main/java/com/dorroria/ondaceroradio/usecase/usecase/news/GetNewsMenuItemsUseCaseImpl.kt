/*
 * Loads menu data for a URL through the repository's getNews call and maps it to a business object
 * with the menu mapper; a repository error skips the mapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.news

import com.dorroria.ondaceroradio.data.repository.NewsRepository
import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuBaseMapper
import io.reactivex.Single

class GetNewsMenuItemsUseCaseImpl(
    private val newsRepository: NewsRepository,
    private val menuBaseMapper: NewsMenuBaseMapper
    ): GetNewsMenuItemsUseCase {

    override fun getMenuItems(url: String): Single<NewsMenuBaseBO> {
        return newsRepository.getNews(url).map { menuBaseMapper.map(it) }
    }

}
