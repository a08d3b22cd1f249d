package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapper

import io.reactivex.Single

/**
 * Use case responsible for obtain a list of radio stations url
 * It orchestrates all the functionality of take a list of radio stations
 * url from client, if a exception or error is produced the returned data
 * is wrapped on Throwable error
 */
class GetStationsUrlUseCaseImpl(
    private val propertiesRepository: PropertyRepository,
    private val propertiesMapper: PropertyMapper
) :
    GetStationsUrlUseCase {
    override fun getStationsUrl(): Single<PropertyBO> {
        // If the repository or the mapper throws, the Single ends with that error and no
        // PropertyBO is emitted.
        return propertiesRepository.getStations()
            .map(propertiesMapper::map)

    }

}
