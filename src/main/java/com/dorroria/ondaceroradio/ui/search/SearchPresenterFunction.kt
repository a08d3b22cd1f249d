/*
 * Dispatches one callback body by branch number, casting the untyped input to what that branch
 * expects: suggestion lists, errors or search results update presenter state, and any other branch
 * turns search-tab business objects into view objects. Branches 0 to 4 return Unit; only the last
 * returns data.
 */
package com.dorroria.ondaceroradio.ui.search

import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.usecase.entity.PropertySearchBO
import com.dorroria.shared.entity.PropertySearchVO
import com.dorroria.shared.entity.SearchVO

class SearchPresenterFunction(private val presenter : SearchPresenterImpl, private val branch :Int) :Function1<Any?, Any> {

    /**
     * A wrong input type for a branch throws ClassCastException; the list casts check only that
     * the input is a List, not its element types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any {
        when (branch) {
            0->{
                presenter.suggestions.value = it as List<PropertySearchVO>
            }
            1->{
                presenter.logWithContext(it as Throwable)
            }
            2->{
                presenter.programResults.value = Pair(true, it as SearchVO)
                presenter.loadingLiveData.value = false
            }
            // Branches 3 and 4 are identical: log the error and end the loading state.
            3->{
                presenter.logWithContext(it as Throwable)
                presenter.loadingLiveData.value = false
            }
            4->{
                presenter.logWithContext(it as Throwable)
                presenter.loadingLiveData.value = false
            }
            else->{
                // Maps the search tabs to their view objects
                val searchTabs = it as List<PropertySearchBO>
                return searchTabs.map { bo -> presenter.propertySearchMapper.map(bo) }
            }
        }
        return Unit
    }
}
