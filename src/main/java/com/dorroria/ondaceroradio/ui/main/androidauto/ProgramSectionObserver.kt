/*
 * Finds the section's first link whose rel is self. If its href contains "section", it loads the
 * program section from the URL prefix that comes before that word.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import com.dorroria.shared.entity.LinkVO
import com.dorroria.shared.entity.ProgramSectionVO
import timber.log.Timber

class ProgramSectionObserver(
    private val fragment: AndroidAutoManagementFragment
) : (ProgramSectionVO?) -> Unit {
    override fun invoke(programSection: ProgramSectionVO?) {
        var showSelfLink: LinkVO? = null
        Timber.i("AUTO observed programSection sublevel with list items is $programSection")
        // A null section throws here. With no self link or a null href, nothing is loaded.
        for (link in programSection!!.links) {
            if (link.rel == "self") {  // Comparamos el campo correcto
                showSelfLink = link
                break
            }
        }
        showSelfLink?.href?.let { self ->
            if (self.contains("section")) {
                // The cut is made at the first occurrence. Example: ".../programs/abc/section/1"
                // becomes ".../programs/abc/".
                val sportListUrl = self.substring(0, self.indexOf("section"))
                Timber.i("AUTO observed url program section is $sportListUrl")
                fragment.sectionDetailPresenter.loadProgramSection(sportListUrl, true)
            } else {
                Timber.i("AUTO no action for $self")
            }
        }
    }
}
