package com.dorroria.ondaceroradio.usecase.usecase.metrics

import com.dorroria.ondaceroradio.data.repository.MetricsRepository
import io.reactivex.Completable
import io.reactivex.Single

class NewUserUseCaseImpl(
    private val repository: MetricsRepository
) : NewUserUseCase {
    override fun isNewUser(): Single<Boolean> = repository.isNewUser()

    override fun setIsNotNewUser(): Completable = repository.setIsNotNewUser()
}
