/*
 * Base class that runs delete, insert, query and update against one SQLiteDatabase and leaves
 * row-to-object mapping to subclasses through cursorToEntity. The database comes from the caller,
 * which keeps the job of opening and closing it.
 */
package com.oblazo.android.inapp.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

abstract class DbContentProvider<T> (var mDb: SQLiteDatabase) {

    fun delete(tableName: String, selection: String?, selectionArgs: Array<String>?): Int {
        return mDb.delete(tableName, selection, selectionArgs)
    }

    fun insert(tableName: String, values: ContentValues): Long {
        // Returns the new row id, or -1 when SQLite reports a failure.
        return mDb.insert(tableName, null, values)
    }

    /**
     * Null selection and clauses mean every row of the table is returned.
     */
    fun query(tableName: String, columns: Array<String>): Cursor {
        return mDb.query(
            tableName, columns, null,
            null, null, null, null
        )
    }

    fun rawQuery(sql: String, selectionArgs: Array<String>): Cursor {
        return mDb.rawQuery(sql, selectionArgs)
    }

    fun update(tableName: String, values: ContentValues, selection: String, selectionArgs: Array<String>?): Int {
        return mDb.update(tableName, values, selection, selectionArgs)
    }

    fun query(
        tableName: String, columns: Array<String>,
        selection: String, selectionArgs: Array<String>?,
        groupBy: String?, having: String?, limit: String?
    ): Cursor {
        return mDb.query(
            tableName, columns, selection,
            selectionArgs, groupBy, having, limit
        )
    }

    abstract fun cursorToEntity(cursor: Cursor): T?
}
