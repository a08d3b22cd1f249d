/*
 * Maps the use-case ads control to its view object, passing only the gap field across.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.AdsControlBO
import com.dorroria.shared.entity.AdsControlVO

class AdsControlMapperImpl : AdsControlMapper {
    override fun toAdsControlVO(input: AdsControlBO): AdsControlVO =
        AdsControlVO(gap = input.gap)
}
