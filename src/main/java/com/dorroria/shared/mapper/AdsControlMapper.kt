/*
 * Contract for turning the use-case ads control entity into its view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.AdsControlBO
import com.dorroria.shared.entity.AdsControlVO

interface AdsControlMapper {
    fun toAdsControlVO(input: AdsControlBO): AdsControlVO
}
