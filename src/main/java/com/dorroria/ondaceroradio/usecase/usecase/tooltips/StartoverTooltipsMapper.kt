package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import com.dorroria.ondaceroradio.data.entity.TooltipStartOverDTO

/**
 * The start-over tooltip texts as a pair: the start text first, the seek text second.
 */
object StartoverTooltipsMapper {
    fun map(input: TooltipStartOverDTO): Pair<*, *> = input.startOverInit to input.startOverSeek
}
