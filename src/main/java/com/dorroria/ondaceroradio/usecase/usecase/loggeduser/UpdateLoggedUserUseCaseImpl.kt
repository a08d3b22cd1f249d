/*
 * Marks the current logged user as configured by reading it through GetLoggedUserUseCase and
 * inserting it again with its flag set to true. Because that read substitutes the placeholder user
 * when nothing is stored, the update still writes an entry then, under the placeholder name.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper
import io.reactivex.Completable

class UpdateLoggedUserUseCaseImpl(val loggedUserRepository: LoggedUserRepository,
                                  val loggedUserMapper: LoggedUserMapper,
                                  private val getLoggedUserUseCase: GetLoggedUserUseCase) : UpdateLoggedUserUseCase {

    /**
     * Re-inserts the user getLoggedUser emits, marked as having configured its settings.
     */
    override fun updateLoggedUser(): Completable = getLoggedUserUseCase
            .getLoggedUser()
            .flatMapCompletable {
                // Only the name is carried over from the read; the flag is set to true whatever
                // its previous value.
                val loggedUserBO = LoggedUserBO(it.name, true)
                val loggedUserDTO = loggedUserMapper.mapToDto(loggedUserBO)
                loggedUserRepository
                        .insertLoggedUser(loggedUserDTO)
                        .andThen(Completable.complete())
            }

}
