/*
 * Hands a URL to the cloud checker and returns its navigation answer unchanged, adding no logic of
 * its own.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.CheckUrlSourceCloud
import com.dorroria.ondaceroradio.data.entity.NavigationHrefDTO
import io.reactivex.Single

class CheckUrlRepositoryImpl(
    private val checkUrlSourceCloud: CheckUrlSourceCloud
) : CheckUrlRepository {

    override fun checkUrl(url: String): Single<NavigationHrefDTO> {
        return checkUrlSourceCloud.checkUrl(url)
    }
}
