/*
 * Declares one non-null conversion from ContactDataBO to ContactDataVO for implementations to
 * supply.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.entity.ContactDataVO
import com.dorroria.ondaceroradio.usecase.entity.ContactDataBO

interface ContactDataMapper {
    fun toContactDataVO(contactDataBO: ContactDataBO): ContactDataVO
}
