package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.usecase.user.CreateUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.FindUserUseCase
import io.reactivex.Maybe
import io.reactivex.Single

class FindLoggedUserOrCreateUseCaseImpl(
    private val loggedUserRepository: LoggedUserRepository,
    private val findUserUseCase: FindUserUseCase,
    private val createUserUseCase: CreateUserUseCase
) : FindLoggedUserOrCreateUseCase {

    /**
     * Emits the logged-in username, or the placeholder name when nobody is logged in or no user
     * exists yet.
     */
    override fun findOrCreateLoggedUser(): Single<Any> {
        return loggedUserRepository.getLoggedUser()
            .flatMap { loggedUser ->
                Maybe.fromCallable<Any> {
                    if (loggedUser.isLogged) {
                        loggedUser.username
                    } else "NO_USER_LOGIN_USERNAME"
                }
            }
            // No stored logged user: fall back to the user lookup, creating one if none exists
            .switchIfEmpty(
                findUserUseCase.findUser()
                    .flatMap { user ->
                        Single.fromCallable<Any> {
                            if (user.isLogged) {
                                user.username
                            } else "NO_USER_LOGIN_USERNAME"
                        }
                    }.onErrorResumeNext {
                        // Only a missing user triggers creation; any other error passes through
                        // unchanged.
                        if (it is NoSuchElementException) {
                            // A freshly created user counts as logged out, so the placeholder name
                            // follows creation.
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
