/*
 * Stores, refreshes and displays in-app messages. Each database helper opens an InAppDatabase,
 * calls one DAO method on the passed InApp and closes it again, and the date helpers stamp
 * creation and expiry strings in one US-locale pattern. inAppValidations checks the request format
 * and then hands off to InAppFilterUtils.inAppWasGot. Its GetInAppCallback does one of three
 * things: shows a stored inApp, forwards a filter rejection to the ShowInAppCallback, or, on
 * notFound, fetches the inApp by code through InAppOblazo.inAppGet, stores it and shows it.
 * updateInAppGet re-fetches a stored inApp, saves it, checks its filter properties again and shows
 * it only if no check fails.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton

import com.oblazo.android.commons.models.ErrorMessage
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inapp.InAppOblazo
import com.oblazo.android.inapp.callbacks.GetInAppCallback
import com.oblazo.android.inapp.callbacks.InAppCallback
import com.oblazo.android.inapp.callbacks.ShowInAppCallback
import com.oblazo.android.inapp.dao.InAppDatabase
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorModel
import com.oblazo.android.inapp.models.InAppNotification

import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Utility for inApp Show management
 *
 */
internal object ShowInAppUtils {

    /**
     * Add DismissForever field
     *
     * @param context App context
     * @param inApp the inApp
     */
    fun addDismissForever(context: Context, inApp: InApp) {
        // When inAppShow is null nothing is written. Otherwise the flag is set on the in-memory
        // object first, so that updateInAppField persists wasDismissed = true.
        inApp.inAppShow?.let { mInAppShow ->
            val inAppDatabase = InAppDatabase(context).open()
            mInAppShow.wasDismissed = true
            // mInAppDao is nullable. If it is null, the dismissal exists only on the passed inApp
            // and not in storage.
            inAppDatabase.mInAppDao?.updateInAppField(inApp)
            inAppDatabase.close()
        }

    }

    /**
     * Add new in app to database
     */
    fun addNewInApp(context: Context, inApp: InApp): InApp {
        // The pattern has no zone field, so both dates are written in the device's default time
        // zone. addNewInAppGet and updateInAppDb use the same pattern.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        inApp.creationDate = sdf.format(System.currentTimeMillis())
        // cacheTtl is given in seconds; without it the inApp expires after one hour
        val currentTimeInSeconds = if (inApp.cacheTtl != null)
            // The value is milliseconds since the epoch, despite its name. For example, cacheTtl =
            // 300 gives now + 300 000 ms, so the inApp expires five minutes from now.
            System.currentTimeMillis() + inApp.cacheTtl!!.toLong() * 1000
        else
            System.currentTimeMillis() + 3600000
        // Without cacheTtl, 3 600 000 ms is added, which is the one-hour default.
        inApp.expiredDate = sdf.format(currentTimeInSeconds)

        val inAppDatabase = InAppDatabase(context).open()
        // The same instance that was stamped with both dates is stored and then returned, so
        // callers see the dates it was saved with.
        inAppDatabase.mInAppDao?.addNewInApp(inApp)

        inAppDatabase.close()
        return inApp
    }

    /**
     * Add new click
     */
    fun addNewInAppClick(context: Context, inApp: InApp) {
        // An inApp without inAppShow is neither counted nor written.
        if (inApp.inAppShow != null) {
            val inAppDatabase = InAppDatabase(context).open()
            // The counter is raised in memory before updateInAppField, so the update saves the new
            // count.
            inApp.inAppShow?.let { mInApp ->
                mInApp.timesClicked = mInApp.timesClicked+1
            }
            inAppDatabase.mInAppDao?.updateInAppField(inApp)
            inAppDatabase.close()
        }
    }

    /**
     * Add new in app to inAppWasGet list
     */
    @Throws(JSONException::class)
    fun addNewInAppGet(context: Context, inApp: InApp) {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        // This is a read-modify-write of one preference value: the stored list is read, one entry
        // is appended and the whole array is written back.
        val localSet = InAppPreferenceUtils.getInAppWasShown(context)

        val jsonArray = InAppUtils.convertToJSONArray(localSet)

        val creationDate = inApp.creationDate
            ?: sdf.format(System.currentTimeMillis())
        // When a date is missing, the fallback expiry is ten minutes (600 000 ms). That is shorter
        // than the one-hour default used by addNewInApp.
        val expiredDate = inApp.expiredDate
            ?: sdf.format(System.currentTimeMillis() + 600000)

        // A copy is built so that the fallback dates do not change the caller's inApp.
        val localInApp = InApp(
            inApp.inAppId,
            inApp.lastVersionId,
            inApp.isShowOnce,
            creationDate,
            expiredDate,
            inApp.properties,
            inApp.cacheTtl,
            inApp.schema,
            inApp.inAppShow,
            inApp.customData,
            inApp.version,
            inApp.name
        )
        // This depends on InApp.toString returning JSON text. Any other text makes JSONObject
        // throw JSONException, which the method declares.
        jsonArray.put(JSONObject(localInApp.toString()))
        InAppPreferenceUtils.setInAppWasShown(context, jsonArray.toString())
    }

    /**
     * create the inApp by code
     *
     * @param context App context
     * @param webView WebView where the inApp is shown
     * @param inAppCode InApp code
     * @param show show inApp result
     */
    fun createInApp(
        context: Context?,
        webView: WebView?,
        inAppCode: String?,
        show: ShowInAppCallback?
    ) {
        // The inApp is fetched by code. On success it is stored through addNewInApp before it is
        // shown, so later filter lookups can find it.
        InAppOblazo.inAppGet(context,
            inAppCode,
            object : InAppCallback(context) {
                override fun onSuccess(inApp: InApp) {
                    // With a null context, a successful fetch neither stores nor shows anything
                    // and no callback is told.
                    context?.let { _context ->
                        addNewInApp(_context, inApp)
                        InAppNotification.showInApp(_context, webView, inApp, show)
                    }
                }

                override fun onFail(errorModel: ErrorModel) {
                    // A failed fetch is reported with the requested code, the given webView and
                    // the error description.
                    show?.onFail(inAppCode, webView, errorModel.descriptionMessage)
                }
            })
    }

    /**
     * create popup by code
     *
     * @param view container view
     * @param context App context
     * @param inAppCode InApp code
     * @param closeIcon close button
     * @param closeIconDisabled if the close button is disabled
     * @param show show inApp result
     */
    fun createPopUp(
        view: View?,
        context: Context?,
        inAppCode: String?,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        show: ShowInAppCallback?
    ) {
        InAppOblazo.inAppGet(context,
            inAppCode,
            object : InAppCallback(context) {
                override fun onSuccess(inApp: InApp) {
                    context?.let { _context ->
                        addNewInApp(_context, inApp)
                        // Popups take any View plus the close button settings, unlike showInApp,
                        // which needs a WebView.
                        InAppNotification.showPopUp(_context, view, inApp, closeIcon, closeIconDisabled, show)
                    }
                }

                override fun onFail(errorModel: ErrorModel) {
                    // The view is passed on only if it is a WebView; otherwise onFail receives
                    // null.
                    show?.onFail(inAppCode, view as? WebView, errorModel.descriptionMessage)
                }
            })
    }

    /**
     * Delete an inApp from the database
     */
    fun deleteInApp(context: Context, inApp: InApp) {
        val inAppDatabase = InAppDatabase(context).open()
        // The DAO decides which row to remove from the passed inApp. A null DAO leaves storage
        // unchanged.
        inAppDatabase.mInAppDao?.deleteInApp(inApp)
        inAppDatabase.close()
    }

    /**
     * Check the inApps and show the inApp if exist
     *
     * @param context    App context
     * @param view       container view
     * @param inAppCode  InApp code
     * @param closeIcon  close button
     * @param closeIconDisabled if the close button is disabled
     * @param popup      if it is a popup or not
     * @param show       show inApp result
     */
    fun inAppValidations(
        context: Context,
        view: View,
        inAppCode: String,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        popup: Boolean,
        show: ShowInAppCallback?
    ) {
        // Validate format request
        if (InAppValidations.isValidFormatRequest(context)) {
            //Check filters
            inAppWithFilters(
                context,
                inAppCode,
                view,
                closeIcon,
                closeIconDisabled,
                popup,
                object : GetInAppCallback() {
                    // Nothing usable was found locally, so the inApp is fetched from the server,
                    // stored and shown. The popup flag picks which of the two creators runs.
                    override fun notFound() {
                        if (popup)
                            createPopUp(view, context, inAppCode, closeIcon, closeIconDisabled, show)
                        else
                            createInApp(context, view as WebView, inAppCode, show)
                    }

                    // A stored inApp passed the filters and is shown directly, without a new
                    // fetch.
                    override fun didFound(inApp: InApp) {
                        showInAppOrPopup(context, view, inApp, closeIcon, closeIconDisabled, popup, show)
                    }

                    // This and the three handlers below forward each filter rejection unchanged to
                    // show, with the inApp and its error model.
                    override fun didDismissForever(inApp: InApp, inAppErrorModel: InAppErrorModel) {
                        show?.didDismissForever(inApp, inAppErrorModel)
                    }

                    override fun didShowManyTimes(inApp: InApp, inAppErrorModel: InAppErrorModel) {
                        show?.didShowManyTimes(inApp, inAppErrorModel)
                    }

                    override fun didClickOut(inApp: InApp, inAppErrorModel: InAppErrorModel) {
                        show?.didClickOut(inApp, inAppErrorModel)
                    }

                    override fun didExpired(inApp: InApp, inAppErrorModel: InAppErrorModel) {
                        show?.didExpired(inApp, inAppErrorModel)
                    }
                }, show)
        } else {
            // When the format check fails, nothing is fetched and onFail gets a null view and the
            // APPKEY_BAD_REQUEST message.
            show?.onFail(inAppCode, null, ErrorMessage.APPKEY_BAD_REQUEST.errorMessage)
        }
    }

    fun inAppWithFilters(
        context: Context,
        inAppCode: String,
        view: View,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        popup: Boolean,
        callback: GetInAppCallback?,
        show: ShowInAppCallback?
    ) {
        // All filtering is delegated. The view, close icon and popup flag are passed through so
        // that the filter code can also display or refresh the inApp itself.
        InAppFilterUtils.inAppWasGot(context, inAppCode, view, closeIcon, closeIconDisabled, popup, callback, show)
    }

    /**
     * Show InApp or popup according to popup
     *
     * @param context App context
     * @param view container view
     * @param inApp the inApp
     * @param closeIcon close button
     * @param closeIconDisabled if the close button is disabled
     * @param popup if it is a popup or not
     * @param show show inApp result
     */
    fun showInAppOrPopup(
        context: Context,
        view: View?,
        inApp: InApp,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        popup: Boolean,
        show: ShowInAppCallback?
    ) {
        // In popup mode any View is used together with the close icon. Otherwise the view is
        // passed as a WebView, or as null if it is not one.
        if (popup) {
            InAppNotification.showPopUp(
                context,
                view,
                inApp,
                closeIcon,
                closeIconDisabled,
                show
            )
        } else {
            InAppNotification.showInApp(
                context,
                view as? WebView,
                inApp,
                show
            )
        }
    }

    /**
     * Update inApp db
     */
    fun updateInAppDb(context: Context, inAppDb: InApp, inApp: InApp): InApp {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        // cacheTtl is given in seconds; without it the inApp expires after one hour
        val currentTimeInSeconds = if (inApp.cacheTtl != null)
            // For example, cacheTtl = 60 sets the expiry to now + 60 000 ms. The expiry is taken
            // from the fresh inApp, while the stored creationDate is kept.
            System.currentTimeMillis() + inApp.cacheTtl!!.toLong() * 1000
        else
            System.currentTimeMillis() + 3600000
        inAppDb.expiredDate = sdf.format(currentTimeInSeconds)

        // Only these fields are copied from the fetched inApp. The id and the inAppShow counters
        // stay as stored, so dismissals and click counts survive a refresh.
        inAppDb.schema.code = inApp.schema.code
        inAppDb.schema.width = inApp.schema.width
        inAppDb.schema.height = inApp.schema.height
        inAppDb.properties.contentUrl = inApp.properties.contentUrl
        inAppDb.version = inApp.version
        inAppDb.customData = inApp.customData
        inAppDb.filters = inApp.filters
        inAppDb.name = inApp.name

        val inAppDatabase = InAppDatabase(context).open()
        // The stored instance itself is changed and returned, so callers holding inAppDb see the
        // new values.
        inAppDatabase.mInAppDao?.updateInAppField(inAppDb)
        inAppDatabase.close()
        return inAppDb
    }

    fun updateInAppGet(context: Context?,
                       inAppDb: InApp,
                       view: View?,
                       closeIcon: ImageButton?,
                       closeIconDisabled: Boolean,
                       popup: Boolean,
                       getInAppCallback: GetInAppCallback?,
                       showInAppCallback: ShowInAppCallback?
    ) {
        // The fetch uses the stored inApp's schema code, not a code from the caller.
        InAppOblazo.inAppGet(context, inAppDb.schema.code, object : InAppCallback(context) {
            override fun onSuccess(inApp: InApp) {
                context?.let { _context ->
                    val mInApp = updateInAppDb(_context, inAppDb, inApp)
                    // The filter properties are checked on the refreshed record after it has been
                    // saved, so the new values are stored even when the inApp is then rejected.
                    val error = InAppFilterUtils.wasInAppPassedFilterProperties(_context, mInApp)
                    if (error != null) {
                        // Only these three error codes reach getInAppCallback. Any other code
                        // matches the empty else branch, so the inApp is neither shown nor
                        // reported.
                        when(error.errorCode) {
                            InAppErrorCode.POPUP_DISMISSED_FOREVER -> getInAppCallback?.didDismissForever(mInApp, error)
                            InAppErrorCode.INAPP_WAS_SHOWN_MANY_TIMES -> getInAppCallback?.didShowManyTimes(mInApp, error)
                            InAppErrorCode.INAPP_WAS_CLICKED_MANY_TIMES -> getInAppCallback?.didClickOut(mInApp, error)
                            else -> {}
                        }
                    } else {
                        // Passing all filter checks leads straight to display, in the mode set by
                        // popup.
                        showInAppOrPopup(_context, view, mInApp, closeIcon, closeIconDisabled, popup, showInAppCallback)
                    }
                }
            }

            override fun onFail(errorModel: ErrorModel) {
                // A failed refresh reports the stored schema code and, only when view is a
                // WebView, that view.
                showInAppCallback?.onFail(inAppDb.schema.code, view as? WebView, errorModel.descriptionMessage)
            }
        })
    }
}
