/*
 * Copies a property from data form to business form field by field; only the name changes, trimmed
 * when present, so a null name stays null.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PropertyDTO
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO

class PropertyMapperImpl : PropertyMapper {
    override infix fun mapProperty(input: PropertyDTO): PropertyBO =
        input.run {
            PropertyBO(
                url = url,
                type = type,
                name = name?.trim(),
                urlDetail = urlDetail,
                href = href,
                defaultStation = defaultStation
            )
        }


}
