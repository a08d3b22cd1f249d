package com.dorroria.ondaceroradio.data.repository

import io.reactivex.Completable
import io.reactivex.Single

interface MetricsRepository {
    fun syncMetrics(): Completable

    /**
     * True until the metrics row says otherwise.
     */
    fun isNewUser(): Single<Boolean>

    /**
     * Stores the metrics row with isNewUser = false.
     */
    fun setIsNotNewUser(): Completable
}
