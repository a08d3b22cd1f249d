package com.dorroria.ondaceroradio.data.repository

import io.reactivex.Single

interface LastBulletinRepository {

    /**
     * url is the full request address, and the result is typed Any.
     */
    fun getLastBulletin(url: String): Single<Any>
}
