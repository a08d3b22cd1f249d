/*
 * Loads a news block for a URL from the repository and maps the data to a business object with the
 * block mapper; a repository error skips the mapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.news

import com.dorroria.ondaceroradio.data.repository.NewsRepository
import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockBaseMapper
import io.reactivex.Single

class GetNewsBlocksUseCaseImpl(
    private val newsRepository: NewsRepository,
    private val blockBaseMapper: NewsBlockBaseMapper
    ) : GetNewsBlocksUseCase {

    override fun getBlocks(url: String): Single<NewsBlockBaseBO> {
        return newsRepository.getNewsBlock(url).map { blockBaseMapper.map(it) }
    }

}
