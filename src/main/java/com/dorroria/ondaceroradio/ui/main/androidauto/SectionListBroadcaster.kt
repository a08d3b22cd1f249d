/*
 * Converts an observed program list into section media items and broadcasts them in an
 * ACTION_UPDATE_MEDIA_ITEMS intent with the app's package name. A null list is ignored, while an
 * empty one is still sent.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent
import com.dorroria.shared.entity.ProgramVO
import timber.log.Timber

class SectionListBroadcaster(
    private val fragment: AndroidAutoManagementFragment
) : (List<ProgramVO>?) -> Unit {
    override fun invoke(sectionList: List<ProgramVO>?) {
        sectionList ?: return

        val detailHighlightList = fragment.homePresenter.toSectionMediaItems(sectionList)
        val sendIntent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")

        Timber.d("AUTO comeback to refresh section sendBroadcast : $detailHighlightList")

        sendIntent.putParcelableArrayListExtra(
            "ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS",
            ArrayList(detailHighlightList)
        )
        // requireContext throws if the fragment has no context, so in that case no broadcast is
        // sent.
        sendIntent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)

        fragment.context?.sendBroadcast(sendIntent)
    }
}
