/*
 * Serves as an SQLite cursor factory in one of two modes fixed at construction by type. It either
 * hands cursor creation to a stored four-argument function, or binds a support query's arguments
 * onto the framework SQLiteQuery and then builds a plain SQLiteCursor. target must match the mode,
 * or the cast in newCursor throws ClassCastException.
 */
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

// type 0 delegates to a cursor factory function, any other type binds a query
class CursorFactoryAdapter(val target: Any, val type: Int): SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase,
        masterQuery: SQLiteCursorDriver,
        editTable: String?,
        query: SQLiteQuery
    ): Cursor {
        when(type){
            0 -> {
                // Because of erasure, the cast checks only that target is a two-way-compatible
                // Function4, so wrong parameter types surface later, when the function is invoked.
                return (target as (SQLiteDatabase, SQLiteCursorDriver, String?, SQLiteQuery) -> Cursor)
                    .invoke(
                        db,
                        masterQuery,
                        editTable,
                        query
                    )
            }

            else -> {
                // FrameworkSQLiteProgram is internal: this delegates to the query the same way.
                (target as SupportSQLiteQuery).bindTo(object : SupportSQLiteProgram {
                    // Each bind call goes straight to the framework query, so indices keep
                    // SQLite's one-based numbering: index 1 is the first placeholder.
                    override fun bindNull(index: Int) = query.bindNull(index)
                    override fun bindLong(index: Int, value: Long) = query.bindLong(index, value)
                    override fun bindDouble(index: Int, value: Double) = query.bindDouble(index, value)
                    override fun bindString(index: Int, value: String) = query.bindString(index, value)
                    override fun bindBlob(index: Int, value: ByteArray) = query.bindBlob(index, value)
                    override fun clearBindings() = query.clearBindings()
                    override fun close() = query.close()
                })
                // The cursor is created only after bindTo returns, so the query already holds
                // every bound argument when it first runs.
                return SQLiteCursor(masterQuery, editTable, query)
            }
        }
    }
}
