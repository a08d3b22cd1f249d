package com.dorroria.ondaceroradio.usecase.entity

/**
 * Advertising id of the device and the service that issued it.
 */
data class AdvertisingIdBO(
    @JvmField val id: String?,
    val type: AdvertisingIdType
) {

    enum class AdvertisingIdType {
        GOOGLE,
        HUAWEI,
        AMAZON,
        UUID
    }
}
