package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.NavigationHrefDTO
import io.reactivex.Single

interface CheckUrlRepository {
    /**
     * Where a site url leads in the app (page type and content href).
     */
    fun checkUrl(url: String): Single<NavigationHrefDTO>
}
