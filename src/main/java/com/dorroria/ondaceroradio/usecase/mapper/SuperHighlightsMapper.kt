/*
 * Declares the conversion of super highlights to BOs. The list overload keeps the order of the
 * entries that remain, so the list [a, null, b] gives two BOs, for a and then b.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SuperHighlightDTO
import com.dorroria.ondaceroradio.usecase.entity.SuperHighlightBO

interface SuperHighlightsMapper {
    fun map(input: SuperHighlightDTO): SuperHighlightBO

    /** Null entries are dropped. */
    fun map(input: List<SuperHighlightDTO?>): List<SuperHighlightBO> = input.filterNotNull().map { map(it) }
}
