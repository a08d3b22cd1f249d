/*
 * Room access to the stored metrics: read one row or write a list.
 */
package com.dorroria.ondaceroradio.data.db.metrics

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface MetricsApiDB {

    /**
     * Errors with EmptyResultSetException while no row has been stored.
     */
    @Query("SELECT * FROM ${MetricsDAO.TABLE_NAME} LIMIT 1")
    fun getMetrics(): Single<MetricsDAO>

    /**
     * Each row replaces any stored row with the same primary key; stored rows not in the list
     * stay.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun syncMetrics(metrics: List<MetricsDAO>): Completable
}
