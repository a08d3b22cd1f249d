package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.db.metrics.MetricsApiDB
import io.reactivex.Completable
import io.reactivex.Single

class MetricsRepositoryImpl(
    private val metricsApiDB: MetricsApiDB
) : MetricsRepository {

    /**
     * A failed read becomes an empty list, so sync still runs. Only syncMetrics errors fail this
     * Completable.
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
        // A failed metrics read counts as a new user.
        return metricsApiDB.getMetrics().map { it.isNewUser }.onErrorReturn { true }
    }
}
