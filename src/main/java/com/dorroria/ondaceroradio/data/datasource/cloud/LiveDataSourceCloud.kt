package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Observable

interface LiveDataSourceCloud {
    /**
     * The station's live programme from the content API (the fallback when Firestore fails).
     */
    fun getLive(stationId: String): Observable<NetworkRealtimeLiveProgram>
}
