/*
 * Declares how a stored advertising id becomes its business object, type included.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AdvertisingIdDTO
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO

interface AdvertisingIdMapper {
    fun map(input: AdvertisingIdDTO): AdvertisingIdBO
}
