/*
 * Converts a search property into its view object, turning the entity type string into an enum
 * value.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PropertySearchBO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.PropertySearchVO

class PropertySearchMapperImpl: PropertySearchMapper {

    override fun toPropertySearchVO(input: PropertySearchBO): PropertySearchVO {
        // The string must equal a constant's name exactly, including case, and a value that
        // matches no constant makes the !! throw a NullPointerException.
        val entityType: PropertySearchEntityTypeEnum = PropertySearchEntityTypeEnum.all().firstOrNull { it.name == input.entityType }!!
        return PropertySearchVO(
            entityType = entityType,
            url = input.url,
            name = input.name
        )
    }
}
