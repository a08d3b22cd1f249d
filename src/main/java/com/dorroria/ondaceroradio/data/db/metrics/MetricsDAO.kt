/*
 * Room entity for the metrics_table table, storing a flag that marks a new user under an integer
 * key.
 */
package com.dorroria.ondaceroradio.data.db.metrics

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = MetricsDAO.TABLE_NAME)
data class MetricsDAO (@PrimaryKey @ColumnInfo(name = METRICS_ID) var metricId: Int = 0, @ColumnInfo(name = METRICS_NEW_USER) val isNewUser: Boolean) {

    companion object {
        const val TABLE_NAME = "metrics_table"
        const val METRICS_NEW_USER = "metric_new_user"
        const val METRICS_ID = "metric_id"
    }
}
