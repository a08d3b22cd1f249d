/*
 * Builds the business object by copying only the gap value from the data object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AdsControlDTO
import com.dorroria.ondaceroradio.usecase.entity.AdsControlBO

class AdsControlMapperImpl : AdsControlMapper {
    override fun map(input: AdsControlDTO): AdsControlBO = AdsControlBO(gap = input.gap)
}
