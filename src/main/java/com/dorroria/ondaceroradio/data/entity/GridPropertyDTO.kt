package com.dorroria.ondaceroradio.data.entity

/**
 * Value of the "programmation" property; its url is the schedule address.
 */
typealias GridPropertyDTO = PropertyDTO
