package com.dorroria.ondaceroradio.usecase.usecase.metrics

import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO
import io.reactivex.Single

interface AdvertisingIdUseCase {
    /** The device's advertising id and the service that issued it. */
    fun getAdvertisingId(): Single<AdvertisingIdBO>

    fun getAdvertisingIdWithRemoteConfigReady(): Single<AdvertisingIdBO> = getAdvertisingId()
}
