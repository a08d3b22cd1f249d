package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.usecase.user.CreateUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.FindUserUseCase
import io.reactivex.Maybe
import io.reactivex.Single

class FindLoggedUserOrCreateUseCaseImpl(
    private val loggedUserRepository: LoggedUserRepository,
    private val findUserUseCase: FindUserUseCase,
    val createUserUseCase: CreateUserUseCase
) : FindLoggedUserOrCreateUseCase {

    /**
     * Emits the stored logged user's name, or the user's name when no logged user is stored, or
     * the placeholder name when no user exists yet.
     */
    override fun findOrCreateLoggedUser(): Single<Any> {
        return loggedUserRepository.getLoggedUser()
            .flatMap { loggedUser ->
                Maybe.fromCallable<Any> { loggedUser.name }
            }
            // No stored logged user: fall back to the user lookup, creating one if none exists
            .switchIfEmpty(
                findUserUseCase.findUser()
                    .flatMap { user ->
                        Single.fromCallable<Any> { user.name }
                    }.onErrorResumeNext {
                        // Only a missing user triggers creation; any other error passes through
                        // unchanged.
                        if (it is NoSuchElementException) {
                            // A freshly created user has the placeholder name.
                            createUserUseCase
                                .createUser()
                                .andThen(Single
                                    .fromCallable<Any> { "NO_USER_LOGIN_USERNAME" })
                        } else {
                            Single.error(it)
                        }
                    }
            )
    }
}
