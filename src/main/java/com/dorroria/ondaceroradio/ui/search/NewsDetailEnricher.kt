/*
 * Builds, for one news item, a Single that fetches the item's audios when it has an audio link and
 * attaches them through NewsAudiosAttacher, or otherwise emits the search result at once. Either
 * path ends with the same search object, so callers get one emission per news item.
 */
package com.dorroria.ondaceroradio.ui.search

import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.SearchVO
import io.reactivex.Single

class NewsDetailEnricher(
    private val presenter: SearchPresenterImpl,
    private val searchVO: SearchVO,
    private val branch: Int
) : Function1<NewsVO, Single<*>> {
    override fun invoke(news: NewsVO): Single<*> {
        when (branch) {
            0->{
                // A null audiosLink skips the fetch; the use case gets the link with both other
                // arguments null.
                return news.audiosLink?.let {
                    presenter
                        .getAudiosFromLinkUseCase.execute(it, null, null)
                        .map(
                            NewsAudiosAttacher(
                                news,
                                presenter,
                                searchVO, 1
                            )
                        )
                } ?: Single.just(searchVO)
            }
            else -> {
                // Differs from branch 0 only in the attacher branch it passes, and
                // NewsAudiosAttacher treats both alike.
                return news.audiosLink?.let {
                    presenter
                        .getAudiosFromLinkUseCase.execute(it, null, null)
                        .map(
                            NewsAudiosAttacher(
                                news,
                                presenter,
                                searchVO, 0
                            )
                        )
                } ?: Single.just(searchVO)
            }
        }
    }
}
