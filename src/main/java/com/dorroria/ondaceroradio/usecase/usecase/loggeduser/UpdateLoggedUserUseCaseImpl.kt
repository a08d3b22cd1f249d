package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper
import io.reactivex.Completable

class UpdateLoggedUserUseCaseImpl(val loggedUserRepository: LoggedUserRepository,
                                  val loggedUserMapper: LoggedUserMapper,
                                  private val getLoggedUserUseCase: GetLoggedUserUseCase) : UpdateLoggedUserUseCase {

    /**
     * Re-inserts whatever getLoggedUser emits, so the stored record matches it.
     */
    override fun updateLoggedUser(): Completable = getLoggedUserUseCase
            .getLoggedUser()
            .flatMapCompletable {
                val loggedUserBO = LoggedUserBO(it.name, it.settingsConfigured)
                val loggedUserDTO = loggedUserMapper.mapToDto(loggedUserBO)
                loggedUserRepository
                        .insertLoggedUser(loggedUserDTO)
                        .andThen(Completable.complete())
            }

}
