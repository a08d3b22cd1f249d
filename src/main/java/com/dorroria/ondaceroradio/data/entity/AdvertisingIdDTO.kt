/*
 * Pairs an advertising id, which may be null, with its provider type. The secondary constructor
 * copies both fields from another instance.
 */
package com.dorroria.ondaceroradio.data.entity

data class AdvertisingIdDTO(
    val id: String?,
    val type: AdvertisingIdType
) {

    enum class AdvertisingIdType {
        GOOGLE,
        HUAWEI,
        AMAZON,
        UUID
    }

    constructor(advertisingIdDTO: AdvertisingIdDTO) : this(advertisingIdDTO.id, advertisingIdDTO.type)
}
