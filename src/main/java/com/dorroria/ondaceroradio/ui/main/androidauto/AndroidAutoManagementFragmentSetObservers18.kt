/*
 * Opens program detail for a program id carried in an Event. The id is read through
 * getContentIfNotHandled, and nothing opens when that returns null or the fragment has no context.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.shared.utils.Event

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class AndroidAutoManagementFragmentSetObservers18(
    private val fragment: AndroidAutoManagementFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val it = p1 as Event<String>
        it.getContentIfNotHandled()?.let { programId ->
            fragment.context?.let { context -> ProgramDetailActivity.startWithProgramId(context, programId) }
        }
    }
}
