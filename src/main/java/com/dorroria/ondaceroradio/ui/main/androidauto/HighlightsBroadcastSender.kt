/*
 * Receives a pair of highlighted programs and podcasts and, when both are non-empty, builds a
 * highlights section of media items. It appends that section to the fragment's existing items
 * without changing them, then broadcasts the combined list under the liveMediaItems extra with the
 * app's package name.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent
import com.dorroria.ondaceroradio.R
import com.dorroria.shared.entity.ProgramVO
import timber.log.Timber

class HighlightsBroadcastSender(
    private val fragment: AndroidAutoManagementFragment
) : (Pair<List<ProgramVO>, List<ProgramVO>>) -> Unit {

    override fun invoke(pair: Pair<List<ProgramVO>, List<ProgramVO>>) {
        val (highlightedPrograms, podcastList) = pair
        // If either list is still empty, nothing is sent, so a pair where only one side has loaded
        // produces no broadcast.
        if (highlightedPrograms.isNotEmpty() && podcastList.isNotEmpty()) {
            Timber.d("AUTO observeDataForHomePodcastProgramComposed podcastTab highlightedPrograms ${highlightedPrograms[0].name}")
            Timber.d("AUTO observeDataForHomePodcastProgramComposed podcastTab homePrograms ${podcastList[0].name}")

            val currentList = fragment.items // La lista original de elementos
            // Podcasts come first. Example: 8 podcasts and 3 highlights give podcasts 1 to 5
            // followed by highlights 1 to 3, eight programs in one section.
            val homeList = fragment.homePresenter.toHighlightMediaItems(
                fragment.getString(R.string.title_highlights),
                (podcastList.take(5) + highlightedPrograms.take(5))
            )

            // Combinar listas sin modificar el estado
            val updatedItems = currentList + homeList

            val highlightIntent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
            highlightIntent.putParcelableArrayListExtra("liveMediaItems", ArrayList(updatedItems))
            highlightIntent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)

            Timber.d("AUTO androidAutoProgramHighlightList $updatedItems")

            fragment.requireContext().sendBroadcast(highlightIntent)

            Timber.i("AUTO send highlight programs")
        }
    }
}
