package com.dorroria.ondaceroradio.data.entity

/**
 * Value of the "cover" property.
 */
typealias CoverPropertyDTO = PropertyCoverDTO
