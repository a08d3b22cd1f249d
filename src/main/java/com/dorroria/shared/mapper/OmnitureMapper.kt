package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.OmnitureBO
import com.dorroria.shared.entity.OmnitureVO

interface OmnitureMapper {
    /** A null block maps to null. */
    fun toOmnitureVO(bo: OmnitureBO?): OmnitureVO?
}
