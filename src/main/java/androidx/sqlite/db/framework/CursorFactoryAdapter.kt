package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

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
                // The function is called with the factory's four arguments unchanged, and its
                // cursor is returned as is.
                return (target as (SQLiteDatabase, SQLiteCursorDriver, String?, SQLiteQuery) -> Cursor)
                    .invoke(
                        db,
                        masterQuery,
                        editTable,
                        query
                    )
            }

            else -> {
                (target as SupportSQLiteQuery).bindTo(FrameworkSQLiteProgram(query))
                // Arguments are bound onto the framework query first, so the cursor built next
                // runs with those values.
                return SQLiteCursor(masterQuery, editTable, query)
            }
        }
    }
}
