/*
 * Serves as the mapping step that attaches a fetched audio page to one news item: the presenter's
 * mapper converts the page, the result is stored on that news object, and the shared search result
 * is returned.
 */
package com.dorroria.ondaceroradio.ui.search

import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.SearchVO

class NewsAudiosAttacher(
    private val news: NewsVO,
    private val presenter: SearchPresenterImpl,
    private val searchVO: SearchVO,
    private val branch:Int
) : Function1<PaginatedListBaseAudioBO, SearchVO> {
    override fun invoke(it: PaginatedListBaseAudioBO): SearchVO {
        // Both branches map and store the same way, so branch does not change the result.
        when (branch) {
            0->{
                val paginatedListBaseAudioBO = presenter.paginatedListBaseAudioMapper.map(it)
                news.audioList = paginatedListBaseAudioBO
            }
            else->{
                val paginatedListBaseAudioBO = presenter.paginatedListBaseAudioMapper.map(it)
                news.audioList = paginatedListBaseAudioBO
            }
        }
        return searchVO
    }
}
