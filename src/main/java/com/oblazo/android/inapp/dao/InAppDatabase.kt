package com.oblazo.android.inapp.dao

import android.content.Context

/**
 * One use of the in-app database: open() gives the DAO over a writable connection, close() ends it.
 */
class InAppDatabase(private val context: Context) {
    private var dbHelper: DatabaseHelper? = null
    var mInAppDao: InAppDao? = null

    fun open(): InAppDatabase {
        val helper = DatabaseHelper(context)
        dbHelper = helper
        mInAppDao = InAppDao(context, helper.writableDatabase)
        return this
    }

    fun close() {
        dbHelper?.close()
        mInAppDao = null
    }
}
