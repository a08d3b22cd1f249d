/*
 * Fetches the tooltip screen for one screen id, scoped to the logged-in user.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import com.dorroria.ondaceroradio.data.repository.TooltipRepository
import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO
import com.dorroria.ondaceroradio.usecase.mapper.TooltipMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Single

class GetScreenTooltipUseCaseImpl(private val tooltipRepository: TooltipRepository,
                              private val getLoggedUserUseCase: GetLoggedUserUseCase,
                              private val tooltipMapper: TooltipMapper) : GetScreenTooltipUseCase {

    override fun getTooltips(screenId: Int): Single<TooltipScreenBO> {
         // The user lookup comes first because the repository query needs both the screen id and
         // the user name, so a failed lookup means the repository is never queried.
         return getLoggedUserUseCase.getLoggedUser()
                        .flatMap {
                            // The stored record is mapped to a TooltipScreenBO.
                            tooltipRepository.getScreenTooltips(screenId, it.name)
                                .map { tooltipMapper.map(it) }
                        }

    }


}
