/*
 * Keeps one metrics record in a store and pushes it through syncMetrics. Any failed read is
 * treated as having no record.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.db.metrics.MetricsApiDB
import com.dorroria.ondaceroradio.data.db.metrics.MetricsDAO
import io.reactivex.Completable
import io.reactivex.Single

class MetricsRepositoryImpl(
    internal val metricsApiDB: MetricsApiDB
) : MetricsRepository {

    /**
     * A failed read becomes an empty list, so the sync call still runs, just with nothing to send.
     */
    override fun syncMetrics(): Completable {
        return metricsApiDB
            .getMetrics()
            .map { listOf(it) }
            .onErrorReturn { emptyList() }
            .flatMapCompletable { metrics ->
                metricsApiDB.syncMetrics(metrics)
            }
    }

    override fun isNewUser(): Single<Boolean> {
        // Any read error counts as a new user.
        return metricsApiDB.getMetrics().map { it.isNewUser }.onErrorReturn { true }
    }

    /**
     * The read, copy and write order keeps every stored field except isNewUser, which is set to
     * false.
     */
    override fun setIsNotNewUser(): Completable {
        // No stored row yet: the first one is written.
        return metricsApiDB.getMetrics()
            .onErrorReturn { MetricsDAO(isNewUser = true) }
            .map { it.copy(isNewUser = false) }
            .flatMapCompletable { metricsApiDB.syncMetrics(listOf(it)) }
    }
}
