/*
 * Serves the home presenter's reactive callbacks through one function class. The constructor index
 * picks a branch, which casts referenceImpl and the argument to the types that branch expects.
 * Mapping branches 1, 4, 5, 8 and 11 return the mapped value, and the other branches push a result
 * into a presenter holder and return Unit. Error branches log the Throwable, and 0 and 13 also
 * reset a holder. The fallback branch instead takes a FragmentHomeBinding and scrolls the home
 * list back to the top. If the index, the reference and the argument type do not match, the call
 * ends in a ClassCastException.
 */
package com.dorroria.ondaceroradio.ui.main.home

import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.databinding.FragmentHomeBinding
import com.dorroria.ondaceroradio.entity.PropertyCoverVO
import com.dorroria.ondaceroradio.entity.SuperHighlightVO
import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.entity.PropertyCoverBO
import com.dorroria.ondaceroradio.usecase.entity.SuperHighlightBO
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.ProgramVO

/**
 * Callbacks used by the home screen; [index] selects the behaviour and [referenceImpl]
 * is the [HomePresenterImpl] or, for the default case, the [FragmentHomeBinding].
 */
class HomePresenterFunction(val referenceImpl: Any, val index: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (index) {
            0 -> {
                val presenter = referenceImpl as HomePresenterImpl
                // Resets programs to null before logging, so a failed load leaves no stale program
                // in the holder.
                presenter.programs.setValue(null)
                presenter.logWithContext(p as Throwable)
            }

            1 -> {
                val presenter = referenceImpl as HomePresenterImpl
                val bo = p as PaginatedListBaseAudioBO
                val pagination = presenter.paginationMapper.map(bo)
                // Advance to the next page
                pagination.offset += pagination.limit
                // pagination therefore holds the page to request next. For example, a page mapped
                // to offset 0 and limit 20 is stored with offset 20.
                presenter.pagination = pagination
                return presenter.audioMapper.map(bo)
            }

            2 -> {
                val presenter = referenceImpl as HomePresenterImpl
                presenter.playlist.setValue((p as List<BaseAudioVO>).toMutableList())
                // isLoading is cleared only after the playlist is set, and branch 14 does the same
                // for the property cover.
                presenter.isLoading = false
            }

            // These indexes only log the error, and every holder keeps its earlier value.
            3, 7, 10, 15 -> (referenceImpl as HomePresenterImpl).logWithContext(p as Throwable)

            4, 8 -> {
                val presenter = referenceImpl as HomePresenterImpl
                val programMapper = presenter.programMapper
                return (p as List<ProgramBO>).map { podcastBO -> programMapper.map(podcastBO) }
            }

            5 -> {
                val presenter = referenceImpl as HomePresenterImpl
                return presenter.propertyCoverMapper.map(p as PropertyCoverBO)
            }

            6 -> (referenceImpl as HomePresenterImpl).podcasts.setValue(p as List<ProgramVO>?)

            9 -> (referenceImpl as HomePresenterImpl).programHighlights.setValue(p as List<ProgramVO>?)

            11 -> {
                val presenter = referenceImpl as HomePresenterImpl
                val superHighlightsMapper = presenter.superHighlightsMapper
                return (p as List<SuperHighlightBO>).map { superHighlight -> superHighlightsMapper.map(superHighlight) }
            }

            12 -> {
                val presenter = referenceImpl as HomePresenterImpl
                // An empty list, a first item of another type or a blank link leaves
                // superHighlights at its previous value. For example, a list whose first item has
                // type 1 is dropped whole.
                val list = p as List<SuperHighlightVO>
                // Only shown when the first highlight is of type 0 and has a link
                if (list.isNotEmpty() && list[0].type == 0 && !list[0].contentUrl.isNullOrBlank()) {
                    presenter.superHighlights.setValue(list)
                }
            }

            13 -> {
                val presenter = referenceImpl as HomePresenterImpl
                presenter.logWithContext(p as Throwable)
                val superHighlights = presenter.superHighlights
                val defaultSuperHighlights = presenter.defaultSuperHighlights
                // The comparison uses equals, so the default is pushed only while something else
                // is shown, and a repeated failure leaves the holder untouched.
                if (superHighlights.value != defaultSuperHighlights) {
                    superHighlights.setValue(defaultSuperHighlights)
                }
            }

            14 -> {
                val presenter = referenceImpl as HomePresenterImpl
                presenter.propertyCover.setValue(p as PropertyCoverVO?)
                presenter.isLoading = false
            }

            16 -> (referenceImpl as HomePresenterImpl).programs.setValue(p as BaseAudioVO?)

            else -> {
                val binding = referenceImpl as FragmentHomeBinding
                // p must be a String or null. Only the binding's own canonical class name triggers
                // the scroll to the top, and any other string or null is ignored.
                if ((p as String?) == binding.javaClass.canonicalName) {
                    binding.homeRecyclerView.smoothScrollToPosition(0)
                    binding.homeAppBarLayout.setExpanded(true, true)
                }
            }
        }
        return Unit
    }
}
