/*
 * Observes LiveData on behalf of SearchAllFragment, and the type given at construction picks what
 * to do with each value. Type 0 swaps a changed audio or program into the adapter's list in place
 * and notifies that row with the new object as payload. Any other type passes the value to the
 * fragment's searchPresenter as a selection.
 */
package com.dorroria.ondaceroradio.ui.search.searchtab.searchall

import androidx.lifecycle.Observer
import com.dorroria.ondaceroradio.ui.search.searchtab.searchall.adapter.SearchAllAdapter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.ProgramVO

// Type 0 replaces the matching item in the list, any other type hands the item to the search presenter
class SearchAllItemObserver(private val fragment: SearchAllFragment, private val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                (fragment.binding?.recyclerView?.adapter as? SearchAllAdapter)?.let { adapter ->
                    when (t) {
                        is BaseAudioVO -> {
                            // Audios match by audioId and programs by programId; a value of any
                            // other type, or one with no matching row, leaves the list untouched.
                            val itemIndex = adapter.items.indexOfFirst { item -> (item as? BaseAudioVO)?.audioId == t.audioId
                            }
                            if (itemIndex != -1) {
                                adapter.items[itemIndex] = t
                                adapter.notifyItemChanged(itemIndex, t)
                            }
                        }
                        is ProgramVO -> {
                            val itemIndex = adapter.items.indexOfFirst { item -> (item as? ProgramVO)?.programId == t.programId }
                            if (itemIndex != -1) {
                                adapter.items[itemIndex] = t
                                adapter.notifyItemChanged(itemIndex, t)
                            }
                        }
                    }
                }
            }
            else -> {
                // The value is forwarded unchecked, including null.
                fragment.searchPresenter.onItemSelected(t)
            }
        }
    }
}
