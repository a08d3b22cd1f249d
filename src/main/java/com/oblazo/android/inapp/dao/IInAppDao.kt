/*
 * Storage contract for in-apps in the local table: add, fetch, look up by code, update, and delete
 * all or one.
 */
package com.oblazo.android.inapp.dao

import com.oblazo.android.inapp.models.InApp

/** The in-app table's operations. */
interface IInAppDao {
    fun addNewInApp(inApp: InApp): Boolean

    fun deleteInApp(): Boolean

    fun fetchInApp(): InApp?

    fun searchInApp(code: String): InApp?

    fun updateInAppField(inApp: InApp): Int

    fun deleteInApp(inApp: InApp?): Boolean
}
