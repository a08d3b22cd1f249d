/*
 * Serves the programs presenter's Rx chain by index: 0 maps a list of ProgramBO to view objects
 * with the presenter's programMapper, and any other index logs the Throwable against the presenter
 * and returns Unit.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.programs

import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO

class OnDemandProgramsTransformer(
    private val presenter: OnDemandProgramsPresenterImpl,
    private val index: Int
) : (Any?) -> Any {
    override fun invoke(result: Any?): Any {
        return when (index) {
            0 -> {
                val programMapper = presenter.programMapper
                (result as List<ProgramBO>).map { programMapper.map(it) }
            }
            else -> {
                presenter.logWithContext(result as Throwable)
                Unit
            }
        }
    }
}
