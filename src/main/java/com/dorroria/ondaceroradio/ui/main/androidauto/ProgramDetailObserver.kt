/*
 * On each program-detail emission, reads the current section detail value and, if one is present,
 * asks the presenter to load its link sections. It then observes the link-sections LiveData. Each
 * list that LiveData delivers becomes the fragment's navigation list and is broadcast to Android
 * Auto as media items with the app's package name. When the section value is null, nothing
 * happens, and programData itself is never read.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent
import com.dorroria.shared.androidauto.LifecycleOwnerWrapper
import com.dorroria.shared.entity.ProgramVO
import timber.log.Timber

class ProgramDetailObserver(
    private val fragment: AndroidAutoManagementFragment,
    private val lifecycleOwner: LifecycleOwnerWrapper
) : (ProgramVO?) -> Unit {
    override fun invoke(programData: ProgramVO?) {
        Timber.d("AUTO comeback to refresh getProgramDetail().observet")
        fragment.sectionDetailPresenter.getSectionDetailLiveData().value?.let { section ->
            Timber.d("AUTO comeback to refresh getSectionDetailLiveData().valu")
            fragment.sectionDetailPresenter.loadInitialSectionLinkSections(section.links)
            Timber.d("AUTO comeback to refresh loadInitialSectionLinkSections")
            // The observer of an earlier emission is removed first, so one observer sends each
            // update.
            fragment.sectionDetailPresenter.getSectionLinkSectionsLiveData().removeObservers(lifecycleOwner)
            // Delivery is tied to the wrapper's lifecycle. LiveData may deliver its current value
            // right after observe, before the new load finishes.
            fragment.sectionDetailPresenter.getSectionLinkSectionsLiveData()
                .observe(
                    lifecycleOwner
                ) { sectionList ->
                    val menu = sectionList
                    fragment.navData.currentList = menu

                    // Log para menú
                    Timber.i("AUTO got audio detail section links of a list size: ${menu.size} first item title: ${menu.firstOrNull()?.title}")

                    // Actualizar media items detalle
                    val detailHighlightList = fragment.homePresenter.toSectionLinkMediaItems(menu)
                    // Uses the same action and extra key as the favorites and section-list
                    // broadcasts.
                    val actionIntent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")

                    // Log para section
                    Timber.d("AUTO comeback to refresh sendBroadcast detail section list: $detailHighlightList")

                    actionIntent.putParcelableArrayListExtra(
                        "ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS",
                        detailHighlightList
                    )
                    actionIntent.putExtra(
                        "EXTRA_PACKAGE_NAME",
                        fragment.requireContext().packageName
                    )
                    fragment.context?.sendBroadcast(actionIntent)
                }
        }
    }
}
