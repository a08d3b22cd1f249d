package com.dorroria.ondaceroradio.data.entity

/**
 * Value of the "onDemand" property: one entry per on-demand tab.
 */
typealias OnDemandPropertyDTO = List<PropertyDTO>
