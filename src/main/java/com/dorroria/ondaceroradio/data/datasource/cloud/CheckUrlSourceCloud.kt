/*
 * Checks a url in the cloud and yields its NavigationHrefDTO, aliased NetworkUrl.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface CheckUrlSourceCloud {
    fun checkUrl(url: String): Single<NetworkUrl>
}
