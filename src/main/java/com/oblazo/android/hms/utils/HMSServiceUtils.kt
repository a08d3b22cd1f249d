package com.oblazo.android.hms.utils

import android.content.Context
import android.content.pm.PackageManager
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.ErrorUtils
import org.json.JSONObject

/**
 * The HMS push token, reached by OblazoPush through reflection (getHMSPushToken).
 */
object HMSServiceUtils {

    private const val HMS_SCOPE = "HCM"
    private const val META_APP_ID = "com.huawei.hms.client.appid"

    /**
     * Asks HMS for the token off the calling thread. The callback gets {"token": token} (no key when
     * HMS gives none) or, when HMS fails, the error with HMS's status code.
     */
    @JvmStatic
    fun getHMSPushToken(context: Context, callback: BaseCallback) {
        Thread {
            try {
                val token = HmsInstanceId.getInstance(context).getToken(getAppId(context), HMS_SCOPE)
                val json = JSONObject()
                if (token != null) {
                    json.put("token", token)
                }
                callback.onSuccess(json)
            } catch (e: ApiException) {
                callback.onFail(ErrorUtils.showError(e.statusCode, e.localizedMessage))
            }
        }.start()
    }

    /**
     * The app's HMS app id, from its manifest meta-data "com.huawei.hms.client.appid" ("appid=..."),
     * or null without one.
     */
    private fun getAppId(context: Context): String? {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get(META_APP_ID)?.toString()?.removePrefix("appid=")
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
