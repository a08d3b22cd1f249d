/*
 * Copies the id as it is, null included, and hands the issuing-service type to the injected
 * AdvertisingTypeMapper; no state is kept between calls.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AdvertisingIdDTO
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO

class AdvertisingIdMapperImpl(
    private val advertisingTypeMapper: AdvertisingTypeMapper
) : AdvertisingIdMapper {
    override fun map(input: AdvertisingIdDTO): AdvertisingIdBO =
        AdvertisingIdBO(
            id = input.id,
            type = advertisingTypeMapper.mapAdvertisingIdType(input.type)
        )
}
