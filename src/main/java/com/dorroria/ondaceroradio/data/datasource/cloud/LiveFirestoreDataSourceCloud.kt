/*
 * Contract for a stream of live-program updates for one station.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Observable

interface LiveFirestoreDataSourceCloud {
    fun observeLiveStation(realtimeLiveStation: String): Observable<NetworkRealtimeLiveProgram?>
}
