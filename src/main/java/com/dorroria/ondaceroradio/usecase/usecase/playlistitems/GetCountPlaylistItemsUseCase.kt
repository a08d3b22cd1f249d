/*
 * Declares a single-emission query for a playlist item count.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import io.reactivex.Single

interface GetCountPlaylistItemsUseCase {
    fun getCount(): Single<Int>
}
