/*
 * SearchSingleObserver is a LiveData observer whose type is fixed at construction. Type 0 patches
 * one updated audio or program into the fragment's SearchSingleAdapter in place. Any other type
 * forwards the value to the search presenter's onItemSelected.
 */
package com.dorroria.ondaceroradio.ui.search.searchtab.searchsingle

import androidx.lifecycle.Observer
import com.dorroria.ondaceroradio.ui.search.searchtab.searchsingle.adapter.SearchSingleAdapter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.ProgramVO

class SearchSingleObserver(
    val fragment: SearchSingleFragment, val type: Int
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (type) {
            // Replaces an updated item in the adapter's lists
            0 -> {
                (fragment.binding?.rvlSingleSearchRecycler?.adapter as? SearchSingleAdapter)?.also { adapter ->
                    when (value) {
                        is BaseAudioVO -> {
                            // Audios match by audioId, and only the first match is replaced; an
                            // item not in the list is ignored, and the value goes to
                            // notifyItemChanged as the payload.
                            val itemIndex = adapter.audioCuts.indexOfFirst { res -> res.audioId == value.audioId }
                            if (itemIndex != -1) {
                                adapter.audioCuts[itemIndex] = value
                                adapter.notifyItemChanged(itemIndex, value)
                            }
                        }
                        is ProgramVO -> {
                            // Programs match by programId under the same rules; a value of any
                            // other class changes nothing.
                            val itemIndex = adapter.programs.indexOfFirst { res -> res.programId == value.programId }
                            if (itemIndex != -1) {
                                adapter.programs[itemIndex] = value
                                adapter.notifyItemChanged(itemIndex, value)
                            }
                        }
                    }
                }
            }
            else -> {
                fragment.searchPresenter.onItemSelected(value)
            }
        }
    }
}
