/*
 * Callable used by ProgramDetailPresenterImpl's load chain, with callbackType choosing its role: 0
 * stores the mapped program and runs onPlayClicked, 1 publishes the result, and any other value
 * logs the error.
 */
package com.dorroria.ondaceroradio.ui.programdetail

import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.shared.entity.ProgramVO

class ProgramDetailCallback(
    val presenter: ProgramDetailPresenterImpl,
    val callbackType: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (callbackType) {
            0 -> {
                val programVO = p1 as ProgramVO
                presenter.currentProgram = programVO
                presenter.onPlayClicked()
                // The program is returned so this can serve as a map step that passes it on
                // unchanged.
                programVO
            }
            1 -> {
                val programVO = p1 as ProgramVO?
                presenter.isFirstLoad = false
                presenter.detailLiveData.setValue(programVO)
                Unit
            }
            else -> {
                val throwable = p1 as Throwable
                presenter.logError(throwable)
                Unit
            }
        }
    }
}
