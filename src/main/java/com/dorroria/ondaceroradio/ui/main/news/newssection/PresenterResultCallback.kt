/*
 * Applies a finished request to a presenter, chosen by kind: kind 0 stores the news of one section
 * block, and every other kind publishes a page of search results. The item, presenter and index
 * passed at construction tell which block or entity type the values belong to, and where they sit
 * in the paging.
 */
package com.dorroria.ondaceroradio.ui.main.news.newssection

import com.dorroria.ondaceroradio.ui.search.SearchPresenterImpl
import com.dorroria.shared.entity.NewsBlockItemVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.SearchVO
import com.dorroria.shared.ui.BasePresenter

class PresenterResultCallback(
    private val item: Any, private val presenter: BasePresenter,
    private val index: Int,
    private val kind: Int
                                      ) : Function1<Any, Any> {
    override fun invoke(values: Any): Any = when (kind) {
        0 -> {
            val newsList = values as List<NewsVO?>
            val block = item as NewsBlockItemVO
            val newSectionPresenter = presenter as NewsSectionPresenterImpl
            val currentNewBlocks = newSectionPresenter.newsBlocksLiveData.value
            // Null news are dropped before storing, but the publish check below looks at the list
            // before filtering.
            block.news = newsList.filterNotNull()
            // The index moves only while it is still below the published block count, so it cannot
            // pass the last block.
            if (currentNewBlocks != null && newSectionPresenter.currentIndex < currentNewBlocks.size) {
                newSectionPresenter.currentIndex++
            }
            if (newsList.isNotEmpty()) {
                newSectionPresenter.sectionLiveData.setValue(Pair(block, index))
            }
            // The loading flag is cleared whether or not anything was published.
            newSectionPresenter.loading = false
            Unit
        }
        else -> {
            val type = item as PropertySearchEntityTypeEnum
            val mainPresenter = presenter as SearchPresenterImpl
            val searchVO = values as SearchVO
            // Only pages whose offset does not pass the total are published, and the offset moves
            // on by 10, e.g. 20 of 35 becomes 30.
            if (searchVO.offset <= searchVO.totalElements) {
                searchVO.offset = searchVO.offset + 10
                // Results go to the list of the searched entity type
                when (type.ordinal) {
                    // The Boolean is true only for index 0, marking the first page; ordinals other
                    // than 1, 2 and 3 publish nothing.
                    1 -> mainPresenter.programResults.setValue(Pair(index == 0, searchVO))
                    3 -> mainPresenter.headerLiveData.setValue(
                        Pair(
                            index == 0,
                            searchVO
                            )
                                                                                         )
                    2 -> mainPresenter.searchHistory.setValue(Pair(index == 0, searchVO))
                }
            }
            // The loading flag is cleared on every path, and setValue returns Unit, which becomes
            // the result.
            mainPresenter.loadingLiveData.setValue(false)
        }
    }
}
