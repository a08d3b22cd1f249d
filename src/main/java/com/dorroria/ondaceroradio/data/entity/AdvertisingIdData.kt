/*
 * Mutable holder whose advertisingIdDTO may be null or replaced later.
 */
package com.dorroria.ondaceroradio.data.entity

data class AdvertisingIdData(
    var advertisingIdDTO: AdvertisingIdDTO?
)
