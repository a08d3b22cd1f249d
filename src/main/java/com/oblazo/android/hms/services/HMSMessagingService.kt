/*
 * Receives Huawei push data messages, parses them into an HMSPush and shows a notification only
 * when the push's appKey equals the stored app key, and stores and registers the push token on
 * refresh. For a matching push, work moves to an IO coroutine that clears the image field,
 * downloads the push image if there is one, then calls the overridable showNotification.
 */
package com.oblazo.android.hms.services

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.hms.models.HMSErrorCode
import com.oblazo.android.hms.models.HMSPush
import com.oblazo.android.hms.models.HMSPushNotification
import com.oblazo.android.hms.utils.HMSPreferenceUtils
import com.oblazo.android.hms.utils.HMSUtils
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Servicio de mensajería de HMS
 * Recibe el token de Huawei y lo registra
 */
open class HMSMessagingService : HmsMessageService() {
    private val TAG = "[IND]HMSMessaging"
    /**
     * Set before the appKey check, so it holds the latest parsed push even when no notification is
     * shown.
     */
    var newPush: HMSPush? = null
    /**
     * Reset to null at the start of each matching push and left null when the push has no image or
     * the download fails.
     */
    var image: Bitmap? = null

    /**
     * Registers only when no token is stored yet or the new token differs from the stored one; the store
     * below happens either way, so a null token also overwrites it.
     */
    private fun newToken(refreshedToken: String?) {
        val ctx: Context = applicationContext
        if (HMSPreferenceUtils.getPushToken(ctx) == null
            || refreshedToken != null && refreshedToken != HMSPreferenceUtils.getPushToken(ctx)
        ) {
            HMSUtils.registerPushToken(ctx, refreshedToken, -1)
        }
        HMSPreferenceUtils.setPushToken(ctx, refreshedToken)
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        val ctx: Context = applicationContext
        val log = Log(TAG, ctx)
        if (remoteMessage != null) {
            log.d("From: ${remoteMessage.from} To: ${remoteMessage.to}".trimIndent()).writeLog()

            val data = remoteMessage.data
            if (data != null) {
                val content = JSONObject(data)
                // A JSONException raised in this block prints its stack trace and drops the
                // message without a notification.
                try {

                    log.i("Data: ${content.toString(4)}").writeLog()
                    val push = HMSPush(ctx, content)
                    newPush = push
                    log.d("appKey: ${push.appKey}").writeLog()

                    // A null appKey never matches, so such pushes are parsed but not shown.
                    if (push.appKey != null && push.appKey == CorePreferenceUtils.getAppKey(ctx)) {

                        GlobalScope.launch(Dispatchers.IO) {
                            image = null
                            val pushImage = push.image
                            if (pushImage != null) {
                                // The await follows at once, so the download always ends before
                                // showNotification runs.
                                val newImage = GlobalScope.async { getImage(pushImage, log) }
                                image = newImage.await()
                            }
                            showNotification(ctx, push)
                        }


                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Subclasses can override this to change how a push is shown; a null context shows nothing.
     */
    open fun showNotification(context: Context?, push: HMSPush){
        if (context != null) {
            HMSPushNotification(push).showNotification(context)
        }
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        android.util.Log.d(TAG, "Refreshed Huawei token: $token")
        newToken(token)
    }

    override fun onTokenError(e: Exception?) {
        super.onTokenError(e)
        // A null exception still logs, with "null" appended after the tag.
        Log(TAG, applicationContext).e("$TAG${e?.getLocalizedMessage()}").writeLog()
    }

    /**
     * Returns null for a null URL or for any exception while opening or decoding; the nested catch
     * retries the log once if logging itself throws.
     */
    suspend fun getImage(urlImage: String?, log: Log): Bitmap? {
        if (urlImage != null) {
            try {
               return FirebasePerfUrlConnection.openStream(URL(urlImage)).use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                try {
                    log.e("${HMSErrorCode.PUSH_RECEPTION_ERROR}get Image${e.getLocalizedMessage()}").writeLog()
                }catch (e:java.lang.Exception) {
                    log.e("${HMSErrorCode.PUSH_RECEPTION_ERROR}get Image${e.getLocalizedMessage()}").writeLog()
                }

            }
        }
        return null
    }
}
