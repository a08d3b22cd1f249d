/*
 * Maps a property business object to its view object in two ways: a plain copy, and a
 * station-aware copy that can replace the displayed name.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.shared.entity.PropertyVO

class PropertyMapperImpl: PropertyMapper {

    override fun toPropertyVOForStation(input: PropertyBO, selectedStationName: String): PropertyVO {
        return PropertyVO(
            url = input.url,
            type = input.type,
            name = when (input.type) {
                "TYPE_LOCAL" -> selectedStationName
                else -> input.name
            },
            urlDetail = input.urlDetail,
            href = input.href,
            defaultStation = input.defaultStation
        )
    }

    override fun toPropertyVO(input: PropertyBO): PropertyVO = PropertyVO(
        url = input.url,
        type = input.type,
        name = input.name,
        urlDetail = input.urlDetail,
        href = input.href,
        defaultStation = input.defaultStation
    )
}
