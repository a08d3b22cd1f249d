/*
 * Puts new highlighted programs into the mediator pair's first slot, with null becoming empty, and
 * keeps the first five current podcasts. PodcastListObserver updates the other slot.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import com.dorroria.shared.entity.ProgramVO

class ProgramHighlightsObserver(
    private val fragment: AndroidAutoManagementFragment
) : (List<ProgramVO>?) -> Unit {
    override fun invoke(highlightedPrograms: List<ProgramVO>?) {
        fragment.mediatorLiveData.setValue(
            Pair(
                highlightedPrograms ?: emptyList(),
                fragment.mediatorLiveData.value?.second?.take(5) ?: emptyList()
            )
        )
    }
}
