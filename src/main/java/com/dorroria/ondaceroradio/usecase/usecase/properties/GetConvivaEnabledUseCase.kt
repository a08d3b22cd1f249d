/*
 * Declares the contract that supplies Conviva settings as one asynchronous ConvivaSettingsBO.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO

import io.reactivex.Single

interface GetConvivaEnabledUseCase {
    fun getConvivaEnabled(): Single<ConvivaSettingsBO>
}
