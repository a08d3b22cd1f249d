/*
 * Declares the conversion of property DTOs to BOs. map and mapToList both go through mapProperty,
 * and the list result keeps the input's size and order.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PropertyDTO
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO

interface PropertyMapper {
    infix fun mapProperty(input: PropertyDTO): PropertyBO

    fun map(input: PropertyDTO): PropertyBO = mapProperty(input)

    fun mapToList(input: List<PropertyDTO>): List<PropertyBO> = input.map { mapProperty(it) }
}
