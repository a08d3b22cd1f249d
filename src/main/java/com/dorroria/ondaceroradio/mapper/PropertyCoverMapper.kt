/*
 * Declares conversion of a PropertyCoverBO into a PropertyCoverVO, with map as a default shorthand
 * for toPropertyCoverVO.
 */
package com.dorroria.ondaceroradio.mapper

import com.dorroria.ondaceroradio.entity.PropertyCoverVO
import com.dorroria.ondaceroradio.usecase.entity.PropertyCoverBO

interface PropertyCoverMapper {
    fun toPropertyCoverVO(input: PropertyCoverBO): PropertyCoverVO

    fun map(input: PropertyCoverBO): PropertyCoverVO = toPropertyCoverVO(input)
}
