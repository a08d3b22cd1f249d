/*
 * Contract for loading the latest bulletin response from a link.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface LastBulletinDataSourceCloud {

    fun fetchLastBulletin(lastBulletinLink: String): Single<NetworkLastBulletinResponse>
}
