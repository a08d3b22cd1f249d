/*
 * Declares two-way conversion between FavoriteBO and FavoriteVO, plus turning a FavoriteVO into a
 * BaseAudioVO.
 */
package com.dorroria.ondaceroradio.mapper

import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.FavoriteVO

interface FavoriteMapper {
    fun toFavoriteVO(input: FavoriteBO): FavoriteVO
    fun toFavoriteBO(input: FavoriteVO): FavoriteBO
    fun toBaseAudioVO(input: FavoriteVO): BaseAudioVO
}
