package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.AdvertisingIdDTO
import io.reactivex.Single

interface AdvertisingIdRepository {
    /**
     * The device's advertising id and where it came from (Google, Fire TV, or ANDROID_ID).
     */
    fun getAdvertisingId(): Single<AdvertisingIdDTO>
}
