/*
 * Declares the remote station list lookup by URL, with two optional nullable filters.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.StationDTO
import io.reactivex.Single

interface StationRepository {

    fun fetchStations(url: String, filter : String?, secondaryFilter : String?) : Single<List<StationDTO>>

}
