/*
 * Translates the data-layer advertising id kind into the use-case kind, one enum constant to its
 * namesake.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AdvertisingIdDTO
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO

class AdvertisingTypeMapperImpl : AdvertisingTypeMapper {
    override fun mapAdvertisingIdType(input: AdvertisingIdDTO.AdvertisingIdType): AdvertisingIdBO.AdvertisingIdType {
        // The when has no else branch, so adding a constant to the source enum stops compilation
        // until a matching case is added here.
        return when (input) {
            AdvertisingIdDTO.AdvertisingIdType.AMAZON -> AdvertisingIdBO.AdvertisingIdType.AMAZON
            AdvertisingIdDTO.AdvertisingIdType.GOOGLE -> AdvertisingIdBO.AdvertisingIdType.GOOGLE
            AdvertisingIdDTO.AdvertisingIdType.HUAWEI -> AdvertisingIdBO.AdvertisingIdType.HUAWEI
            AdvertisingIdDTO.AdvertisingIdType.UUID -> AdvertisingIdBO.AdvertisingIdType.UUID
        }
    }
}
