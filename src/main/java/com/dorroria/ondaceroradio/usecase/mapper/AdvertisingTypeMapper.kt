/*
 * Declares the conversion from the data layer's advertising id type enum to the business layer's
 * one.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AdvertisingIdDTO
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO

interface AdvertisingTypeMapper {
    fun mapAdvertisingIdType(input: AdvertisingIdDTO.AdvertisingIdType): AdvertisingIdBO.AdvertisingIdType
}
