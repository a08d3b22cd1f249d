/*
 * Contract for mapping a use-case contact item to its view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ContactItemBO
import com.dorroria.shared.entity.ContactItemVO

interface ContactItemMapper {
    fun toContactItemVO(input: ContactItemBO): ContactItemVO
}
