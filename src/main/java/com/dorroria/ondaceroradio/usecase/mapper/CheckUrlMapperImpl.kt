/*
 * Classifies a navigation link by its page type and packages it with its push data and an optional
 * program tab.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NavigationHrefDTO
import com.dorroria.ondaceroradio.usecase.entity.NavigationHrefBO
import com.dorroria.ondaceroradio.usecase.entity.NavigationType

class CheckUrlMapperImpl(
    private val oblazoPushMapper: OblazoPushMapper,
    private val programTabMapper: ProgramTabMapper
) : CheckUrlMapper {
    override fun checkUrl(input: NavigationHrefDTO, url: String?): NavigationHrefBO {
        // NORMAL, NEWS, PODCAST and COMPLETEPROGRAM give AUDIO, PROGRAM gives PROGRAM, and WEBNEWS
        // or any other value gives OTHER. Matching is exact, so "PODCAST" gives AUDIO but
        // "podcast" gives OTHER.
        val navigationType = when (input.pageType) {
            "NORMAL" -> NavigationType.AUDIO
            "NEWS" -> NavigationType.AUDIO
            "PODCAST" -> NavigationType.AUDIO
            "PROGRAM" -> NavigationType.PROGRAM
            "COMPLETEPROGRAM" -> NavigationType.AUDIO
            "WEBNEWS" -> NavigationType.OTHER
            else -> {
                NavigationType.OTHER
            }
        }
        // The raw page type string is kept as audioType beside the derived navigation type, and
        // the program tab is mapped only when present.
        return NavigationHrefBO(
            navigationType = navigationType,
            url = input.href,
            audioType = input.pageType,
            oblazoPushBO = oblazoPushMapper.map(url),
            map = input.programTabDTO?.let(programTabMapper::mapProgramTab)
        )
    }
}
