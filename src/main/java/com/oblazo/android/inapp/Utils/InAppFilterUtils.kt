package com.oblazo.android.inapp.Utils

import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.oblazo.android.inapp.callbacks.GetInAppCallback
import com.oblazo.android.inapp.callbacks.ShowInAppCallback
import com.oblazo.android.inapp.dao.InAppDatabase
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorModel
import org.json.JSONArray
import org.json.JSONException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object InAppFilterUtils {


    /**
     * Getting and control the [InApp] given on request.
     * @param context : Context - Application context
     * @param inApp : (optional) InApp - inApp found in the database
     * @param view : (optional) View - Activity/Layout View where inApp is going to be shown, use to center popups
     * @param closeIcon : (optional) ImageButton - Customized dismiss icon view
     * @param closeIconDisabled : Boolean - hide the close icon
     * @param centerPopup : Boolean - disable or enable popup in center view
     * @param filterCallback: GetInAppCallback? - Callback that return the errorCodes of the method
     */
    private fun inAppFilterControl(
        context: Context,
        inApp: InApp?,
        view: View?,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        centerPopup: Boolean,
        filterCallback: GetInAppCallback?,
        showInAppCallback: ShowInAppCallback?
    ) {

        if(inApp != null){
            //Check inapp the expired date
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            // The date is read in the device's default time zone. Text that doesn't match the
            // pattern throws ParseException, which is not caught here.
            val inappExpirationDate = inApp.expiredDate?.let { sdf.parse(it) }
            val currentDate = Date()

            // The check is strictly after, so at the exact expiry second the in-app still counts
            // as valid.
            if (inappExpirationDate != null && currentDate.after(inappExpirationDate)) {
                filterCallback?.didExpired(
                    inApp,
                    InAppErrorUtils.showError(InAppErrorCode.INAPP_WAS_EXPIRED, null)
                )
                //Update InApp in database with new data
                ShowInAppUtils.updateInAppGet(
                    context,
                    inApp,
                    view,
                    closeIcon,
                    closeIconDisabled,
                    centerPopup,
                    filterCallback,
                    showInAppCallback
                )
            } else {
                //Check failed conditions of pop up
                val failedCondition = wasInAppPassedFilterProperties(context, inApp)

                //Check if pop up was breaks any filter rules
                if (failedCondition != null) {
                    // Only these three codes reach a callback. Any other code returned by the
                    // filter check ends with no callback at all.
                    when (failedCondition.errorCode) {
                        InAppErrorCode.POPUP_DISMISSED_FOREVER -> {
                            //callback return pop up and error information if pops up is dismiss forever
                            filterCallback?.didDismissForever(inApp, failedCondition)
                        }
                        InAppErrorCode.INAPP_WAS_SHOWN_MANY_TIMES -> {
                            //callback return pop up and error information if pops up is showed more than the limit
                            filterCallback?.didShowManyTimes(inApp, failedCondition)
                        }
                        InAppErrorCode.INAPP_WAS_CLICKED_MANY_TIMES -> {
                            //callback return pop up and error information if pops up is clicked more than the limit
                            filterCallback?.didClickOut(inApp, failedCondition)
                        }
                        else -> {}
                    }
                } else {
                    // didFound fires after the filter check, which may already have written the
                    // raised show count to the database.
                    filterCallback?.didFound(inApp)
                }
            }
        }else{
            //callback if InApp was not found
            filterCallback?.notFound()
        }
    }


    /**
     * Initializer when InApp is getting by infoCode.
     * @param context - Application context
     * @param code - String - ID Code of InApp to check in the database
     * @param view - Activity/Layout View where inApp is going to be shown, use to center popups
     * @param closeIcon - Customized dismiss icon view
     * @param closeIconDisabled - hide the close icon
     * @param centerPopup - disable or enable popups in center view
     * @param filterCallback - Callback that return the errorCodes of the method
     */

    fun inAppWasGot(
        context: Context,
        code: String,
        view: View?,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        centerPopup: Boolean,
        filterCallback: GetInAppCallback?,
        showInAppCallback: ShowInAppCallback?
    ) {
        // The connection is closed before filtering. The filter step opens its own connection to
        // store the show count.
        val inAppDb = InAppDatabase(context).open()
        var inApp = inAppDb.mInAppDao?.searchInApp(code)
        inAppDb.close()

        inAppFilterControl(
            context,
            inApp,
            view,
            closeIcon,
            closeIconDisabled,
            centerPopup,
            filterCallback,
            showInAppCallback
        )

    }

    /**
     * Checks all filter properties ( numberOfShows, numberOfClicks & dismissForever ) of [InApp] by a request count of InApp shows and clicks number.
     * @param context : Context
     * @param inApp : InApp - InApp object to check
     * @return [InAppErrorModel] null if InApp passes the filter properties validation
     */
    fun wasInAppPassedFilterProperties(context: Context, inApp: InApp): InAppErrorModel? {
        //validate if user had selected dismiss forever
        if (inApp.properties?.dismissForever == true && inApp.inAppShow?.wasDismissed == true) {
            // The dismiss-forever mark is recorded here as a side effect, before the error is
            // returned.
            ShowInAppUtils.addDismissForever(context, inApp)
            return InAppErrorUtils.showError(InAppErrorCode.POPUP_DISMISSED_FOREVER, null)
        }

        //limits of shows and clicks
        val limitShows = inApp.properties?.numberOfShows
        val shows: Int? = inApp.inAppShow?.timesShowed
        val limitClicks = inApp.properties?.numberOfClicks
        val clicks: Int? = inApp.inAppShow?.timesClicked

        when {
            // A null or zero show limit means no limit, and the counter is then left unchanged.
            shows != null && limitShows != null && limitShows > 0 -> {
                if (shows < limitShows) {
                    val clickLimitReached = limitClicks != null && limitClicks > 0 && clicks != null && clicks >= limitClicks
                    if (!clickLimitReached) {
                        //Update InApp show times of show count
                        val newInAppDB = InAppDatabase(context).open()
                        // The show counter is raised and stored only when the click limit is not
                        // reached. Example: limit 3, stored 2 gives 3 and passes; stored 3 is rejected.
                        inApp.inAppShow?.timesShowed = shows + 1
                        newInAppDB.mInAppDao?.updateInAppField(inApp)
                        newInAppDB.close()
                    }
                } else {
                    return InAppErrorUtils.showError(
                        InAppErrorCode.INAPP_WAS_SHOWN_MANY_TIMES,
                        "InApp was shown more than${inApp.properties?.numberOfShows} times"
                    )
                }
            }
        }
        when {
            limitClicks != null && limitClicks > 0 && clicks != null -> {
                // A click limit of 2 rejects once 2 clicks are stored. A null or zero limit
                // disables the check.
                if (clicks >= limitClicks) {
                    return InAppErrorUtils.showError(
                        InAppErrorCode.INAPP_WAS_CLICKED_MANY_TIMES,
                        "InApp was clicked more than ${inApp.properties?.numberOfClicks} times"
                    )
                }
            }
        }
        return null
    }

    /**
     * Initializer when InApp is getting by inAppId.
     * @param context - Application context
     * @param inAppId - String - ID of InApp to look for in the stored list of shown in-apps
     * @param showInAppCallback - Callback that return the errorCodes of the method
     */
    @Throws(ParseException::class, JSONException::class)
    fun inAppWasGot(
        context: Context,
        inAppId: String,
        showInAppCallback: ShowInAppCallback?
    ) {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val inAppList = InAppPreferenceUtils.getInAppWasShown(context)
        val inAppListArray = InAppUtils.convertToJSONArray(inAppList)
        val inAppListUpdate = JSONArray()
        var isFound = false
        var isExpired = false

        //Search the inApp in the list of inapp from preferences
        var inApp: InApp? = null
        for (i in 0 until inAppListArray.length()) {
            val it = inAppListArray.getString(i)
            inApp = InApp(it)
            if (inApp.inAppId.toString() == inAppId) {
                isFound = true
                val expiredDate = inApp.expiredDate
                // A match with no expiry date is treated as not expired.
                run {
                    // A malformed date throws ParseException out of this method, as its @Throws
                    // declares.
                    val inappExpirationDate = expiredDate?.let { sdf.parse(it) }
                    val currentDate = Date()
                    if (inappExpirationDate == null || !currentDate.after(inappExpirationDate)) {
                        //Check inapp dismiss forever
                        if (inApp.properties?.dismissForever == true && PopUpUtils.isInAppDismissForever(
                                context,
                                inApp
                            )
                        ) {
                            showInAppCallback?.didDismissForever(
                                inApp,
                                InAppErrorUtils.showError(InAppErrorCode.POPUP_DISMISSED_FOREVER, null)
                            )
                            return
                        }
                        // Show-once is enforced by forcing a limit of 1 on this parsed copy only.
                        if (inApp.isShowOnce) {
                            inApp.properties?.numberOfShows = 1
                        }
                        val showTimes = inApp.properties?.numberOfShows
                        when {
                            showTimes != null && showTimes > 0 -> {
                                val shows = if (inApp.properties?.numberOfShows!! > 0)
                                    inApp.properties?.numberOfShows!! else 1
                                val repetitions = inApp.inAppShow?.timesShowed!!
                                if (repetitions >= shows) {
                                    showInAppCallback?.didShowManyTimes(
                                        inApp,
                                        InAppErrorUtils.showError(
                                            InAppErrorCode.POPUP_WAS_SHOWN_MANY_TIMES,
                                            "Pop Up was shown more than${inApp.properties?.numberOfShows} times"
                                        )
                                    )
                                    return
                                } else {
                                    // Both counters are changed on this parsed object only. This
                                    // method writes preferences back only on the expiry path.
                                    inApp.inAppShow?.timesShowed = repetitions + 1
                                }
                            }
                        }

                        var numberOfClicks = 0

                        //valid clicks
                        when {
                            (inApp.properties?.numberOfClicks ?: 0) > 0 -> numberOfClicks =
                                inApp.properties?.numberOfClicks!!
                            else -> {}
                        }

                        when {
                            (inApp.properties?.numberOfClicks ?: 0) > 0 -> {
                                val clicks = inApp.inAppShow?.timesClicked!!
                                // Example: limit 2 with 1 stored click passes and becomes 2; with
                                // 2 stored clicks, didClickOut fires.
                                if (clicks >= numberOfClicks) {
                                    showInAppCallback?.didClickOut(
                                        inApp,
                                        InAppErrorUtils.showError(
                                            InAppErrorCode.POPUP_WAS_CLICKED_MANY_TIMES,
                                            "Pop Up was clicked more than ${inApp.properties?.numberOfClicks} times"
                                        )
                                    )
                                    return
                                } else
                                    inApp.inAppShow?.timesClicked = clicks + 1
                            }
                        }
                        // The first unexpired match ends the scan, so later entries with the same
                        // id are never examined.
                        showInAppCallback?.onSuccess(inApp)
                        return
                    }
                    // Every non-empty entry, this expired one included, is still copied into
                    // inAppListUpdate. The rewrite on expiry therefore only drops empty strings.
                    isExpired = true
                }
            }
            if (it != "") {
                inAppListUpdate.put(it)
            }
        }

        if (!isFound) {
            showInAppCallback?.onFail(inAppId, null, "inApp not found")
        }
        if (isFound && isExpired) {
            showInAppCallback?.didExpired(
                inApp,
                InAppErrorUtils.showError(InAppErrorCode.INAPP_WAS_EXPIRED, null)
            )
            InAppPreferenceUtils.setInAppWasShown(
                context,
                inAppListUpdate.toString()
            )
        }
    }
}
