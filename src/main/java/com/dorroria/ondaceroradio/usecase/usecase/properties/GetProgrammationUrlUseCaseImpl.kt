package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository

import io.reactivex.Single

class GetProgrammationUrlUseCaseImpl(
    private val repository: PropertyRepository
) : GetProgrammationUrlUseCase {
    /**
     * Only the url of the grid property is kept; errors propagate unchanged.
     */
    override fun getProgrammationUrl(): Single<String> = repository.getProgrammationGrid().map { it.url }
}
