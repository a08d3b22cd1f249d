/*
 * Converts a search tab property to its BO. It copies url and name unchanged and turns the DTO's
 * entityType into the text of its name property.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PropertySearchDTO
import com.dorroria.ondaceroradio.usecase.entity.PropertySearchBO

class PropertySearchMapperImpl : PropertySearchMapper {
    /** The entity type is carried by its name. */
    override fun map(input: PropertySearchDTO): PropertySearchBO =
        PropertySearchBO(
            entityType = input.entityType.name,
            url = input.url,
            name = input.name
        )
}
