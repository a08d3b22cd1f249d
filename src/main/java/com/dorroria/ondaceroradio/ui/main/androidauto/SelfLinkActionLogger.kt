/*
 * Logs the href of a section's first link whose rel is "self". Nothing is logged when there is no
 * such link or its href is null.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import com.dorroria.shared.entity.ProgramSectionVO
import timber.log.Timber

object SelfLinkActionLogger : Function1<ProgramSectionVO, Unit> {
    override fun invoke(p1: ProgramSectionVO) {
        val section : ProgramSectionVO? = p1
        section!!.links.firstOrNull{ it.rel == "self" }?.href?.let {
            Timber.e("AUTO no action for $it")
        }
    }
}
