/*
 * Converts a property search into its view object; map only forwards to toPropertySearchVO, which
 * implementers write.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PropertySearchBO
import com.dorroria.shared.entity.PropertySearchVO

interface PropertySearchMapper {
    fun toPropertySearchVO(input: PropertySearchBO): PropertySearchVO

    fun map(input: PropertySearchBO): PropertySearchVO = toPropertySearchVO(input)
}
