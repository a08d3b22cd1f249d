/*
 * Declares the conversion of search tab properties from DTO to BO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PropertySearchDTO
import com.dorroria.ondaceroradio.usecase.entity.PropertySearchBO

interface PropertySearchMapper {
    fun map(input: PropertySearchDTO): PropertySearchBO

    /**
     * Each element goes through the single-item map in order, and an empty list gives an empty
     * list.
     */
    fun map(input: List<PropertySearchDTO>): List<PropertySearchBO> = input.map { map(it) }
}
