/*
 * Persists a tooltip screen under the current logged-in user's name.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import com.dorroria.ondaceroradio.data.repository.TooltipRepository
import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO
import com.dorroria.ondaceroradio.usecase.mapper.TooltipMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Completable

class SaveTooltipUseCaseImpl(internal val tooltipRepository: TooltipRepository,
                             private val getLoggedUserUseCase: GetLoggedUserUseCase,
                             internal val tooltipMapper: TooltipMapper) : SaveTooltipUseCase {

    override fun saveTooltip(tooltipScreen: TooltipScreenBO): Completable {
         // The user is fetched on every save, so the stored record carries the current user's name
         // and replaces any userName the caller set.
         return getLoggedUserUseCase.getLoggedUser()
            .flatMapCompletable {
                // copy leaves the caller's object unchanged, and the mapper converts it to the
                // type the repository saves.
                tooltipRepository.saveTooltipScreen(tooltipMapper.map(tooltipScreen.copy(userName = it.name)))
            }
    }
}
