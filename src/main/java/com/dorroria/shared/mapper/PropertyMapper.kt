package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.shared.entity.PropertyVO

interface PropertyMapper {
    /** As toPropertyVO, with a local entry named after the selected station. */
    fun toPropertyVOForStation(input: PropertyBO, selectedStationName: String): PropertyVO

    fun toPropertyVO(input: PropertyBO): PropertyVO

    fun map(input: PropertyBO): PropertyVO = toPropertyVO(input)

    fun map(input: PropertyBO, selectedStationName: String): PropertyVO =
        toPropertyVOForStation(input, selectedStationName)
}
