/*
 * Creates and migrates the local SQLite database that stores in-app message records in a single
 * inApp table at schema version 2. Fresh installs get the full table from onCreate, while
 * databases created at version 1 get the two newer columns through onUpgrade.
 */
package com.oblazo.android.inapp.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

class DatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase?) {
        // IF NOT EXISTS keeps the statement from failing when the table is already there; SQLite
        // treats the declared types only as affinities, so NUMBER columns hold integers.
        db?.execSQL("""
           CREATE TABLE IF NOT EXISTS
            inApp (
                inAppId NUMBER,
                created_at TEXT,
                updated_at TEXT,
                lastVersionId NUMBER,
                showOnce NUMBER,
                renewalTime TEXT,
                createdTime TEXT,
                expiredTime TEXT,
                timesShowed NUMBER,
                timesClicked NUMBER,
                contentUrl TEXT,
                showTime NUMBER,
                numberOfShows NUMBER,
                numberOfClicks NUMBER,
                dismissForever NUMBER,
                version NUMBER,
                code TEXT,
                width NUMBER,
                height NUMBER,
                wasDismissed NUMBER,
                layout TEXT,
                action TEXT,
                customData TEXT,
                filters TEXT,
                name TEXT
            )
            """)
    }

    override fun onUpgrade(
        db: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int
    ) {
        Log.w(
            "InAppDatabase",
            "Upgrading database from version $oldVersion to " +
                    "$newVersion which destroys all old data"
        )

        if (db != null) {
            if (newVersion > oldVersion) {
                // The branch keys on the target version only, so moving to version 2 adds filters
                // and name whatever the old version was, and any other target changes nothing.
                when (newVersion) {
                    // Version 2 adds the filters and name columns
                    2 -> {
                        db.execSQL("ALTER TABLE inApp ADD COLUMN filters TEXT;")
                        db.execSQL("ALTER TABLE inApp ADD COLUMN name TEXT;")
                    }
                    else -> {}
                }
            }
        }
    }

    companion object {
        private val DATABASE_NAME = "inAppDatabase.db"
        private val DATABASE_VERSION = 2
    }
}
