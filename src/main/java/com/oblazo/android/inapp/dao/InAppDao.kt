/*
 * Maps InApp objects to rows of the inApp table and back. Writes go through setContentValue, which
 * refills the shared initialValues before addNewInApp inserts them or updateInAppField applies
 * them to the row with the same inAppId. Reads run a query, move to the first row and convert it
 * with cursorToEntity, which yields null if any column fails to read or parse. fetchInApp and
 * searchInApp therefore return at most one record.
 */
package com.oblazo.android.inapp.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppAction
import com.oblazo.android.inapp.models.InAppFilters
import com.oblazo.android.inapp.models.InAppLayout
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

class InAppDao(val context:Context, mDb: SQLiteDatabase) : DbContentProvider<InApp>(mDb), IInAppDao,
    InAppSchema {

    /**
     * Holds the latest query result until it is closed; each fetch or search replaces it.
     */
    private var cursor: Cursor? = null

    /**
     * Rebuilt by every setContentValue call, so it holds the values of the most recent write;
     * contentValue returns this same object.
     */
    var initialValues: ContentValues = ContentValues()

    private fun setContentValue(
        inApp: InApp,
        creation: Boolean
    ) {
        initialValues = ContentValues()
        // Timestamps are device local time with no zone suffix, and Locale.US keeps digits and
        // separators in ASCII whatever the user locale.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        // created_at is written only on insert, so updates keep the original creation stamp while
        // updated_at is refreshed each time.
        if (creation)
            initialValues.put("created_at", format.format(System.currentTimeMillis()))
        initialValues.put(
            "updated_at",
            format.format(System.currentTimeMillis())
        )
        initialValues.put("inAppId", inApp.inAppId)
        // Null fields are skipped instead of stored as NULL; on update a skipped key leaves the
        // existing column untouched rather than clearing it.
        inApp.creationDate?.let {
            initialValues.put("createdTime", it)
        }
        inApp.expiredDate?.let {
            initialValues.put("expiredTime", it)
        }
        initialValues.put("lastVersionId", inApp.lastVersionId)
        initialValues.put("showOnce", if (inApp.isShowOnce) 1 else 0)
        inApp.cacheTtl?.let {
            initialValues.put(
                "renewalTime", it
            )
        }
        // Falls back to 1 when there is no inAppShow.
        initialValues.put(
            "timesShowed",
            if (inApp.inAppShow != null) inApp.inAppShow?.timesShowed else 1
        )
        inApp.inAppShow?.let {
            initialValues.put("timesClicked", it.timesClicked)
        }
        inApp.properties.contentUrl?.let {
            initialValues.put("contentUrl", it)
        }
        initialValues.put("showTime", inApp.properties.showTime)
        initialValues.put("numberOfShows", inApp.properties.numberOfShows)
        initialValues.put("numberOfClicks", inApp.properties.numberOfClicks)
        initialValues.put("version", inApp.version)
        inApp.schema.code?.let {
            initialValues.put("code", it)
        }
        initialValues.put("width", inApp.schema.width)
        initialValues.put("height", inApp.schema.height)
        initialValues.put("dismissForever", if (inApp.properties.dismissForever) 1 else 0)
        // Requires inAppShow to be non-null here; a null value throws NullPointerException before
        // any database call.
        initialValues.put("wasDismissed", if (inApp.inAppShow!!.wasDismissed) 1 else 0)
        // Layout, action, custom data and filters are stored as the text of toString and parsed
        // back as JSON in cursorToEntity.
        inApp.properties.layout?.let {
            initialValues.put("layout", it.toString())
        }
        inApp.properties.action?.let {
            initialValues.put("action", it.toString())
        }
        inApp.jsonCustomData?.let {
            initialValues.put("customData", it.toString())
        }
        inApp.filters?.let {
            initialValues.put("filters", it.toString())
        }
        inApp.name?.let {
            initialValues.put("name", it)
        }
    }

    /**
     * Succeeds when the insert returns a row id above zero; SQLite returns -1 on failure.
     */
    override fun addNewInApp(inApp: InApp): Boolean {
        setContentValue(inApp, true)
        return insert("inApp", contentValue) > 0
    }

    val contentValue: ContentValues
        get() = initialValues

    /**
     * Reads the row at the cursor's current position, so the caller must move the cursor first.
     * Each column is read only when present in the projection, otherwise the default from
     * InApp.initialization stays. Any exception, such as a malformed JSON column, an empty cursor
     * or a missing inAppShow, discards the partial object and returns null.
     */
    override fun cursorToEntity(cursor: Cursor):InApp? {
        val inApp = InApp.initialization()
        try {
            if (cursor.getColumnIndex("inAppId") != -1) {
                inApp.inAppId = cursor.getInt(cursor.getColumnIndexOrThrow("inAppId"))
            }
            if (cursor.getColumnIndex("createdTime") != -1) {
                inApp.creationDate =
                    cursor.getString(cursor.getColumnIndexOrThrow("createdTime"))
            }
            if (cursor.getColumnIndex("expiredTime") != -1) {
                inApp.expiredDate =
                    cursor.getString(cursor.getColumnIndexOrThrow("expiredTime"))
            }
            if (cursor.getColumnIndex("lastVersionId") != -1) {
                inApp.lastVersionId =
                    cursor.getInt(cursor.getColumnIndexOrThrow("lastVersionId"))
            }
            // Flags are stored as 1 or 0, and any non-zero value reads as true.
            if (cursor.getColumnIndex("showOnce") != -1) {
                inApp.isShowOnce =
                    cursor.getInt(cursor.getColumnIndexOrThrow("showOnce")) != 0
            }
            if (cursor.getColumnIndex("renewalTime") != -1) {
                inApp.cacheTtl =
                    cursor.getString(cursor.getColumnIndexOrThrow("renewalTime"))
            }
            if (cursor.getColumnIndex("timesShowed") != -1) {
                inApp.inAppShow?.timesShowed =
                    cursor.getInt(cursor.getColumnIndexOrThrow("timesShowed"))
            }
            if (cursor.getColumnIndex("timesClicked") != -1) {
                inApp.inAppShow?.timesClicked =
                    cursor.getInt(cursor.getColumnIndexOrThrow("timesClicked"))
            }
            if (cursor.getColumnIndex("contentUrl") != -1) {
                inApp.properties.contentUrl =
                    cursor.getString(cursor.getColumnIndexOrThrow("contentUrl"))
            }
            if (cursor.getColumnIndex("showTime") != -1) {
                inApp.properties.showTime =
                    cursor.getInt(cursor.getColumnIndexOrThrow("showTime"))
            }
            if (cursor.getColumnIndex("numberOfShows") != -1) {
                inApp.properties.numberOfShows =
                    cursor.getInt(cursor.getColumnIndexOrThrow("numberOfShows"))
            }
            if (cursor.getColumnIndex("numberOfClicks") != -1) {
                inApp.properties.numberOfClicks =
                    cursor.getInt(cursor.getColumnIndexOrThrow("numberOfClicks"))
            }
            if (cursor.getColumnIndex("dismissForever") != -1) {
                inApp.properties.dismissForever =
                    cursor.getInt(cursor.getColumnIndexOrThrow("dismissForever")) != 0
            }
            if (cursor.getColumnIndex("version") != -1) {
                inApp.version = cursor.getInt(cursor.getColumnIndexOrThrow("version"))
            }
            if (cursor.getColumnIndex("wasDismissed") != -1) {
                inApp.inAppShow!!.wasDismissed =
                    cursor.getInt(cursor.getColumnIndexOrThrow("wasDismissed")) != 0
            }
            if (cursor.getColumnIndex("layout") != -1) {
                val data = cursor.getString(cursor.getColumnIndexOrThrow("layout"))
                if (data != null) {
                    inApp.properties.layout = InAppLayout(JSONObject(data))
                }
            }
            if (cursor.getColumnIndex("action") != -1) {
                val data = cursor.getString(cursor.getColumnIndexOrThrow("action"))
                if (data != null) {
                    inApp.properties.action = InAppAction(JSONObject(data))
                }
            }
            if (cursor.getColumnIndex("customData") != -1) {
                val data = cursor.getString(cursor.getColumnIndexOrThrow("customData"))
                if (data != null) {
                    val jsonCustomData = JSONObject(data)
                    inApp.jsonCustomData = jsonCustomData
                    // Each custom data entry is copied into the customData map as a string;
                    // getString coerces non-string values, so {"n":5} becomes "5".
                    val iterator = jsonCustomData.keys()
                    while (iterator.hasNext()) {
                        val key: String = iterator.next()
                        inApp.customData.put(key, jsonCustomData.getString(key))
                    }
                }
            }
            if (cursor.getColumnIndex("code") != -1) {
                inApp.schema.code = cursor.getString(cursor.getColumnIndexOrThrow("code"))
            }
            if (cursor.getColumnIndex("width") != -1) {
                inApp.schema.width = cursor.getInt(cursor.getColumnIndexOrThrow("width"))
            }
            if (cursor.getColumnIndex("height") != -1) {
                inApp.schema.height =
                    cursor.getInt(cursor.getColumnIndexOrThrow("height"))
            }
            if (cursor.getColumnIndex("filters") != -1) {
                val data = cursor.getString(cursor.getColumnIndexOrThrow("filters"))
                if (data != null) {
                    inApp.filters = InAppFilters(context, JSONObject(data))
                }
            }
            if (cursor.getColumnIndex("name") != -1) {
                val data = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                if (data != null) {
                    inApp.name = data
                }
            }
        }
        catch (e: Exception){
            e.printStackTrace()
            return null
        }
        return inApp
    }

    /**
     * Removes every row; true when at least one row was deleted.
     */
    override fun deleteInApp(): Boolean {
        return delete("inApp", null, null) > 0
    }

    /**
     * Reads the first row of the whole table. On an empty table the column reads after moveToFirst
     * throw, cursorToEntity catches that and null is returned.
     */
    override fun fetchInApp(): InApp? {
        cursor = query("inApp", InAppSchema.INAPP_COLUMNS)
        if (cursor != null) {
            cursor?.moveToFirst()
            // use closes the cursor after mapping, even when mapping throws.
            return cursor!!.use { cursorToEntity(it) }
        } else {
            return null
        }
    }

    /**
     * Finds the first row whose code equals the argument, bound as a parameter, and returns null
     * when none matches.
     */
    override fun searchInApp(code: String): InApp? {
        cursor = query(
            "inApp", InAppSchema.INAPP_COLUMNS,
            "code=?",
            arrayOf(code), null, null, null
        )
        if (cursor != null) {
            cursor?.moveToFirst()
            // The count check avoids mapping a cursor with no rows.
            if (cursor!!.count > 0) {
                return cursor!!.use { cursorToEntity(it) }
            }
        }
        // Reached only when nothing matched; the cursor is closed here because use did not run.
        cursor?.close()
        return null
    }

    /**
     * Returns the number of rows updated, 0 when no row has this inAppId.
     */
    override fun updateInAppField( inApp: InApp): Int {
        setContentValue(inApp, false)
        // The id is concatenated into the clause, e.g. inAppId 42 gives "inAppId=42", and every
        // row sharing that id is updated.
        val where = "inAppId=" + inApp.inAppId
        return update("inApp", contentValue, where, null)
    }

    /**
     * A null argument makes the clause "inAppId=null", which matches no row in SQL, so the result
     * is false.
     */
    override fun deleteInApp(inApp: InApp?): Boolean {
        return delete(
            "inApp", "inAppId=" + inApp?.inAppId, null) > 0
    }
}
