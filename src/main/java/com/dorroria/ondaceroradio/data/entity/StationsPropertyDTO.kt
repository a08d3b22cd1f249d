package com.dorroria.ondaceroradio.data.entity

/**
 * Value of the "stations" property.
 */
typealias StationsPropertyDTO = PropertyDTO
