/*
 * Declares how ads-control data is turned into its business object form.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AdsControlDTO
import com.dorroria.ondaceroradio.usecase.entity.AdsControlBO

interface AdsControlMapper {
    fun map(input: AdsControlDTO): AdsControlBO
}
