/*
 * Defines what the sections screen needs from its presenter: a load call that fills sections, and
 * a selection that posts a one-time event to selectedSection.
 */
package com.dorroria.ondaceroradio.ui.programdetail.programsections

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.utils.Event
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO

interface ProgramSectionsPresenter {
    val sections: MutableLiveData<List<ProgramSectionVO>>
    val selectedSection: MutableLiveData<Event<ProgramSectionVO>>
    fun getProgramSections(programSectionUrl: String)
    fun selectSection(programSectionVO: ProgramSectionVO, program: ProgramVO)
}
