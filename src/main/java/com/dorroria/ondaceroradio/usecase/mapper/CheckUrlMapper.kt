/*
 * Declares how a navigation link record becomes its use-case form, with an optional push URL;
 * toCheckUrlBO only forwards to checkUrl.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NavigationHrefDTO
import com.dorroria.ondaceroradio.usecase.entity.NavigationHrefBO

interface CheckUrlMapper {
    fun checkUrl(input: NavigationHrefDTO, url: String? = null): NavigationHrefBO

    fun toCheckUrlBO(input: NavigationHrefDTO, url: String?): NavigationHrefBO = checkUrl(input, url)
}
