/*
 * Loads news items for a URL from the repository and maps the data to a business object with the
 * news mapper; a repository error skips the mapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.news

import com.dorroria.ondaceroradio.data.repository.NewsRepository
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBaseBO
import com.dorroria.ondaceroradio.usecase.mapper.NewsBaseMapper
import io.reactivex.Single

class GetNewsItemsUseCaseImpl(
    private val newsRepository: NewsRepository,
    private val newsBaseMapper: NewsBaseMapper
    ): GetNewsItemsUseCase {

    override fun getNewsItems(url: String): Single<NewsItemBaseBO> {
        return newsRepository.getNewsItems(url).map { this.newsBaseMapper.map(it) }
    }

}
