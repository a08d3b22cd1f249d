package com.dorroria.ondaceroradio.data.entity

/**
 * Value of the "rating" property.
 */
typealias RatingConfigPropertyDTO = RatingConfigDTO
