/*
 * Runs the steps of the presenter's news pipeline, chosen by kind: a block response, the audio
 * lookup over a list of news, a load error, and the audio fetch for a single news item. Each step
 * reads or writes presenter state such as urlPath, currentIndex, firstLoad and loading, and the
 * list step creates instances of this same class for the single items.
 */
package com.dorroria.ondaceroradio.ui.main.news.newssection

import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.shared.entity.NewsBlockBaseVO
import com.dorroria.shared.entity.NewsVO
import app.lifecycle.dispose.DispatchLambda
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class NewsSectionPresenterCallback(private val presenter: NewsSectionPresenterImpl, private val kind: Int) :
    Function1<Any, Any> {
    override fun invoke(news: Any): Any = when (kind) {
        0 -> {
            val newsBlockResponse = news as NewsBlockBaseVO
            presenter.urlPath = newsBlockResponse.url
            val blocks = newsBlockResponse.blockItems
            if (blocks.size > 0) {
                // Loads the block at currentIndex with the count of blocks after it; with 3 blocks
                // and currentIndex 1 it loads blocks[1] with 1 left. When currentIndex is past the
                // end, nothing is loaded or published.
                if (blocks.size > presenter.currentIndex) {
                    presenter.loadBlockItems(
                        blocks[presenter.currentIndex],
                        blocks.size - 1 - presenter.currentIndex
                                            )
                    presenter.newsBlocksLiveData.setValue(blocks)
                    presenter.firstLoad = false
                }
            } else {
                // A response with no blocks raises the empty state in place of loading.
                presenter.emptyState.setValue(true)
            }
            Unit
        }
        1 -> {
            // Each news item goes through kind 3 below. concatMapSingle gathers results in
            // input order.
            Observable.fromIterable(news as List<Any>)
                .concatMapSingle(SingleMapper(4, NewsSectionPresenterCallback(presenter, 3))
                                   as Function<Any, SingleSource<Any>>).toList()
        }
        2 -> {
            val blockError = news as Throwable
            // Errors are logged with the presenter's context and the loading flag is cleared; the
            // returned Unit is the only result.
            presenter.logWithContext(blockError)
            presenter.loading = false
            Unit
        }
        else -> {
            // Fetch the audios from the news link; news without a link is emitted as is
            (news as NewsVO).audiosLink?.let { linkToRequest ->
                val audioRequest = presenter.audiosFromLinkUseCase.execute(linkToRequest, null, null)
                    .map(SingleMapper(1, DispatchLambda(18, news, presenter)))
                audioRequest
            } ?: Single.just(news)
        }
    }
}
