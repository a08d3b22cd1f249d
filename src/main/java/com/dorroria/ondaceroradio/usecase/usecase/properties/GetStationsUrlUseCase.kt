package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.PropertyBO

import io.reactivex.Single

/**
 * The stations arrive wrapped in one PropertyBO, not a list.
 */
interface GetStationsUrlUseCase {
    /**
     * Get list of radio stations url
     * @return Single with all the stations
     */
    fun getStationsUrl(): Single<PropertyBO>
}
