/*
 * Turns one search result into a stream that waits for audio enrichment of its web news. When the
 * tab type allows web news and the list is non-empty, each news item goes through
 * NewsDetailEnricher and the stream emits the same search object once per item, as each fetch
 * finishes; otherwise it emits that object once.
 */
package com.dorroria.ondaceroradio.ui.search

import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.SearchVO
import io.reactivex.Observable

class SearchResultsExpander(
    private val entityType: PropertySearchEntityTypeEnum?,
    private val presenter: SearchPresenterImpl,
    private val branch: Int
) : Function1<SearchVO, Observable<*>> {
    override fun invoke(searchVO: SearchVO): Observable<*> {
        when (branch) {
            0->{
                // Branch 0 also treats a null entity type as allowing web news; the other branch
                // does not. Example: with type ALL and three web news items, three emissions
                // follow; with an empty list, one.
                return if ((entityType == PropertySearchEntityTypeEnum.WEBNEWS ||
                            entityType == PropertySearchEntityTypeEnum.ALL ||
                            entityType == null) &&
                    searchVO.webnews.isNotEmpty()
                ) {
                    Observable.fromIterable(searchVO.webnews)
                        .flatMapSingle<Any>(
                            NewsDetailEnricher(
                                presenter,
                                searchVO, 0
                            )::invoke
                        )
                } else {
                    Observable.just(searchVO)
                }
            }
            else->{
                return if ((entityType == PropertySearchEntityTypeEnum.WEBNEWS ||
                            entityType == PropertySearchEntityTypeEnum.ALL) &&
                    searchVO.webnews.isNotEmpty()
                ) {
                    Observable.fromIterable(searchVO.webnews)
                        .flatMapSingle<Any>(
                            NewsDetailEnricher(
                                presenter,
                                searchVO, 1
                            )::invoke
                        )
                } else {
                    Observable.just(searchVO)
                }
            }
        }
    }
}
