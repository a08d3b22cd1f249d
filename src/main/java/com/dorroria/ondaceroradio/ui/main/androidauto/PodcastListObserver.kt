/*
 * Puts a new podcast list into the mediator pair's second slot, with null becoming empty, and
 * keeps the first five current highlights.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import com.dorroria.shared.entity.ProgramVO

class PodcastListObserver(
    private val fragment: AndroidAutoManagementFragment
) : (List<ProgramVO>?) -> Unit {
    override fun invoke(podcastList: List<ProgramVO>?) {
        fragment.mediatorLiveData.setValue(Pair(fragment.mediatorLiveData.value?.first?.take(5) ?: emptyList(), podcastList ?: emptyList()))
    }
}
