/*
 * Converts links both ways between the business LinkBO and the presentation LinkVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.LinkBO
import com.dorroria.shared.entity.LinkVO

interface LinkMapper {
    fun toLinkVO(linkBO: LinkBO): LinkVO
    fun toLinkBO(linkVO: LinkVO): LinkBO
}
