package com.dorroria.ondaceroradio.data.entity

/**
 * Value of the "tooltips" property (the start-over texts).
 */
typealias StartOverPropertyDTO = TooltipStartOverDTO
