package com.dorroria.ondaceroradio.data.entity

/**
 * Value of the "news" property.
 */
typealias NewsPropertyDTO = PropertyDTO
