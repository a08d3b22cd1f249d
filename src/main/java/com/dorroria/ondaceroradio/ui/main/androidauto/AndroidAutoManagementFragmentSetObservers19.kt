/*
 * Applies an emitted cover property. Its name, when present, is passed to the home presenter. Only
 * while firstLoad is set does it record the cover id in navData and load program info for that id.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import com.dorroria.ondaceroradio.entity.PropertyCoverVO

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import timber.log.Timber

internal class AndroidAutoManagementFragmentSetObservers19(
    private val fragment: AndroidAutoManagementFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val it = p1 as PropertyCoverVO
        it.name?.let { propertyName ->
            fragment.homePresenter.setPropertyName(propertyName)
        }
        if (fragment.firstLoad) {
            val presenter = fragment.homePresenter
            Timber.Forest.i("AUTO loadProgramsInfo highlights for Portada ${it.id}")
            fragment.navData.coverId = it.id
            presenter.loadProgramsInfo(it.id)
            // Clearing firstLoad stops later cover emissions from loading program info again; only
            // the name keeps being updated.
            fragment.firstLoad = false
        }
    }
}
