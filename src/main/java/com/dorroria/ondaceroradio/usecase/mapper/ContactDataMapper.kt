package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ContactDataDTO
import com.dorroria.ondaceroradio.usecase.entity.ContactDataBO

interface ContactDataMapper {
    /** Never null: a missing contact gives empty channel lists. */
    infix fun mapContactData(dto: ContactDataDTO?): ContactDataBO
}
